// Stand-in for Forge's EventBus EventPriority, so the mod can build and run here.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
