// Stand-in for Minecraft 1.20.1's Attributes, so the mod can build and run here.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = Attribute.register("generic.max_health", "Max Health", 20.0);
    public static final Attribute ATTACK_DAMAGE = Attribute.register("generic.attack_damage", "Attack Damage", 1.0);
    public static final Attribute ARMOR = Attribute.register("generic.armor", "Armor", 0.0);
}
