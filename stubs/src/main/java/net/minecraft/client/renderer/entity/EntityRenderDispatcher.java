// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher, so the mod can build and run here.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** The camera looks straight along the z axis. */
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
