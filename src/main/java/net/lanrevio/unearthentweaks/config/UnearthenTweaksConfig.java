/*
 * Builds two Forge config specs in separate static blocks. SPEC holds a creeper damage multiplier
 * and the skill tree id that the tree screen is restricted to. CLIENT_SPEC holds the damage
 * meter's scale and corner, grouped under a damageMeter section.
 */
package net.lanrevio.unearthentweaks.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class UnearthenTweaksConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue CREEPER_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<String> MAIN_TREE_ID;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Unearthen Tweaks configuration");

        CREEPER_DAMAGE_MULTIPLIER = builder
                .comment("Multiplier for damage dealt by Creeper explosions.")
                .defineInRange("creeperDamageMultiplier", 1.0, 0.0, 100.0);

        MAIN_TREE_ID = builder
                .comment("The id of the skill tree to restrict the skill tree screen to.")
                .define("main_tree_id", "skilltree:main_tree");

        SPEC = builder.build();
    }

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.DoubleValue DAMAGE_METER_SCALE;
    public static final ForgeConfigSpec.EnumValue<DamageMeterPosition> DAMAGE_METER_POSITION;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push and pop nest both client values under damageMeter, so their full keys become
        // damageMeter.scale and damageMeter.damageMeterPosition.
        builder.push("damageMeter");

        DAMAGE_METER_SCALE = builder
                .comment("Scale of the damage meter (0.5 = 50%, 1.0 = 100%, 2.0 = 200%)")
                .defineInRange("scale", 0.85, 0.5, 2.0);

        DAMAGE_METER_POSITION = builder
                .comment("Position of the damage meter on the screen.")
                .defineEnum("damageMeterPosition", DamageMeterPosition.BOTTOM_RIGHT);

        builder.pop();

        // CLIENT_SPEC comes from a fresh builder, so it shares no entries with SPEC.
        CLIENT_SPEC = builder.build();
    }
}
