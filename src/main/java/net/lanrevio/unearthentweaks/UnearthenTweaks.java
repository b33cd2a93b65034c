/*
 * Mod entry point: the constructor registers the common and client config specs with Forge and
 * calls ModNetwork.register(). It then attaches the spell-school damage condition register to the
 * mod event bus so its entries are registered during loading.
 */
package net.lanrevio.unearthentweaks;

import net.lanrevio.unearthentweaks.compat.CompatDamageConditions;
import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("unearthentweaks")
public class UnearthenTweaks {
    public UnearthenTweaks() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, UnearthenTweaksConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, UnearthenTweaksConfig.CLIENT_SPEC);
        ModNetwork.register();
        CompatDamageConditions.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
