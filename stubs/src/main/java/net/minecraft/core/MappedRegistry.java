// Stand-in for Minecraft 1.20.1's MappedRegistry, so the mod can build and run here.
package net.minecraft.core;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation name;
    private final BiMap<ResourceLocation, T> entries = HashBiMap.create();

    public MappedRegistry(ResourceLocation name) {
        this.name = name;
    }

    /**
     * A repeated id replaces the old value in this stub, while Minecraft's registry rejects a
     * duplicate key.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        entries.put(id, value);
        return value;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return entries.inverse().get(value);
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    @Override
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = entries.get(key.location());
        if (value == null) throw new IllegalStateException("Missing key in " + name + ": " + key.location());
        return new Holder.Reference<>(key, value);
    }
}
