/*
 * Immutable record pairing a player name with total damage and DPS.
 */
package net.lanrevio.unearthentweaks.damage;

public record DamageMeterEntry(String playerName, float totalDamage, float dps) {
}
