// Stand-in for Minecraft 1.20.1's chat Component, so the mod can build and run here.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** No language is loaded here, so a translatable component reads as its key. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }
}
