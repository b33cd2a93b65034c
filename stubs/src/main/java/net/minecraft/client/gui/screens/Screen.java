// Stand-in for Minecraft 1.20.1's Screen, so the mod can build and run here.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

public abstract class Screen {
    protected Minecraft minecraft;

    /** Called when the screen is set; runs the screen's own init. */
    public final void init(Minecraft minecraft) {
        this.minecraft = minecraft;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return false;
    }

    public void m_7379_() {
        minecraft.m_91152_(null);
    }
}
