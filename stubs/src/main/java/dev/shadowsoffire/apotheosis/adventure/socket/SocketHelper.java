// Stand-in for Apotheosis' SocketHelper, so the mod can build and run here.
package dev.shadowsoffire.apotheosis.adventure.socket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SocketHelper {
    /** Gems are stored on the stack as affix_data.gems: {attribute, amount, category} compounds. */
    public static SocketedGems getGems(ItemStack stack) {
        CompoundTag tag = stack.m_41782_() ? stack.getTag() : new CompoundTag();
        return new SocketedGems(tag.m_128469_("affix_data").m_128437_("gems", 10));
    }
}
