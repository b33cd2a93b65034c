package net.lanrevio.unearthentweaks.event;

import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lifecycle integrations for DamageTracker.
 *
 *   - PlayerLoggedInEvent  → register player as observer + sync meter state
 *   - PlayerLoggedOutEvent → remove the player as observer
 *   - ServerTickEvent      → tick the tracker with the overworld game time
 *   - ServerStoppedEvent   → drop the tracker instance tied to that server
 */
@Mod.EventBusSubscriber(modid = "unearthentweaks")
public class DamageTrackerEvents {

    /**
     * Holds only static event handlers.
     */
    private DamageTrackerEvents() {}

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        DamageTracker tracker = DamageTracker.get(player.m_20194_());
        tracker.addObserver(player.m_20148_());
        // Send the current meter state to the joining player
        ModNetwork.syncDamageMeter(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only the observer is removed, and the recorded damage stays in the tracker.
        DamageTracker.get(player.m_20194_()).removeObserver(player.m_20148_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The server tick event fires in both phases. Filtering to END ticks the tracker once per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        DamageTracker.get(server).tick(server.m_129783_().m_46467_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Dropping the instance lets a later server in the same process start with a new tracker.
        DamageTracker.remove(event.getServer());
    }
}
