// Stand-in for AttributesLib's ALObjects, so the mod can build and run here.
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ALObjects {
    public static class Attributes {
        public static final Attribute CRIT_CHANCE = Attribute.register("attributeslib:crit_chance", "Critical Strike Chance", 0.0);
        public static final Attribute CRIT_DAMAGE = Attribute.register("attributeslib:crit_damage", "Critical Strike Damage", 1.5);
    }
}
