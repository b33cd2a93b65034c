// Stand-in for Forge's ModConfig, so the mod can build and run here.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
