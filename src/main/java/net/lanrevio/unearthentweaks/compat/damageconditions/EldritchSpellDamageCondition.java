/*
 * Adds an eldritch spell damage condition with no settings of its own; the base class does the
 * work, using the tag and damage-type key given here. The nested Serializer handles JSON, NBT and
 * network forms, and none of them carry data. So a read never looks at its input, and a write only
 * checks the condition's class.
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

public class EldritchSpellDamageCondition extends AbstractSpellDamageCondition {

	@Override
	protected TagKey<DamageType> tag() {
		return CompatTags.DamageTypes.IS_ELDRITCH_SPELL_DMG;
	}

	@Override
	protected ResourceKey<DamageType> damageType() {
		// The base class createDamageSource resolves this key through the player's level
		// registries, so the key must be present there for the lookup to find it.
		return ISSDamageTypes.ELDRITCH_MAGIC;
	}

	@Override
	public DamageCondition.Serializer getSerializer() {
		return CompatDamageConditions.ELDRITCH_SPELL_DMG.get();
	}

	public static class Serializer implements DamageCondition.Serializer {

		@Override
		public DamageCondition deserialize(JsonObject json) throws JsonParseException {
			return new EldritchSpellDamageCondition();
		}

		@Override
		public void serialize(JsonObject json, DamageCondition condition) {
			if (!(condition instanceof EldritchSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
		}

		@Override
		public DamageCondition deserialize(CompoundTag tag) {
			return new EldritchSpellDamageCondition();
		}

		@Override
		public CompoundTag serialize(DamageCondition condition) {
			// Rejects any other condition type, including null, with IllegalArgumentException. A
			// matching condition becomes an empty tag, and deserialize(CompoundTag) turns that
			// back into an equal instance.
			if (!(condition instanceof EldritchSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
			return new CompoundTag();
		}

		@Override
		public DamageCondition deserialize(FriendlyByteBuf buf) {
			return new EldritchSpellDamageCondition();
		}

		@Override
		public void serialize(FriendlyByteBuf buf, DamageCondition condition) {
			if (!(condition instanceof EldritchSpellDamageCondition)) {
				throw new IllegalArgumentException();
			}
		}

		public DamageCondition createDefaultInstance() {
			return new EldritchSpellDamageCondition();
		}
	}
}
