/*
 * Defines a skill-tree damage condition for lightning spell damage, along with the serializer that
 * stores it. The condition overrides the two base-class hooks. One supplies the lightning-spell
 * damage type tag from CompatTags and the other supplies the spellbook mod's lightning magic
 * damage type key. The inherited logic uses these two values to decide whether the condition
 * holds. Because the condition has no fields, every serializer format writes nothing, and every
 * read produces a new instance regardless of what it is given.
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

public class LightningSpellDamageCondition extends AbstractSpellDamageCondition {
    @Override
    protected TagKey<DamageType> tag() {
        return CompatTags.DamageTypes.IS_LIGHTNING_SPELL_DMG;
    }

    @Override
    protected ResourceKey<DamageType> damageType() {
        return ISSDamageTypes.LIGHTNING_MAGIC;
    }


    /**
     * Links the condition to the serializer entry held in CompatDamageConditions instead of
     * building a new Serializer object each time it is called.
     */
    @Override
    public DamageCondition.Serializer getSerializer() {
        return CompatDamageConditions.LIGHTNING_SPELL_DMG.get();
    }

    public static class Serializer implements DamageCondition.Serializer {

        @Override
        public DamageCondition deserialize(JsonObject json) throws JsonParseException {
            return new LightningSpellDamageCondition();
        }

        @Override
        public void serialize(JsonObject json, DamageCondition input) {
            if (!(input instanceof LightningSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        @Override
        public DamageCondition deserialize(CompoundTag nbt) {
            return new LightningSpellDamageCondition();
        }

        @Override
        public CompoundTag serialize(DamageCondition input) {
            if (!(input instanceof LightningSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
            return new CompoundTag();
        }

        @Override
        public DamageCondition deserialize(FriendlyByteBuf buf) {
            return new LightningSpellDamageCondition();
        }

        /**
         * Nothing is written to the buffer, and the matching deserialize(FriendlyByteBuf) reads no
         * bytes, so the writer and reader stay in step. The instanceof check is the only work done
         * here, and it rejects other condition types with IllegalArgumentException.
         */
        @Override
        public void serialize(FriendlyByteBuf buf, DamageCondition input) {
            if (!(input instanceof LightningSpellDamageCondition)) {
                throw new IllegalArgumentException();
            }
        }

        public DamageCondition createDefaultInstance() {
            return new LightningSpellDamageCondition();
        }
    }
}
