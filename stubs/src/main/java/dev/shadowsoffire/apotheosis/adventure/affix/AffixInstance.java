// Stand-in for Apotheosis' AffixInstance, so the mod can build and run here.
package dev.shadowsoffire.apotheosis.adventure.affix;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An affix granting a flat amount of one attribute. */
public record AffixInstance(ResourceLocation attribute, float amount) {
    public void addModifiers(EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> map) {
        UUID id = UUID.nameUUIDFromBytes(("affix:" + attribute + ":" + slot).getBytes(StandardCharsets.UTF_8));
        map.accept(BuiltInRegistries.ATTRIBUTE.get(attribute), new AttributeModifier(id, "affix:" + attribute, amount, AttributeModifier.Operation.ADDITION));
    }
}
