// Stand-in for AttributesLib's IFormattableAttribute, so the mod can build and run here.
package dev.shadowsoffire.attributeslib.api;

import java.text.DecimalFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.TooltipFlag;

public interface IFormattableAttribute {
    /** A modifier as a line such as "+5 Armor" (blue) or "-10% Armor" (red) for a multiplying one. */
    static MutableComponent toComponent(Attribute attribute, AttributeModifier modifier, TooltipFlag flag) {
        double amount = modifier.m_22218_();
        boolean percent = modifier.operation() != AttributeModifier.Operation.ADDITION;
        String value = new DecimalFormat("#.##").format(Math.abs(percent ? amount * 100 : amount)) + (percent ? "%" : "");
        return Component.m_237113_((amount > 0 ? "+" : "-") + value + " " + attribute.name())
                .m_130940_(amount > 0 ? ChatFormatting.BLUE : ChatFormatting.RED);
    }
}
