/*
 * Replaces SkillTreeSelectionScreen.init entirely: the original body is cancelled and a
 * SkillTreeScreen for the tree id read from UnearthenTweaksConfig.MAIN_TREE_ID is passed to
 * m_91152_ instead.
 */
package net.lanrevio.unearthentweaks.mixin;

import daripher.skilltree.client.screen.SkillTreeScreen;
import daripher.skilltree.client.screen.SkillTreeSelectionScreen;

import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkillTreeSelectionScreen.class)
public class SkillTreeSelectionMixin {

    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private void openMainTree(CallbackInfo ci) {
        ci.cancel();
        // The config string must be a valid resource location such as "namespace:path", since
        // ResourceLocation throws on malformed ids.
        ResourceLocation treeId = new ResourceLocation(UnearthenTweaksConfig.MAIN_TREE_ID.get());
        Minecraft.m_91087_().m_91152_(new SkillTreeScreen(treeId));
    }
}
