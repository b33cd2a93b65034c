// Stand-in for Minecraft 1.20.1's GuiGraphics, so the mod can build and run here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderLog;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        RenderLog.record(null, pose.m_85850_().m_252922_(), x1, y1, x2, y2, color);
    }

    /**
     * The shadow flag is ignored in this stub, while Minecraft draws a shadow when it is set.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        RenderLog.record(string, pose.m_85850_().m_252922_(), x, y, x + font.m_92895_(string), y + Font.LINE_HEIGHT, color);
        return x + font.m_92895_(string);
    }
}
