// Stand-in for Minecraft 1.20.1's Options, so the mod can build and run here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    /** The inventory key, and Passive Skill Tree's key as that mod registers it. */
    public final KeyMapping[] f_92059_ = {
        new KeyMapping("key.inventory", InputConstants.KEY_E),
        new KeyMapping("key.display_skill_tree", InputConstants.KEY_K)
    };
}
