// Stand-in for Minecraft 1.20.1's Font, so the mod can build and run here.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderLog;

/** Every glyph is 6 pixels wide and lines are 9 high. */
public class Font {
    public static final int LINE_HEIGHT = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        RenderLog.record(text, pose, x, y, x + m_92895_(text), y + LINE_HEIGHT, color);
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH
    }
}
