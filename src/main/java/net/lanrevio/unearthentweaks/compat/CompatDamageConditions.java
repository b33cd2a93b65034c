/*
 * Registers nine damage-condition serializers, one per spell school, into the registry named
 * skilltree:damage_conditions. Each condition class returns its matching field here from
 * getSerializer(), which ties each condition to its serializer through these registry objects.
 */
package net.lanrevio.unearthentweaks.compat;

import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import net.lanrevio.unearthentweaks.compat.damageconditions.BloodSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.EldritchSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.EnderSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.EvocationSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.FireSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.HolySpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.IceSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.LightningSpellDamageCondition;
import net.lanrevio.unearthentweaks.compat.damageconditions.NatureSpellDamageCondition;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CompatDamageConditions {
	/**
	 * Entries go into the skilltree:damage_conditions registry with ids in the unearthentweaks
	 * namespace, so FIRE_SPELL_DMG becomes unearthentweaks:fire_spell_dmg. Entries exist only once
	 * this register is attached to the mod event bus, and get() on a field before then has nothing
	 * to return.
	 */
	public static final DeferredRegister<DamageCondition.Serializer> REGISTRY = DeferredRegister
			.create(new ResourceLocation("skilltree", "damage_conditions"), "unearthentweaks");

	// Damage Conditions
	public static final RegistryObject<DamageCondition.Serializer> FIRE_SPELL_DMG = REGISTRY.register("fire_spell_dmg",
			FireSpellDamageCondition.Serializer::new);
	/**
	 * Each supplier is a constructor reference, so the registry builds one stateless Serializer
	 * per entry when registration runs, not when this class loads. All conditions of one kind
	 * share that serializer.
	 */
	public static final RegistryObject<DamageCondition.Serializer> ICE_SPELL_DMG = REGISTRY.register("ice_spell_dmg",
			IceSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> LIGHTNING_SPELL_DMG = REGISTRY
			.register("lightning_spell_dmg", LightningSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> HOLY_SPELL_DMG = REGISTRY.register("holy_spell_dmg",
			HolySpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> ENDER_SPELL_DMG = REGISTRY.register("ender_spell_dmg",
			EnderSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> BLOOD_SPELL_DMG = REGISTRY.register("blood_spell_dmg",
			BloodSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> EVOCATION_SPELL_DMG = REGISTRY
			.register("evocation_spell_dmg", EvocationSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> ELDRITCH_SPELL_DMG = REGISTRY
			.register("eldritch_spell_dmg", EldritchSpellDamageCondition.Serializer::new);
	public static final RegistryObject<DamageCondition.Serializer> NATURE_SPELL_DMG = REGISTRY.register("nature_spell_dmg",
			NatureSpellDamageCondition.Serializer::new);
}
