// Stand-in for Minecraft 1.20.1's MultiBufferSource, so the mod can build and run here.
package net.minecraft.client.renderer;

/** Where world text is batched; here Font records each draw in RenderLog instead. */
public interface MultiBufferSource {
}
