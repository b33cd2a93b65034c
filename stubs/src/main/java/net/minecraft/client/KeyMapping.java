// Stand-in for Minecraft 1.20.1's KeyMapping, so the mod can build and run here.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    public String m_90860_() {
        return name;
    }

    public boolean m_90832_(int keysym, int scancode) {
        return keysym == key;
    }
}
