/*
 * Sets up the mod's network channel and the server-side helpers that send its two packet types to
 * a single player. register gives each packet class its id, codec and handler, and every send
 * helper relies on those registrations. The indicator helpers build a DamageIndicatorPacket for a
 * hit or a heal. syncDamageMeter builds meter rows itself, while sendDamageMeter sends rows built
 * elsewhere, such as by DamageMeterSyncHandler.
 */
package net.lanrevio.unearthentweaks.network;

import java.util.List;

import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.lanrevio.unearthentweaks.event.DamageHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Client and server each accept only a peer whose version string equals "2", so a change to
     * any packet layout needs a new value here to keep mismatched sides apart.
     */
    private static final String PROTOCOL_VERSION = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("unearthentweaks", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented once per registration, so the order of the messageBuilder calls in register
     * decides each packet's id; on the first call the indicator gets 0 and the meter gets 1.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(DamageIndicatorPacket.class, packetId++)
                .encoder(DamageIndicatorPacket::encode)
                .decoder(DamageIndicatorPacket::decode)
                .consumerMainThread(DamageIndicatorPacket::handle)
                .add();
        CHANNEL.messageBuilder(DamageMeterPacket.class, packetId++)
                .encoder(DamageMeterPacket::encode)
                .decoder(DamageMeterPacket::decode)
                .consumerMainThread(DamageMeterPacket::handle)
                .add();
    }

    public static void sendDamageIndicator(ServerPlayer player, LivingEntity target, float damage,
                                            DamageHandler.CriticalData crit) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new DamageIndicatorPacket(
                        target.m_19879_(), damage,
                        crit.vanilla(), crit.apotheosis(), false));
    }

    public static void sendHealingIndicator(ServerPlayer player, LivingEntity target, float healing) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new DamageIndicatorPacket(target.m_19879_(), healing, false, false, true));
    }

    public static void syncDamageMeter(ServerPlayer player) {
        DamageTracker tracker = DamageTracker.get(player.m_20194_());
        // The tick comes from the same m_129783_().m_46467_() source as DamageMeterSyncHandler, so
        // DPS values agree between the two paths.
        long currentTick = player.m_284548_().m_7654_().m_129783_().m_46467_();
        // Unlike DamageMeterSyncHandler, no party filter is applied here, so the first five
        // rankings are sent whoever they belong to.
        List<DamageMeterEntry> entries = tracker.getSessionRankings(player.m_20148_()).stream()
                .limit(5L)
                .map(data -> new DamageMeterEntry(
                        data.getPlayerName(),
                        data.getTotalDamage(),
                        data.getDps1s(currentTick)))
                .toList();
        sendDamageMeter(player, entries, tracker.isMeterVisible(player.m_20148_()));
    }

    public static void sendDamageMeter(ServerPlayer player, List<DamageMeterEntry> players, boolean visible) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new DamageMeterPacket(players, visible));
    }
}
