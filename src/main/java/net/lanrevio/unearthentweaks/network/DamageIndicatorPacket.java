/*
 * Carries one damage or healing number from server to client: target entity id, amount and three
 * flags. encode writes an int, a float, then three booleans, and decode must read them back in
 * exactly that order because the buffer holds no field markers. handle defers the work to
 * DamageIndicatorManager.addIndicator and marks the packet handled.
 */
package net.lanrevio.unearthentweaks.network;

import java.util.function.Supplier;

import net.lanrevio.unearthentweaks.client.indicator.DamageIndicatorManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DamageIndicatorPacket {

    private final int     entityId;
    private final float   damage;
    private final boolean vanillaCrit;
    private final boolean apothCrit;
    /**
     * True for healing numbers; ModNetwork.sendHealingIndicator sets both crit flags false in that
     * case.
     */
    private final boolean healing;

    public DamageIndicatorPacket(int entityId, float damage,
                                  boolean vanillaCrit, boolean apothCrit, boolean healing) {
        this.entityId    = entityId;
        this.damage      = damage;
        this.vanillaCrit = vanillaCrit;
        this.apothCrit   = apothCrit;
        this.healing     = healing;
    }

    public static void encode(DamageIndicatorPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.entityId);
        buf.writeFloat(pkt.damage);
        buf.writeBoolean(pkt.vanillaCrit);
        buf.writeBoolean(pkt.apothCrit);
        buf.writeBoolean(pkt.healing);
    }

    public static DamageIndicatorPacket decode(FriendlyByteBuf buf) {
        return new DamageIndicatorPacket(
                buf.readInt(), buf.readFloat(),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(DamageIndicatorPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork runs the lambda on the main thread rather than the network thread, so the
        // indicator manager is only touched there.
        context.enqueueWork(() -> DamageIndicatorManager.addIndicator(
                pkt.entityId, pkt.damage, pkt.vanillaCrit, pkt.apothCrit, pkt.healing));
        context.setPacketHandled(true);
    }
}
