// Stand-in for Passive Skill Tree's SkillTreeSelectionScreen, so the mod can build and run here.
package daripher.skilltree.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

public class SkillTreeSelectionScreen extends Screen {
    /** The trees Passive Skill Tree ships. */
    public static final List<ResourceLocation> TREES = List.of(new ResourceLocation("skilltree", "main_tree"));
    public final List<String> buttons = new ArrayList<>();

    @Override
    protected void m_7856_() {
        TREES.forEach(tree -> buttons.add(tree.toString()));
    }
}
