// Stand-in for Passive Skill Tree's SkillTreeScreen, so the mod can build and run here.
package daripher.skilltree.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

public class SkillTreeScreen extends Screen {
    public final ResourceLocation treeId;
    /** Keys the screen took, as its search field takes every key. */
    public final List<Integer> typed = new ArrayList<>();

    public SkillTreeScreen(ResourceLocation treeId) {
        this.treeId = treeId;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        typed.add(keyCode);
        return true;
    }
}
