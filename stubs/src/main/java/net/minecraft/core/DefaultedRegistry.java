// Stand-in for Minecraft 1.20.1's DefaultedRegistry, so the mod can build and run here.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
