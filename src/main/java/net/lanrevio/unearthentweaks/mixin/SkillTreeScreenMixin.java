/*
 * Injects at the start of SkillTreeScreen.keyPressed. When the key is Escape, or matches any key
 * mapping whose m_90860_ value is "key.display_skill_tree" for this key code and scan code, it
 * calls m_7379_ on the screen and makes keyPressed return true. Any other key falls through to the
 * original method unchanged.
 */
package net.lanrevio.unearthentweaks.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import daripher.skilltree.client.screen.SkillTreeScreen;

import java.util.Arrays;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SkillTreeScreen.class)
public class SkillTreeScreenMixin {

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void closeInsteadOfSelecting(int keyCode, int scanCode, int modifiers,
                                         CallbackInfoReturnable<Boolean> cir) {
        // The mixin is merged into SkillTreeScreen at runtime, so casting through Object gives a
        // typed reference to this screen.
        SkillTreeScreen self = (SkillTreeScreen)(Object) this;
        boolean skillTreeKeyPressed = Minecraft.m_91087_().f_91066_.f_92059_.length > 0
                && Arrays.stream(Minecraft.m_91087_().f_91066_.f_92059_)
                        .filter(key -> key.m_90860_().equals("key.display_skill_tree"))
                        .anyMatch(key -> key.m_90832_(keyCode, scanCode));
        if (keyCode == InputConstants.KEY_ESCAPE || skillTreeKeyPressed) {
            self.m_7379_();
            // On a cancellable injection, setReturnValue also cancels the rest of keyPressed, so
            // the original handling of this key never runs.
            cir.setReturnValue(true);
        }
    }
}
