// Stand-in for Apotheosis' LootCategory, so the mod can build and run here.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.world.item.ItemStack;

public record LootCategory(String name) {
    /** The category stored on the stack as affix_data.category, or null for an item without one. */
    public static LootCategory forItem(ItemStack stack) {
        if (!stack.m_41782_() || !stack.getTag().m_128469_("affix_data").m_128425_("category", 8)) return null;
        return new LootCategory(stack.getTag().m_128469_("affix_data").m_128461_("category"));
    }
}
