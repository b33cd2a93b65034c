/*
 * Keeps the client's damage meter rows and a visibility flag in static fields, which the overlay
 * reads each frame and logout clears.
 */
package net.lanrevio.unearthentweaks.client;

import java.util.List;

import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;

public class ClientDamageMeterData {
    private ClientDamageMeterData() {}

    private static List<DamageMeterEntry> players = List.of();

    public static void setPlayers(List<DamageMeterEntry> newPlayers) {
        // List.copyOf stores an unmodifiable snapshot, so later edits to the caller's list never
        // reach the overlay.
        players = List.copyOf(newPlayers);
    }

    public static List<DamageMeterEntry> getPlayers() {
        return players;
    }

    private static boolean visible = true;

    public static boolean isVisible() {
        return visible;
    }

    public static void setVisible(boolean value) {
        visible = value;
    }

    public static void clear() {
        players = List.of();
    }
}
