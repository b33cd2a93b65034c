/*
 * Defines a skill-tree damage condition for ice spell damage, together with its serializer. The
 * condition only fills in the two hooks its base class asks for: an ice-spell damage type tag from
 * CompatTags, and the spellbook mod's ice magic damage type key. The base class does the matching
 * with these two values. The condition carries no state, so the serializer writes nothing in JSON,
 * NBT or network form and rebuilds a fresh instance from any input.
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

public class IceSpellDamageCondition extends AbstractSpellDamageCondition {
    @Override
    protected TagKey<DamageType> tag() {
        return CompatTags.DamageTypes.IS_ICE_SPELL_DMG;
    }

    @Override
    protected ResourceKey<DamageType> damageType() {
        return ISSDamageTypes.ICE_MAGIC;
    }

    @Override
    public DamageCondition.Serializer getSerializer() {
        return CompatDamageConditions.ICE_SPELL_DMG.get();
    }

    /**
     * Every read returns a new instance without looking at its input. Every write only checks that
     * it was given this condition type, and throws IllegalArgumentException for any other type.
     */
    public static class Serializer implements DamageCondition.Serializer {

        @Override
        public DamageCondition deserialize(JsonObject json) throws JsonParseException {
            return new IceSpellDamageCondition();
        }

        @Override
        public void serialize(JsonObject json, DamageCondition input) {
            if (!(input instanceof IceSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        @Override
        public DamageCondition deserialize(CompoundTag nbt) {
            return new IceSpellDamageCondition();
        }

        @Override
        public CompoundTag serialize(DamageCondition input) {
            if (!(input instanceof IceSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
            // An empty tag is the whole stored form, since the condition has no fields to save.
            return new CompoundTag();
        }

        @Override
        public DamageCondition deserialize(FriendlyByteBuf buf) {
            return new IceSpellDamageCondition();
        }

        @Override
        public void serialize(FriendlyByteBuf buf, DamageCondition input) {
            if (!(input instanceof IceSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        public DamageCondition createDefaultInstance() {
            return new IceSpellDamageCondition();
        }
    }
}
