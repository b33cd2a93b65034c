/*
 * Defines a skill-tree damage condition for nature spell damage, together with its serializer. It
 * answers the base class's two hooks. One names the nature-spell damage type tag from CompatTags
 * and the other names the spellbook mod's nature magic damage type key. The base class performs
 * the actual check with these two values. With no state to keep, the serializer stores an empty
 * form in JSON, NBT and the network buffer, and every deserialize method ignores its input and
 * returns a fresh condition.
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

public class NatureSpellDamageCondition extends AbstractSpellDamageCondition {
    @Override
    protected TagKey<DamageType> tag() {
        return CompatTags.DamageTypes.IS_NATURE_SPELL_DMG;
    }

    @Override
    protected ResourceKey<DamageType> damageType() {
        return ISSDamageTypes.NATURE_MAGIC;
    }

    @Override
    public DamageCondition.Serializer getSerializer() {
        return CompatDamageConditions.NATURE_SPELL_DMG.get();
    }

    public static class Serializer implements DamageCondition.Serializer {

        @Override
        public DamageCondition deserialize(JsonObject json) throws JsonParseException {
            return new NatureSpellDamageCondition();
        }

        /**
         * The JSON object is left untouched. The type check is the only work done, and it rejects
         * any condition that is not a NatureSpellDamageCondition with IllegalArgumentException.
         */
        @Override
        public void serialize(JsonObject json, DamageCondition input) {
            if (!(input instanceof NatureSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        @Override
        public DamageCondition deserialize(CompoundTag nbt) {
            return new NatureSpellDamageCondition();
        }

        @Override
        public CompoundTag serialize(DamageCondition input) {
            if (!(input instanceof NatureSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
            return new CompoundTag();
        }

        @Override
        public DamageCondition deserialize(FriendlyByteBuf buf) {
            return new NatureSpellDamageCondition();
        }

        @Override
        public void serialize(FriendlyByteBuf buf, DamageCondition input) {
            if (!(input instanceof NatureSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Builds the same fieldless instance that each deserialize method returns, so a default
         * condition and a loaded condition cannot differ.
         */
        public DamageCondition createDefaultInstance() {
            return new NatureSpellDamageCondition();
        }
    }
}
