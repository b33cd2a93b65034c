// Stand-in for Apotheosis' AffixHelper, so the mod can build and run here.
package dev.shadowsoffire.apotheosis.adventure.affix;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Affixes are stored on the stack as affix_data.affixes: attribute id to the amount it grants. */
public class AffixHelper {
    public static Map<ResourceLocation, AffixInstance> getAffixes(ItemStack stack) {
        Map<ResourceLocation, AffixInstance> affixes = new LinkedHashMap<>();
        if (!stack.m_41782_()) return affixes;
        CompoundTag stored = stack.getTag().m_128469_("affix_data").m_128469_("affixes");
        for (String key : stored.m_128431_()) {
            ResourceLocation id = new ResourceLocation(key);
            affixes.put(id, new AffixInstance(id, stored.m_128457_(key)));
        }
        return affixes;
    }
}
