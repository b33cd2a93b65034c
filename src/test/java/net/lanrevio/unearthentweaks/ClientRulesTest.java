/*
 * Tests the client-side rules. It checks how a floating damage number grows and fades over ticks,
 * where the damage meter box lands for each corner at scale 2, and how the analysis command names
 * targets and damage sources. It also checks that each spell-school serializer rejects another
 * school's condition and which relics tooltip lines are dropped. The tests share the single mod
 * load from Game and get a fresh world folder each, and the corner test restores the client config
 * it changes.
 */
package net.lanrevio.unearthentweaks;

import static net.lanrevio.unearthentweaks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import io.netty.buffer.Unpooled;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanrevio.unearthentweaks.client.indicator.DamageIndicator;
import net.lanrevio.unearthentweaks.config.DamageMeterPosition;
import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.lanrevio.unearthentweaks.damage.DamageMeterEntry;
import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraft.client.renderer.RenderLog;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

/** The rules of what the client shows: numbers, meter corners, analysis names, conditions, tooltips. */
class ClientRulesTest {
    /**
     * A new folder per test, used as the server's world and as the place for the rewritten client
     * config file.
     */
    @TempDir
    Path world;

    private static void tick(int n, DamageIndicator... indicators) {
        // Each round ticks every indicator once, so indicators passed together always stay the
        // same age.
        for (int i = 0; i < n; i++) for (DamageIndicator indicator : indicators) indicator.tick();
    }

    @Test
    void aNumberPopsInToItsSizeInFiveTicks() {
        DamageIndicator normal = new DamageIndicator(1, false, false, false);
        // apoth differs from normal only in its third flag. Once settled it is 0.045 wide against
        // 0.025 for the normal number.
        DamageIndicator apoth = new DamageIndicator(1, false, true, false);
        assertEquals(0, normal.getSize(0), 1e-6);
        tick(4, normal, apoth);
        // After 4 ticks, a partial tick of 1 reaches tick 5, where the size has settled, while a
        // partial tick of 0 is still above it.
        assertEquals(0.025f, normal.getSize(1), 1e-6);
        assertTrue(normal.getSize(0) > 0.025f, "eases past its size before settling");
        tick(1, normal, apoth);
        assertEquals(0.025f, normal.getSize(0), 1e-6);
        assertEquals(0.045f, apoth.getSize(0), 1e-6);
    }

    @Test
    void apothCritHoldsAlphaFifteenTicksThenFades() {
        DamageIndicator normal = new DamageIndicator(1, false, false, false);
        DamageIndicator apoth = new DamageIndicator(1, false, true, false);
        tick(14, normal, apoth);
        // At 14 ticks plus 0.99 the apoth number is at full alpha, and at tick 15 it is still 1,
        // while the normal number is already halfway at 0.5.
        assertEquals(1, apoth.getAlpha(0.99f));
        tick(1, normal, apoth);
        assertEquals(1, apoth.getAlpha(0));
        assertEquals(0.5f, normal.getAlpha(0), 1e-6);
        // Past tick 15 the apoth number fades over 15 ticks: a partial of 3 gives 1 - 3/15 = 0.8.
        // It expires only once tick 30 is reached, and its alpha is then 0.
        assertEquals(1 - 3 / 15f, apoth.getAlpha(3), 1e-6);
        tick(14, normal, apoth);
        assertFalse(apoth.isExpired());
        tick(1, normal, apoth);
        assertTrue(apoth.isExpired());
        assertEquals(0, apoth.getAlpha(0));
    }

    @Test
    void meterSitsInEachCornerAtItsScale() throws Exception {
        ServerPlayer al = client(server(world), "CornerAl");
        // Two rows are sent with the visible flag set to true, so the meter draws without any
        // damage being dealt.
        ModNetwork.sendDamageMeter(al, List.of(new DamageMeterEntry("A", 2, 0), new DamageMeterEntry("B", 1, 0)), true);
        // Two rows at scale 2: 380 by (2 * 37 - 3) * 2 = 142 pixels on a 960 by 540 window.
        Map<DamageMeterPosition, List<Float>> boxes = Map.of(
                DamageMeterPosition.TOP_LEFT, List.of(10f, 10f, 390f, 152f),
                DamageMeterPosition.TOP_RIGHT, List.of(570f, 10f, 950f, 152f),
                DamageMeterPosition.BOTTOM_LEFT, List.of(10f, 388f, 390f, 530f),
                DamageMeterPosition.BOTTOM_RIGHT, List.of(570f, 388f, 950f, 530f));
        // The current scale and position are saved so the finally block can restore them for later
        // tests.
        String loaded = toml(UnearthenTweaksConfig.DAMAGE_METER_SCALE.get(), UnearthenTweaksConfig.DAMAGE_METER_POSITION.get());
        try {
            for (var corner : boxes.entrySet()) {
                // Each corner reloads at scale 2.0, and the box is the min and max over all
                // drawings without text. With a 10 pixel margin, the right corners start at 960 -
                // 10 - 380 = 570 and the bottom ones at 540 - 10 - 142 = 388.
                reload(toml(2.0, corner.getKey()));
                List<RenderLog.Drawn> fills = frame().stream().filter(d -> d.text() == null).toList();
                assertEquals(corner.getValue(), List.of(
                        (float) fills.stream().mapToDouble(RenderLog.Drawn::x1).min().orElseThrow(),
                        (float) fills.stream().mapToDouble(RenderLog.Drawn::y1).min().orElseThrow(),
                        (float) fills.stream().mapToDouble(RenderLog.Drawn::x2).max().orElseThrow(),
                        (float) fills.stream().mapToDouble(RenderLog.Drawn::y2).max().orElseThrow()), corner.getKey().name());
            }
        } finally {
            reload(loaded);
        }
    }

    private static String toml(double scale, DamageMeterPosition position) {
        return "[damageMeter]\nscale = " + scale + "\ndamageMeterPosition = \"" + position + "\"\n";
    }

    /** Reloads the client config from a file, as Forge does when it changes. */
    private void reload(String toml) throws Exception {
        // The file goes into the test's world folder, so the config file in the working directory
        // stays untouched.
        UnearthenTweaksConfig.CLIENT_SPEC.load(Files.writeString(world.resolve("client.toml"), toml));
    }

    @Test
    void analysisNamesTargetsAndSources() {
        MinecraftServer server = server(world);
        ServerPlayer al = server.join("NameAl", 0);
        LivingEntity spider = mob(server, EntityType.CAVE_SPIDER);
        // Four hits by the same player of 1, 2, 3 and 4 total 10, so each source's share is its
        // damage over 10. A player attack is named Player Melee and a mob attack Melee.
        spider.hurt(DamageTypes.source(DamageTypes.PLAYER_ATTACK, al, al), 1);
        spider.hurt(DamageTypes.source(DamageTypes.MOB_ATTACK, al, al), 2);
        spider.hurt(DamageTypes.source(DamageTypes.EXPLOSION, al, al), 3);
        spider.hurt(DamageTypes.source(ISSDamageTypes.FIRE_MAGIC, null, al), 4);
        // The sublist from index 6 up to 12 holds the target row and the sources sorted highest
        // damage first.
        assertEquals(List.of("  Cave Spider: 10.0 (100.0%)", " Top 10 Damage Sources", "  Fire Magic: 4.0 (40.0%)",
                "  Explosion: 3.0 (30.0%)", "  Melee: 2.0 (20.0%)", "  Player Melee: 1.0 (10.0%)"),
                run(server, al, "dmgmeter analysis").subList(6, 12));
    }

    @Test
    void eachSerializerRefusesAnotherSchoolsCondition() {
        load();
        for (int i = 0; i < SCHOOLS.size(); i++) {
            DamageCondition.Serializer serializer = condition(SCHOOLS.get(i)).getSerializer();
            // Taking the next school, and wrapping from the last back to the first, gives each
            // serializer a condition it does not own. All three serialize forms must then throw.
            DamageCondition other = condition(SCHOOLS.get((i + 1) % SCHOOLS.size()));
            assertThrows(IllegalArgumentException.class, () -> serializer.serialize(new JsonObject(), other));
            assertThrows(IllegalArgumentException.class, () -> serializer.serialize(other));
            assertThrows(IllegalArgumentException.class, () -> serializer.serialize(new FriendlyByteBuf(Unpooled.buffer()), other));
        }
    }

    @Test
    void tooltipSkipsZeroAndShownLines() {
        load();
        Item ring = Item.register("relics:rule_ring");
        CuriosApi.SLOT_ITEMS.put("rule", Set.of(ring));
        // An affix armor of 5 and a gem armor of 5 give a single "+5 Armor" line, and the zero
        // attack damage affix gives none. The slot name feeds the curios.modifiers heading.
        assertEquals(List.of("relics:rule_ring", "curios.modifiers.rule", "+5 Armor"),
                tooltip(ring, 5, 0, "minecraft:generic.armor", 5));
    }
}
