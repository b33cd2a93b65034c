// Stand-in for Passive Skill Tree's DamageCondition, so the mod can build and run here.
package daripher.skilltree.skill.bonus.predicate.damage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.DeferredRegister;

public interface DamageCondition {
    ResourceLocation REGISTRY = new ResourceLocation("skilltree", "damage_conditions");

    boolean met(DamageSource source);

    DamageSource createDamageSource(Player player);

    Serializer getSerializer();

    /** Reads a skill's {"type": "<id>"} through the skilltree:damage_conditions registry. */
    static DamageCondition fromJson(JsonObject json) {
        String type = json.get("type").getAsString();
        Object serializer = DeferredRegister.REGISTRIES.getOrDefault(REGISTRY, Map.of()).get(new ResourceLocation(type));
        if (serializer == null) throw new JsonParseException("Unknown damage condition: " + type);
        return ((Serializer) serializer).deserialize(json);
    }

    interface Serializer {
        DamageCondition deserialize(JsonObject json) throws JsonParseException;

        void serialize(JsonObject json, DamageCondition condition);

        DamageCondition deserialize(CompoundTag tag);

        CompoundTag serialize(DamageCondition condition);

        DamageCondition deserialize(FriendlyByteBuf buf);

        void serialize(FriendlyByteBuf buf, DamageCondition condition);
    }
}
