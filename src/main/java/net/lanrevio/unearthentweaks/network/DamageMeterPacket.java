/*
 * Sends the damage meter to one client as a list of rows (player name, total damage, DPS) plus a
 * visibility flag. encode writes the row count, then each row's name and two floats, then the
 * flag. decode reads the same order and rejects more than five rows. handle replaces both the
 * player list and the visibility in ClientDamageMeterData on the main thread.
 */
package net.lanrevio.unearthentweaks.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class DamageMeterPacket {

    private final List<DamageMeterEntry> players;
    private final boolean visible;

    public DamageMeterPacket(List<DamageMeterEntry> players, boolean visible) {
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list don't
        // alter what is encoded; it throws on a null list or null elements.
        this.players = List.copyOf(players);
        this.visible = visible;
    }

    public static void encode(DamageMeterPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.players.size());
        for (DamageMeterEntry player : pkt.players) {
            buf.m_130070_(player.playerName());
            buf.writeFloat(player.totalDamage());
            buf.writeFloat(player.dps());
        }
        buf.writeBoolean(pkt.visible);
    }

    public static DamageMeterPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // The count is checked before any row is read, matching the five-row limit applied on the
        // server; a corrupted count such as 1000 fails here instead of reading 1000 rows.
        if (size < 0 || size > 5) {
            throw new IllegalArgumentException("Invalid damage meter player count: " + size);
        }
        List<DamageMeterEntry> players = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The name is read with the argument 64, then total damage and DPS in the same order
            // encode wrote them.
            players.add(new DamageMeterEntry(buf.m_130136_(64), buf.readFloat(), buf.readFloat()));
        }
        boolean visible = buf.readBoolean();
        return new DamageMeterPacket(players, visible);
    }

    public static void handle(DamageMeterPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientDamageMeterData.setPlayers(pkt.players);
            ClientDamageMeterData.setVisible(pkt.visible);
        });
        context.setPacketHandled(true);
    }
}
