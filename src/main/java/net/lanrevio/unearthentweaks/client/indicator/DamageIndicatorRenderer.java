/*
 * Handles the client-side events for floating damage numbers. Each client tick it ages the
 * indicators, on logout it clears them along with the meter data, and after each living entity
 * renders it draws that entity's indicators in world space. Each number is placed above the
 * entity, turned by the render dispatcher's rotation, scaled by the indicator's animated size, and
 * given an alpha from its fade. It is drawn as eight offset dark copies behind one coloured copy
 * to form an outline.
 */
package net.lanrevio.unearthentweaks.client.indicator;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Locale;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unearthentweaks", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DamageIndicatorRenderer {
    /**
     * Indicators at or below this alpha are skipped, not drawn almost invisibly.
     */
    private static final float MIN_ALPHA = 0.05f;
    private static final float HEIGHT_OFFSET = -0.1f;
    private static final float OUTLINE_Z_OFFSET = 0.01f;
    private static final float OUTLINE_OFFSET = 0.5f;
    private static final float OUTLINE_FADE_MULTIPLIER = 0.5f;

    private static final int CRIT_COLOR = 0xFFFF00;
    private static final int APOTH_CRIT_COLOR = 0xFF9317;
    private static final int NORMAL_COLOR = 0xFFFFFF;
    private static final int OUTLINE_COLOR = 0x000000;
    private static final int HEALING_COLOR = 0x0CF500;

    /**
     * Passed as the packed light value, so the text ignores world lighting.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Guarded by phase because the event fires at both START and END; without it indicators
        // would age twice per tick.
        if (event.phase == TickEvent.Phase.END) DamageIndicatorManager.tick();
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Leaving a world empties both client stores, so stale rows and numbers never carry over
        // into the next session.
        ClientDamageMeterData.clear();
        DamageIndicatorManager.clear();
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();

        List<DamageIndicator> indicators = DamageIndicatorManager.getIndicators(entity.m_19879_());
        if (indicators.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        PoseStack poseStack = event.getPoseStack();

        for (DamageIndicator indicator : indicators) {
            renderIndicator(event, entity, indicator, mc, font, poseStack);
        }
    }

    private static void renderIndicator(RenderLivingEvent.Post<?, ?> event, LivingEntity entity, DamageIndicator indicator, Minecraft mc, Font font, PoseStack poseStack) {
        float partialTick = event.getPartialTick();

        float alpha = Mth.m_14036_(indicator.getAlpha(partialTick), 0f, 1f);
        // The expiry check catches indicators that have not yet been removed between ticks.
        if (alpha <= MIN_ALPHA || indicator.isExpired()) return;

        // Locale.ROOT always uses a dot decimal; healing gets a plus sign, so 12 prints as
        // "+12.0", against "12.0" for damage.
        String text = String.format(Locale.ROOT, indicator.isHealing() ? "+%.1f" : "%.1f", indicator.getDamage());

        float indicatorScale = indicator.getSize(partialTick);
        float yOffset = indicator.getYOffset(partialTick);

        // Alpha goes into the top byte: at 0.5 this gives 127 for the text and 63 for the outline,
        // which fades at half strength.
        int alphaValue = (int)(alpha * 255f);
        int outlineAlpha = (int) (alphaValue * OUTLINE_FADE_MULTIPLIER);
        int color = (alphaValue << 24) | getBaseColor(indicator);
        int outlineColor = (outlineAlpha << 24) | OUTLINE_COLOR;

        // A negative half-width centres the text on the anchor point.
        float x = -font.m_92895_(text) / 2f;

        poseStack.m_85836_();

        // The anchor sits just below the entity's height, plus the rising offset and the random
        // sideways jitter.
        poseStack.m_252880_(indicator.getRandomXOffset(), entity.m_20206_() + HEIGHT_OFFSET + yOffset, 0.0f);

        if (indicator.isApothCrit()) {
            // Apotheosis crits get an extra depth shift so they sort in front of or behind
            // ordinary numbers.
            poseStack.m_252880_(0.0f, 0.0f, -0.15f);
        }

        // The dispatcher's rotation is applied before the scale. Negative X and Y then flip the
        // font's downward-growing axes so the glyphs read upright.
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        poseStack.m_85841_(-indicatorScale, -indicatorScale, indicatorScale);

        // The outline is drawn first, so the coloured text lands over it.
        renderOutline(font, text, x, outlineColor, poseStack, event);
        renderText(font, text, x, color, poseStack, event);

        poseStack.m_85849_();
    }

    /**
     * Healing takes precedence over both crit kinds, and an Apotheosis crit over a vanilla one.
     */
    private static int getBaseColor(DamageIndicator indicator) {
        if (indicator.isHealing()) {
            return HEALING_COLOR;
        }
        if (indicator.isApothCrit()) {
            return APOTH_CRIT_COLOR;
        }
        if (indicator.isVanillaCrit()) {
            return CRIT_COLOR;
        }
        return NORMAL_COLOR;
    }

    private static void renderOutline(Font font, String text, float x, int color, PoseStack poseStack, RenderLivingEvent.Post<?, ?> event) {
        poseStack.m_85836_();
        // The small Z shift keeps the outline copies just behind the main text.
        poseStack.m_252880_(0.0f, 0.0f, OUTLINE_Z_OFFSET);

        // Eight copies, offset half a unit in each straight and diagonal direction, form the
        // outline.
        drawOutlineText(font, text, x, -OUTLINE_OFFSET, color, poseStack, event);
        drawOutlineText(font, text, x, OUTLINE_OFFSET, color, poseStack, event);
        drawOutlineText(font, text, x - OUTLINE_OFFSET, 0.0f, color, poseStack, event);
        drawOutlineText(font, text, x + OUTLINE_OFFSET, 0.0f, color, poseStack, event);

        drawOutlineText(font, text, x - OUTLINE_OFFSET, -OUTLINE_OFFSET, color, poseStack, event);
        drawOutlineText(font, text, x + OUTLINE_OFFSET, -OUTLINE_OFFSET, color, poseStack, event);
        drawOutlineText(font, text, x - OUTLINE_OFFSET, OUTLINE_OFFSET, color, poseStack, event);
        drawOutlineText(font, text, x + OUTLINE_OFFSET, OUTLINE_OFFSET, color, poseStack, event);

        poseStack.m_85849_();
    }

    private static void drawOutlineText(Font font, String text, float x, float y, int color, PoseStack poseStack, RenderLivingEvent.Post<?, ?> event) {
        font.m_271703_(text, x, y, color, false, poseStack.m_85850_().m_252922_(), event.getMultiBufferSource(), Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
    }

    private static void renderText(Font font, String text, float x, int color, PoseStack poseStack, RenderLivingEvent.Post<?, ?> event) {
        // Unlike the outline's NORMAL mode, SEE_THROUGH draws the main number even when geometry
        // is in front of it.
        font.m_271703_(text, x, 0.0f, color, false, poseStack.m_85850_().m_252922_(), event.getMultiBufferSource(), Font.DisplayMode.SEE_THROUGH, 0, FULL_BRIGHT);
    }
}
