// Stand-in for Apotheosis' SocketedGems, so the mod can build and run here.
package dev.shadowsoffire.apotheosis.adventure.socket;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record SocketedGems(ListTag gems) {
    /** Each gem grants its bonus only for the loot category it names. */
    public void addModifiers(LootCategory category, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> map) {
        for (int i = 0; i < gems.size(); i++) {
            CompoundTag gem = gems.m_128728_(i);
            if (!gem.m_128461_("category").equals(category.name())) continue;
            ResourceLocation attribute = new ResourceLocation(gem.m_128461_("attribute"));
            UUID id = UUID.nameUUIDFromBytes(("gem:" + i + ":" + slot).getBytes(StandardCharsets.UTF_8));
            // The amount comes straight from the gem's tag; in Apotheosis a gem's bonus comes from
            // its data for the category and purity.
            map.accept(BuiltInRegistries.ATTRIBUTE.get(attribute), new AttributeModifier(id, "gem:" + attribute, gem.m_128457_("amount"), AttributeModifier.Operation.ADDITION));
        }
    }
}
