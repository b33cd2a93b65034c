/*
 * Names the four screen corners where the damage meter can be placed.
 */
package net.lanrevio.unearthentweaks.config;

public enum DamageMeterPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
