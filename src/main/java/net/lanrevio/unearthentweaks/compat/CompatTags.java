/*
 * Holds nine damage-type tag keys, one per spell school, each in the forge namespace with a path
 * such as is_fire_spell_dmg. The condition classes return these from tag(), and the base class
 * met() tests incoming damage against that tag, so which damage types count is set by tag data,
 * not by code.
 */
package net.lanrevio.unearthentweaks.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class CompatTags {

	public static class DamageTypes {
		/**
		 * Each key is built once, when the class loads, from the namespace and path shown.
		 * Renaming a path means the tag data must use the same name for the conditions to keep
		 * finding it.
		 */
		public static final TagKey<DamageType> IS_FIRE_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_fire_spell_dmg"));
		public static final TagKey<DamageType> IS_ICE_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_ice_spell_dmg"));
		public static final TagKey<DamageType> IS_LIGHTNING_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_lightning_spell_dmg"));
		public static final TagKey<DamageType> IS_HOLY_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_holy_spell_dmg"));
		public static final TagKey<DamageType> IS_ENDER_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_ender_spell_dmg"));
		public static final TagKey<DamageType> IS_BLOOD_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_blood_spell_dmg"));
		public static final TagKey<DamageType> IS_EVOCATION_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_evocation_spell_dmg"));
		public static final TagKey<DamageType> IS_ELDRITCH_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_eldritch_spell_dmg"));
		public static final TagKey<DamageType> IS_NATURE_SPELL_DMG = TagKey.m_203882_(Registries.f_268580_,
				new ResourceLocation("forge", "is_nature_spell_dmg"));
	}
}
