/*
 * Draws the damage meter as a HUD panel with one row per entry, each showing a name, a damage bar,
 * DPS and total damage. Each frame after the hotbar overlay it reads the rows and visibility flag
 * from ClientDamageMeterData, and the scale and corner from the config. It computes the panel's
 * scaled size, places it in the chosen corner, then scales the pose stack and draws the rows in
 * unscaled coordinates. Bar lengths are relative to the highest total in the list, so the top
 * damage dealer always has a full bar.
 */
package net.lanrevio.unearthentweaks.client.gui;

import java.util.List;
import java.util.Locale;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.lanrevio.unearthentweaks.config.DamageMeterPosition;
import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unearthentweaks", value = Dist.CLIENT)
public class DamageMeterOverlay {
    private DamageMeterOverlay() {}

    /**
     * Fallback origin, used only when the position matches none of the four corner cases.
     */
    private static final int X = 10;
    private static final int Y = 10;
    private static final int WIDTH = 190;
    private static final int ROW_HEIGHT = 34;
    private static final int ROW_GAP = 3;

    /**
     * ARGB colours; the 0xCC alpha makes the row background partly transparent.
     */
    private static final int BACKGROUND = 0xCC15161B;
    private static final int BAR_BACKGROUND = 0xFF292B35;
    private static final int BAR_COLOR = 0xFFD99542;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once per vanilla overlay, so filtering on the hotbar draws the
        // meter once per frame, on top of the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();

        // With no local player there is nothing to show, for example on the title screen.
        if (minecraft.f_91074_ == null) {
            return;
        }

        if (!ClientDamageMeterData.isVisible()) {
            return;
        }

        List<DamageMeterEntry> players = ClientDamageMeterData.getPlayers();
        
        if (players.isEmpty()) {
            return;
        }

        double scale = UnearthenTweaksConfig.DAMAGE_METER_SCALE.get();

        GuiGraphics graphics = event.getGuiGraphics();

        int scaledWidth = (int) (WIDTH * scale);
        // The height is rows times the row pitch minus the trailing gap, then scaled: 3 rows give
        // 3*37-3 = 108, and at scale 1.5 that is 162 pixels. The corner placement below depends on
        // it.
        int scaledHeight = (int) ((players.size() * (ROW_HEIGHT + ROW_GAP) - ROW_GAP) * scale);

        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();

        DamageMeterPosition position = UnearthenTweaksConfig.DAMAGE_METER_POSITION.get();

        int margin = 10;

        int x;
        int y;

        // Right and bottom corners subtract the scaled size so the panel's far edge sits margin
        // pixels from the screen edge.
        switch (position) {
            case TOP_RIGHT -> {
                x = screenWidth - scaledWidth - margin;
                y = margin;
            }
            case BOTTOM_LEFT -> {
                x = margin;
                y = screenHeight - scaledHeight - margin;
            }
            case BOTTOM_RIGHT -> {
                x = screenWidth - scaledWidth - margin;
                y = screenHeight - scaledHeight - margin;
            }
            case TOP_LEFT -> {
                x = margin;
                y = margin;
            }
            default -> {
                x = X;
                y = Y;
            }
        }
        
        // Push, translate, then scale, so the scale pivots on the panel's top-left corner; the
        // matching pop at the end keeps the transform from leaking into later HUD drawing.
        graphics.m_280168_().m_85836_();
        
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        
        // Drawn at 0,0 because the translation already holds the screen position.
        renderMeter(graphics, minecraft, players, 0, 0);
        
        graphics.m_280168_().m_85849_();
    }

    private static void renderMeter(GuiGraphics graphics, Minecraft minecraft, List<DamageMeterEntry> players, int x, int y) {
        if (players.isEmpty()) {
            return;
        }
        // Starts at zero, so if every total is zero or negative the bars stay empty rather than
        // dividing by zero.
        float maxDamage = 0.0F;
        for (DamageMeterEntry player : players) {
            maxDamage = Math.max(maxDamage, player.totalDamage());
        }

        for (int i = 0; i < players.size(); i++) {
            DamageMeterEntry player = players.get(i);
            // Rows are stacked at a 37-pixel pitch in unscaled space: row 2 starts at y+74.
            int rowY = y + i * (ROW_HEIGHT + ROW_GAP);
            renderPlayerRow(graphics, minecraft, player, maxDamage, x, rowY);
        }
    }

    private static void renderPlayerRow(GuiGraphics graphics, Minecraft minecraft, DamageMeterEntry player, float maxDamage, int x, int y) {
        float dps = player.dps();
        float totalDamage = player.totalDamage();

        graphics.m_280509_(x, y, x + WIDTH, y + ROW_HEIGHT, BACKGROUND);
        
        graphics.m_280614_(minecraft.f_91062_, Component.m_237113_(player.playerName()), x + 6, y + 4, TEXT_COLOR, true);

        int barX = x + 5;
        int barY = y + 17;

        // The bar is inset 5 pixels on each side, so it is 180 pixels wide.
        int barWidth = WIDTH - 10;
        int barHeight = 12;

        graphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, BAR_BACKGROUND);

        // Fraction of the top total: with a maximum of 200 and a total of 50 this is 0.25, which
        // fills (int)(180*0.25) = 45 pixels.
        float percentage = maxDamage > 0 ? totalDamage / maxDamage : 0;

        int filledWidth = (int) (barWidth * percentage);

        // Skips a zero-width fill rectangle when the fraction rounds down to nothing.
        if (filledWidth > 0) {
            graphics.m_280509_(barX, barY, barX + filledWidth, barY + barHeight, BAR_COLOR);
        }

        String dpsText = format(dps) + " DPS";

        graphics.m_280614_(minecraft.f_91062_, Component.m_237113_(dpsText), barX + 3, barY + 2, TEXT_COLOR, true);

        String damageText = format(totalDamage);
        
        // Measuring the string lets the total sit right-aligned 3 pixels inside the bar's end,
        // while the DPS text sits left-aligned.
        int damageTextWidth = minecraft.f_91062_.m_92895_(damageText);

        graphics.m_280614_(minecraft.f_91062_, Component.m_237113_(damageText), barX + barWidth - damageTextWidth - 3, barY + 2, TEXT_COLOR, true);
    }

    private static String format(float value) {
        // Locale.US fixes the separators whatever the system locale is: 12345.67 becomes
        // "12,345.7".
        return String.format(Locale.US, "%,.1f", value);
    }
}
