// Stand-in for Forge's DeferredRegister, so the mod can build and run here.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries go into the named registry when the mod bus fires RegisterEvent. */
public class DeferredRegister<T> {
    /** Every registry by name, as Forge's registry manager holds them. */
    public static final Map<ResourceLocation, Map<ResourceLocation, Object>> REGISTRIES = new HashMap<>();

    private final ResourceLocation registryName;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registryName, String modid) {
        this.registryName = registryName;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(registryName, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        @SuppressWarnings("unchecked")
        RegistryObject<T> entry = (RegistryObject<T>) object;
        entries.put(entry, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> entries.forEach((object, supplier) -> {
            object.value = supplier.get();
            REGISTRIES.computeIfAbsent(registryName, n -> new LinkedHashMap<>()).put(object.id, object.value);
        }));
    }
}
