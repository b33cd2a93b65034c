/*
 * Names the ender tag, the ender magic damage-type key and the registered ENDER_SPELL_DMG
 * serializer, and leaves matching and damage-source creation to the base class. Since the
 * condition has no state, its Serializer writes nothing in any format and builds a fresh instance
 * on every read. The base class equality compares only the class, so round trips stay equal.
 */
package net.lanrevio.unearthentweaks.compat.damageconditions;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import io.redspace.ironsspellbooks.damage.ISSDamageTypes;

import net.lanrevio.unearthentweaks.compat.CompatDamageConditions;
import net.lanrevio.unearthentweaks.compat.CompatTags;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class EnderSpellDamageCondition extends AbstractSpellDamageCondition {

	@Override
	protected TagKey<DamageType> tag() {
		return CompatTags.DamageTypes.IS_ENDER_SPELL_DMG;
	}

	@Override
	protected ResourceKey<DamageType> damageType() {
		return ISSDamageTypes.ENDER_MAGIC;
	}

	@Override
	public DamageCondition.Serializer getSerializer() {
		// get() resolves the registry entry lazily. Calling this before registration has run,
		// including through the base class hashCode, leaves it with no entry to return.
		return CompatDamageConditions.ENDER_SPELL_DMG.get();
	}

	public static class Serializer implements DamageCondition.Serializer {

		@Override
		public DamageCondition deserialize(JsonObject json) throws JsonParseException {
			return new EnderSpellDamageCondition();
		}

		@Override
		public void serialize(JsonObject json, DamageCondition condition) {
			// instanceof is false for null and for other condition classes, so both throw here;
			// the JSON object is never written to.
			if (!(condition instanceof EnderSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public DamageCondition deserialize(CompoundTag tag) {
			return new EnderSpellDamageCondition();
		}

		@Override
		public CompoundTag serialize(DamageCondition condition) {
			if (!(condition instanceof EnderSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
			return new CompoundTag();
		}

		@Override
		public DamageCondition deserialize(FriendlyByteBuf buf) {
			return new EnderSpellDamageCondition();
		}

		@Override
		public void serialize(FriendlyByteBuf buf, DamageCondition condition) {
			if (!(condition instanceof EnderSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
		}

		public DamageCondition createDefaultInstance() {
			return new EnderSpellDamageCondition();
		}
	}
}
