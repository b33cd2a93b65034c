/*
 * Adds Apotheosis affix and socketed-gem attribute modifiers to tooltips of items whose looked-up
 * namespace is "relics", on the client side only. Modifiers from both sources are gathered into
 * one multimap under a fixed placeholder slot. A gold Curios modifier header is added for each
 * slot id the item reports. Then each nonzero modifier is rendered with IFormattableAttribute and
 * appended, unless a line with the same text is already in the tooltip.
 */
package net.lanrevio.unearthentweaks.compat;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.attributeslib.api.IFormattableAttribute;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "unearthentweaks", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RelicsAttributeTooltipHandler {

    // Placeholder slot used to collect affix and gem modifiers independently of any real equipment slot
    private static final EquipmentSlot FAKE_SLOT = EquipmentSlot.LEGS;

    /**
     * LOWEST priority makes this listener run after tooltip listeners with higher priority. That
     * way the duplicate check below also sees the lines those listeners added.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_() || !stack.m_41782_()) return;

        String namespace = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135827_();
        if (!namespace.equals("relics")) return;

        net.minecraft.world.entity.LivingEntity entity = event.getEntity();

        // HashMultimap keeps several modifiers per attribute but stores an identical
        // attribute-modifier pair only once. Its iteration order is unspecified, so the appended
        // lines can come in any order.
        Multimap<Attribute, AttributeModifier> modifierMap = HashMultimap.create();
        AffixHelper.getAffixes(stack).values().forEach(inst ->
                inst.addModifiers(FAKE_SLOT, modifierMap::put)
        );

        // Gem modifiers need a loot category. For items without one, only affix modifiers are
        // collected.
        LootCategory category = LootCategory.forItem(stack);
        if (category != null) {
            SocketHelper.getGems(stack).addModifiers(category, FAKE_SLOT, modifierMap::put);
        }

        var idToSlot = CuriosApi.getItemStackSlots(stack, entity);

        // Headers are added only when there is at least one collected modifier and at least one
        // Curios slot id. One header is added per id.
        if (!modifierMap.isEmpty() && !idToSlot.isEmpty()) {
            for (String id : idToSlot.keySet()) {
                var header = Component.m_237115_("curios.modifiers." + id)
                        .m_130940_(ChatFormatting.GOLD);
                event.getToolTip().add(header);
            }
        }

        TooltipFlag flag = event.getFlags();

        for (var attr : modifierMap.keySet()) {
            for (var modifier : modifierMap.get(attr)) {
                if (modifier.m_22218_() == 0) continue;

                MutableComponent comp = IFormattableAttribute.toComponent(attr, modifier, flag);
                // Lines are compared by plain text, so a line already shown with different styling
                // still counts as a duplicate. Lines added by earlier passes of this loop are also
                // matched, and every modifier rescans the whole tooltip.
                boolean duplicate = event.getToolTip().stream()
                        .anyMatch(e -> e.getString().equals(comp.getString()));
                if (!duplicate) {
                    event.getToolTip().add(comp);
                }
            }
        }
    }
}
