// Stand-in for Forge's RegisterEvent, so the mod can build and run here.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
