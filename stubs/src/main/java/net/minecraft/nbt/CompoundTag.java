// Stand-in for Minecraft 1.20.1's CompoundTag, so the mod can build and run here.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /** A primitive NBT value with its type id. */
    private record Value(byte m_7060_, Object data) implements Tag {}

    /**
     * Keys keep insertion order in this stub, so m_128431_ and toString list them that way;
     * Minecraft's compound uses a hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new Value((byte) 8, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new Value((byte) 4, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new Value((byte) 5, value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new Value((byte) 11, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof Value v && v.data() instanceof int[] ints && ints.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] ints = (int[]) ((Value) tags.get(key)).data();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.data() instanceof Number n ? n : 0;
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof Value v && v.data() instanceof String s ? s : "";
    }

    /** Type 99 matches any number, as in Minecraft. */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof Value v && v.data() instanceof Number);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** An empty list unless the key holds a list of that element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && list.stream().allMatch(t -> t.m_7060_() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /**
     * Prints the Java map text in this stub, not the SNBT text that Minecraft's compound gives.
     */
    @Override
    public String toString() {
        return tags.toString();
    }
}
