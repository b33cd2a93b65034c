// Stand-in for Forge's NamedGuiOverlay, so the mod can build and run here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
