// Stand-in for Forge's SimpleChannel, so the mod can build and run here.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * send encodes the packet with its id, decodes it again and hands it to the client when the target
 * is the player the client plays, on a client that accepts the channel's version.
 */
public class SimpleChannel {
    private record Registration<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();

    public SimpleChannel(String version, Predicate<String> clientAcceptedVersions) {
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> sent = (Registration<M>) byClass.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered packet: " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(sent.id());
        sent.encoder().accept(message, buf);

        var client = Minecraft.m_91087_().f_91074_;
        // Unlike Forge, which writes the packet to the target player's connection and checks
        // versions once at the handshake, this stub delivers it only to the local client's own
        // player, matched by UUID, and tests the accepted-versions predicate on every send.
        if (client == null || !client.m_20148_().equals(target.player().m_20148_()) || !clientAcceptedVersions.test(version)) return;
        Registration<Object> received = (Registration<Object>) byId.get(buf.m_130242_());
        Object decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // Unlike Forge's consumerMainThread, which queues the handler on the receiving main thread
        // and marks the packet handled, this stub calls the handler directly on the sending
        // thread.
        received.consumer().accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Registration<M> registration = new Registration<>(id, encoder, decoder, consumer);
            channel.byClass.put(type, registration);
            channel.byId.put(id, registration);
        }
    }
}
