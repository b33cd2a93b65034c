/*
 * JUnit tests that load the mod, join players, deal damage or heal, then check the damage tracker,
 * the command replies in chat, what the meter and floating numbers draw, and the mod's hooks into
 * other mods. All but two tests start a server on the temporary world folder through the
 * statically imported Game helpers; relicsTooltips and skillTreeScreens call load() instead. State
 * is built by call order inside one method: players join, hits land, the server or client ticks,
 * and only then are tracker values, drawn frames or command output read. savedWithTheWorld is the
 * one test that stops a server and opens a second on the same folder.
 */
package net.lanrevio.unearthentweaks;

import static net.lanrevio.unearthentweaks.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import daripher.skilltree.client.screen.SkillTreeScreen;
import daripher.skilltree.client.screen.SkillTreeSelectionScreen;
import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;
import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.netty.buffer.Unpooled;
import io.redspace.ironsspellbooks.api.events.SpellHealEvent;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.lanrevio.unearthentweaks.client.indicator.DamageIndicator;
import net.lanrevio.unearthentweaks.client.indicator.DamageIndicatorManager;
import net.lanrevio.unearthentweaks.config.DamageMeterPosition;
import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.lanrevio.unearthentweaks.damage.PlayerDamageData;
import net.minecraft.client.renderer.RenderLog;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.DeferredRegister;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

/** One test per job, through the loaded mod. */
class JobsTest {
    /**
     * JUnit gives each test method a fresh empty folder, so no test sees another's world;
     * savedWithTheWorld reuses it within one method to reload what was saved.
     */
    @TempDir
    Path world;

    @Test
    void modLoads() throws Exception {
        MinecraftServer server = server(world);
        // These four values must match the config the loaded mod reads; the tree id is the one
        // skillTreeScreens expects to be opened.
        assertEquals(2.0, UnearthenTweaksConfig.CREEPER_DAMAGE_MULTIPLIER.get());
        assertEquals("skilltree:test_tree", UnearthenTweaksConfig.MAIN_TREE_ID.get());
        assertEquals(0.5, UnearthenTweaksConfig.DAMAGE_METER_SCALE.get());
        assertEquals(DamageMeterPosition.TOP_RIGHT, UnearthenTweaksConfig.DAMAGE_METER_POSITION.get());
        Set<ResourceLocation> ids = DeferredRegister.REGISTRIES.get(DamageCondition.REGISTRY).keySet();
        // Every school in SCHOOLS needs a <school>_spell_dmg condition in the skilltree registry;
        // the school is the failure message, so a failure names it.
        for (String s : SCHOOLS) assertTrue(ids.contains(new ResourceLocation("unearthentweaks", s + "_spell_dmg")), s);
        // Joining sends the meter over the channel, which throws for an unregistered packet.
        ServerPlayer al = client(server, "LoadAl");
        // With no hits yet, analysis answers with the one-line no-damage message instead of a
        // report.
        assertEquals(List.of("LoadAl has no recorded damage in your session."), run(server, al, "dmgmeter analysis"));
        // The check is plain text, so each mod must appear exactly as modId = "id"; other spacing
        // fails the contains test.
        String toml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
        for (String mod : List.of("unearthentweaks", "irons_spellbooks", "skilltree", "ftbteams", "apotheosis", "attributeslib", "curios")) {
            assertTrue(toml.contains("modId = \"" + mod + "\""), mod);
        }
    }

    @Test
    void damageTracking() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "TrackAl");
        ServerPlayer bo = server.join("TrackBo", 0);
        DamageTracker tracker = tracker(server);
        // Two joins already give two saved sessions before any damage is dealt.
        assertEquals(2, tracker.m_7176_(new CompoundTag()).m_128437_("Sessions", 10).size());
        LivingEntity zombie = zombie(server);
        hit(al, zombie, 6);
        // The tamed wolf's hit is credited to its owner: 6 from al plus 4 from the wolf makes 10,
        // split by source as player 6 and mob 4.
        TamableAnimal wolf = new TamableAnimal(EntityType.WOLF, server.m_129783_());
        wolf.tame(al);
        wolf.setAttribute(Attributes.ATTACK_DAMAGE, 4);
        wolf.attack(zombie);

        PlayerDamageData data = tracker.getPlayer(al.m_20148_());
        assertEquals(10, data.getTotalDamage());
        assertEquals(Map.of("minecraft:zombie", 10f), data.getDamageByTarget());
        assertEquals(Map.of("player", 6f, "mob", 4f), data.getDamageBySource());
        assertEquals(2, data.getDamageHistory().size());
        // bo's session view holds al's damage too, with the same total of 10.
        assertEquals(10, tracker.getSessionPlayer(bo.m_20148_(), al.m_20148_()).getTotalDamage());
        // Highest DPS only moves on a server tick: 0 before the tick, 10 once it runs.
        assertEquals(0, data.getHighestDps());
        server.tick();
        assertEquals(10, data.getHighestDps());
        // Leaving drops bo's session, so lookups through it give null.
        server.leave(bo);
        assertNull(tracker.getSessionPlayer(bo.m_20148_(), al.m_20148_()));
    }

    @Test
    void meterOnScreen() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "MeterAl");
        ServerPlayer bo = server.join("MeterBo", 0);
        ServerPlayer ca = server.join("MeterCa", 0);
        TeamManagerImpl teams = (TeamManagerImpl) FTBTeamsAPI.api().getManager();
        // al and bo share a party while ca stays on a personal team; the meter lists only al and
        // bo, though ca hit hardest with 9.
        teams.join(teams.createParty(al), bo);
        LivingEntity zombie = zombie(server);
        hit(al, zombie, 6);
        hit(bo, zombie, 3);
        hit(ca, zombie, 9);
        // Four ticks draw nothing; the fifth brings the first meter frame.
        ticks(server, 4);
        assertEquals(List.of(), frame());
        server.tick();
        assertEquals(List.of("MeterAl", "6.0 DPS", "6.0", "MeterBo", "3.0 DPS", "3.0"), texts());
        // Scale 0.5, top right: a 95-wide panel 10 from the edges; bars relative to the leader.
        List<RenderLog.Drawn> drawn = frame();
        assertEquals(new RenderLog.Drawn(null, 855, 10, 950, 27, 0xCC15161B), drawn.get(0));
        // Bars in this color scale to the leader: al at 6 fills 90, bo at 3 gets half of that, 45.
        assertEquals(List.of(90f, 45f), drawn.stream().filter(d -> d.color() == 0xFFD99542).map(d -> d.x2() - d.x1()).toList());
    }

    @Test
    void analysis() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "AnAl");
        ServerPlayer bo = server.join("AnBo", 0);
        ServerPlayer ca = server.join("AnCa", 0);
        LivingEntity zombie = zombie(server);
        hit(al, zombie, 6);
        // bo's plain attack counts as 1, as the report for AnBo later shows Total Damage: 1.0.
        bo.attack(zombie, false);
        ticks(server, 20);
        List<String> lines = run(server, al, "dmgmeter analysis");
        // The first reply line is skipped; al's only damage is the 6 on the zombie, so it is 100%
        // of both target and source, and average and peak DPS are both 6.
        assertEquals(List.of("Combat Analysis: AnAl", "Total Damage: 6.0", "Average DPS: 6.0", "Peak DPS: 6.0",
                " Top 5 Targets", "  Zombie: 6.0 (100.0%)", " Top 10 Damage Sources", "  Player Melee: 6.0 (100.0%)"),
                lines.subList(1, 9));
        // Ten lines in all, one before and one after the eight checked.
        assertEquals(10, lines.size());
        // al can ask about another player by name; index 2 is the total line.
        assertEquals("Total Damage: 1.0", run(server, al, "dmgmeter analysis AnBo").get(2));
        // From bo the same request gives a single line, and bo's chat text starts with [RED].
        assertEquals(1, run(server, bo, "dmgmeter analysis AnAl").size());
        assertTrue(bo.chat.get(0).toString().startsWith("[RED]"));
        // ca dealt nothing, so it gets the no-damage message.
        assertEquals(List.of("AnCa has no recorded damage in your session."), run(server, ca, "dmgmeter analysis"));
    }

    @Test
    void toggle() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "TogAl");
        // One attack and five ticks are enough for a meter frame to appear.
        al.attack(zombie(server), false);
        ticks(server, 5);
        assertFalse(frame().isEmpty());
        // Disabling clears the screen at once and keeps it clear through later ticks.
        run(server, al, "dmgmeter toggle");
        assertEquals("[RED]Damage meter disabled.", al.chat.get(0).toString());
        assertEquals(List.of(), frame());
        ticks(server, 5);
        assertEquals(List.of(), frame());
        run(server, al, "dmgmeter toggle");
        assertEquals("[GREEN]Damage meter enabled.", al.chat.get(0).toString());
        // Enabling draws again at once, with no tick in between.
        assertFalse(frame().isEmpty());
    }

    @Test
    void reset() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "RsAl");
        ServerPlayer bo = server.join("RsBo", 0);
        LivingEntity zombie = zombie(server);
        al.attack(zombie, false);
        bo.attack(zombie, false);
        ticks(server, 5);
        DamageTracker tracker = tracker(server);
        // bo's reset aimed at al changes nothing: al's session still ranks both players.
        run(server, bo, "dmgmeter reset RsAl");
        assertEquals(2, tracker.getSessionRankings(al.m_20148_()).size());
        // al resetting itself empties only its own session and its client copy; bo's session and
        // the overall rankings keep both players.
        assertEquals(List.of("Reset damage meter session for RsAl."), run(server, al, "dmgmeter reset"));
        assertEquals(List.of(), tracker.getSessionRankings(al.m_20148_()));
        assertEquals(List.of(), ClientDamageMeterData.getPlayers());
        assertEquals(2, tracker.getSessionRankings(bo.m_20148_()).size());
        assertEquals(2, tracker.getRankings().size());
        // al can reset bo's session by name, though bo could not do the same for al.
        assertEquals(List.of("Reset damage meter session for RsBo."), run(server, al, "dmgmeter reset RsBo"));
        assertEquals(List.of(), tracker.getSessionRankings(bo.m_20148_()));
    }

    @Test
    void savedWithTheWorld() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "SaveAl");
        hit(al, zombie(server), 6);
        server.save();
        // The toggle comes after save(), yet the next server finds the meter hidden, so the state
        // at stop() is what persists.
        run(server, al, "dmgmeter toggle");
        server.stop();

        // A second server on the same folder; the rejoined player must get the same UUID for these
        // lookups to find the kept 6 damage.
        MinecraftServer next = server(world);
        al = client(next, "SaveAl");
        DamageTracker tracker = tracker(next);
        assertFalse(tracker.isMeterVisible(al.m_20148_()));
        assertEquals(6, tracker.getPlayer(al.m_20148_()).getTotalDamage());
        assertEquals("Total Damage: 6.0", run(next, al, "dmgmeter analysis").get(2));
        // The login sync brings the kept session and visibility to the client.
        assertEquals(6, ClientDamageMeterData.getPlayers().get(0).totalDamage());
        assertFalse(ClientDamageMeterData.isVisible());
    }

    @Test
    void floatingNumbers() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "NumAl");
        LivingEntity zombie = zombie(server);
        hit(al, zombie, 6);
        // Three hits make three numbers: a plain 6, a vanilla crit (the true flag) at 9, and with
        // crit chance 1.0 an Apotheosis crit at 9.
        al.attack(zombie, true);
        al.setAttribute(ALObjects.Attributes.CRIT_CHANCE, 1.0);
        al.attack(zombie, false);
        for (int i = 0; i < 5; i++) MC.tick();
        List<RenderLog.Drawn> numbers = frame(zombie);
        assertEquals(List.of("6.0", "9.0", "9.0"), numbers.stream().map(RenderLog.Drawn::text).toList());
        // Alpha 212 for a fading number, 255 for an Apotheosis crit held at full.
        assertEquals(List.of(0xD4FFFFFF, 0xD4FFFF00, 0xFFFF9317), numbers.stream().map(RenderLog.Drawn::color).toList());
        // Both crits read 9.0, so the width ratio of 1.8 measures the Apotheosis crit's larger
        // text scale alone.
        float crit = Math.abs(numbers.get(1).x2() - numbers.get(1).x1());
        assertEquals(1.8f, Math.abs(numbers.get(2).x2() - numbers.get(2).x1()) / crit, 1e-4);
        // After 29 client ticks one 9.0 is left, and the 30th tick removes it.
        for (int i = 5; i < 29; i++) MC.tick();
        assertEquals(List.of("9.0"), texts(zombie));
        MC.tick();
        assertEquals(List.of(), texts(zombie));

        al.attack(zombie, false);
        ticks(server, 5);
        // Disconnecting clears the meter's client data and the zombie's numbers, including those
        // from the hit just made.
        MC.disconnect();
        assertEquals(List.of(), ClientDamageMeterData.getPlayers());
        assertEquals(List.of(), DamageIndicatorManager.getIndicators(zombie.m_19879_()));
    }

    @Test
    void healingNumbers() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "HealAl");
        ServerPlayer bo = server.join("HealBo", 0);
        ServerPlayer ca = server.join("HealCa", 0);
        bo.setHealth(15);
        al.setHealth(10);
        // Only the health gained is shown: bo at 15 gains 5 of the 8, drawn as +5.0 in green,
        // while the heals on ca and on al itself draw nothing.
        post(new SpellHealEvent(al, bo, 8));
        post(new SpellHealEvent(al, ca, 8));
        post(new SpellHealEvent(al, al, 8));
        List<RenderLog.Drawn> drawn = frame(bo, ca, al);
        assertEquals(List.of("+5.0"), drawn.stream().map(RenderLog.Drawn::text).toList());
        assertEquals(0xFF0CF500, drawn.get(0).color());
    }

    @Test
    void apotheosisCrits() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "CritAl");
        LivingEntity zombie = zombie(server);
        al.setAttribute(ALObjects.Attributes.CRIT_CHANCE, 1.0);
        // With chance 1.0 the hit is flagged as an Apotheosis crit but not a vanilla one and
        // records 1.5; at 0.0 the next hit has no such flag.
        al.attack(zombie, false);
        al.setAttribute(ALObjects.Attributes.CRIT_CHANCE, 0.0);
        al.attack(zombie, false);
        List<DamageIndicator> numbers = DamageIndicatorManager.getIndicators(zombie.m_19879_());
        assertTrue(numbers.get(0).isApothCrit());
        assertFalse(numbers.get(0).isVanillaCrit());
        assertEquals(1.5f, numbers.get(0).getDamage());
        assertFalse(numbers.get(1).isApothCrit());
    }

    @Test
    void creeperExplosions() {
        MinecraftServer server = server(world);
        ServerPlayer bo = server.join("BoomBo", 0);
        Creeper creeper = new Creeper(server.m_129783_());
        creeper.explode(bo, 3);
        // bo's health reads 14 after the creeper's explosion of power 3.
        assertEquals(14, bo.m_21223_());
        LivingEntity zombie = zombie(server);
        // An explosion caused by a zombie takes exactly its 3 (14 to 11), so only creeper
        // explosions are multiplied.
        bo.hurt(DamageTypes.source(DamageTypes.EXPLOSION, zombie, zombie), 3);
        assertEquals(11, bo.m_21223_());
        // The creeper's plain attack is no explosion and costs 1 (11 to 10).
        creeper.attack(bo);
        assertEquals(10, bo.m_21223_());
    }

    @Test
    void spellDamageConditions() {
        ServerPlayer al = server(world).join("SpellAl", 0);
        for (String school : SCHOOLS) {
            DamageCondition condition = condition(school);
            // Each school's condition must accept the damage source it creates itself.
            assertTrue(condition.met(condition.createDamageSource(al)), school);
            DamageCondition.Serializer serializer = condition.getSerializer();
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            // Round trip through a tag and then a byte buffer; assertEquals needs equals on the
            // condition type to pass.
            serializer.serialize(buf, serializer.deserialize(serializer.serialize(condition)));
            assertEquals(condition, serializer.deserialize(buf), school);
            for (String other : SCHOOLS) {
                ResourceKey<net.minecraft.world.damagesource.DamageType> type = ResourceKey.create(
                        Registries.f_268580_, new ResourceLocation("irons_spellbooks", other + "_magic"));
                // Against every school's irons_spellbooks <school>_magic type, a condition matches
                // its own school only.
                assertEquals(other.equals(school), condition.met(DamageTypes.source(type, null, al)), school + " by " + other);
            }
        }
    }

    @Test
    void relicsTooltips() {
        load();
        Item ring = Item.register("relics:job_ring");
        // Putting the ring in the curios ring slot is what gives its tooltip the slot header and
        // modifier lines.
        CuriosApi.SLOT_ITEMS.put("ring", Set.of(ring));
        List<String> lines = tooltip(ring, 5, 3, "minecraft:generic.attack_damage", 2);
        assertEquals(List.of("relics:job_ring", "curios.modifiers.ring"), lines.subList(0, 2));
        // Modifier lines are compared as a set, so their order is free; the two attack damage
        // modifiers stay separate lines.
        assertEquals(Set.of("+5 Armor", "+3 Attack Damage", "+2 Attack Damage"), Set.copyOf(lines.subList(2, lines.size())));
        assertEquals(5, lines.size());
        // A bare stack of the ring shows only one line.
        assertEquals(1, new ItemStack(ring).getTooltipLines(null, TooltipFlag.NORMAL).size());
        // minecraft:job_ring is in no curios slot, so it shows only its name line despite the
        // modifiers.
        assertEquals(1, tooltip(Item.register("minecraft:job_ring"), 5, 3, "minecraft:generic.armor", 2).size());
    }

    @Test
    void skillTreeScreens() {
        load();
        SkillTreeSelectionScreen selection = new SkillTreeSelectionScreen();
        // Opening the selection screen ends on a SkillTreeScreen for skilltree:test_tree, the
        // configured main tree, and no tree buttons are added.
        MC.m_91152_(selection);
        SkillTreeScreen tree = assertInstanceOf(SkillTreeScreen.class, MC.screen);
        assertEquals(new ResourceLocation("skilltree", "test_tree"), tree.treeId);
        assertEquals(List.of(), selection.buttons);
        // Key 65 reaches the tree screen's own handler.
        MC.screen.m_7933_(65, 0, 0);
        assertEquals(List.of(65), tree.typed);
        MC.screen.m_7933_(InputConstants.KEY_ESCAPE, 0, 0);
        assertNull(MC.screen);
        MC.m_91152_(new SkillTreeSelectionScreen());
        tree = (SkillTreeScreen) MC.screen;
        // K closes a fresh tree screen and is never recorded in typed, unlike 65 above.
        tree.m_7933_(InputConstants.KEY_K, 0, 0);
        assertNull(MC.screen);
        assertEquals(List.of(), tree.typed);
    }

    @Test
    void publicCalls() {
        MinecraftServer server = server(world);
        ServerPlayer al = client(server, "ApiAl");
        ServerPlayer bo = server.join("ApiBo", 0);
        LivingEntity zombie = zombie(server);
        al.attack(zombie, false);
        hit(bo, zombie, 4);
        DamageTracker tracker = tracker(server);
        tracker.toggleMeter(al.m_20148_());
        // Rankings sort by total, highest first: bo's 4 beats al's plain attack of 1.
        assertEquals(List.of("ApiBo", "ApiAl"), tracker.getRankings().stream().map(PlayerDamageData::getPlayerName).toList());
        assertEquals(2, tracker.getPlayers().size());
        // reset() empties the rankings and every session; the meter al hid stays hidden
        // afterwards.
        tracker.reset();
        assertEquals(List.of(), tracker.getRankings());
        assertEquals(List.of(), tracker.getSessionRankings(al.m_20148_()));
        assertFalse(tracker.isMeterVisible(al.m_20148_()));

        PlayerDamageData data = new PlayerDamageData(UUID.randomUUID(), "Api");
        data.addDamage(10, 120, "t", "s");
        data.addDamage(20, 150, "t", "s");
        data.addDamage(30, 190, "t", "s");
        // With times as ticks, 20 to a second, at 200: the 1 s window holds only the 30 at 190,
        // giving 30; 5 s holds all 60, giving 60/5 = 12; 10 s gives 60/10 = 6; the average spreads
        // 60 over the 80 ticks since the first hit, 4 s, giving 15.
        assertEquals(30, data.getDps1s(200));
        assertEquals(12, data.getDps5s(200));
        assertEquals(6, data.getDps10s(200));
        assertEquals(15, data.getAverageDps(200));
        // History keeps every entry in the order added, as time then amount.
        assertEquals(List.of(new PlayerDamageData.DamageEntry(120, 10), new PlayerDamageData.DamageEntry(150, 20),
                new PlayerDamageData.DamageEntry(190, 30)), data.getDamageHistory());
    }
}
