// Stand-in for Curios' CuriosApi, so the mod can build and run here.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.ISlotType;

public class CuriosApi {
    /** Each slot type with the items its curios:<slot> item tag lists. */
    public static final Map<String, Set<Item>> SLOT_ITEMS = new LinkedHashMap<>();

    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, LivingEntity entity) {
        Map<String, ISlotType> slots = new LinkedHashMap<>();
        SLOT_ITEMS.forEach((id, items) -> {
            if (items.contains(stack.m_41720_())) slots.put(id, () -> id);
        });
        return slots;
    }
}
