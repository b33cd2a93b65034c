// Stand-in for Iron's Spellbooks' ISSDamageTypes, so the mod can build and run here.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

/** The nine school damage types, registered in the damage-type registry as irons_spellbooks:<school>_magic. */
public class ISSDamageTypes {
    public static final ResourceKey<DamageType> FIRE_MAGIC = register("fire_magic");
    public static final ResourceKey<DamageType> ICE_MAGIC = register("ice_magic");
    public static final ResourceKey<DamageType> LIGHTNING_MAGIC = register("lightning_magic");
    public static final ResourceKey<DamageType> HOLY_MAGIC = register("holy_magic");
    public static final ResourceKey<DamageType> ENDER_MAGIC = register("ender_magic");
    public static final ResourceKey<DamageType> BLOOD_MAGIC = register("blood_magic");
    public static final ResourceKey<DamageType> EVOCATION_MAGIC = register("evocation_magic");
    public static final ResourceKey<DamageType> ELDRITCH_MAGIC = register("eldritch_magic");
    public static final ResourceKey<DamageType> NATURE_MAGIC = register("nature_magic");

    private static ResourceKey<DamageType> register(String name) {
        return DamageTypes.register("irons_spellbooks", name, name);
    }
}
