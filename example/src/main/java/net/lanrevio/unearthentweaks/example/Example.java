/*
 * Runs the mod end to end as a console demo. It writes both config files, loads the mod, and then
 * puts a client player and two server-only players through melee, pet, creeper and spell-heal
 * damage before printing client frames. It then runs the damage-meter commands and builds a relics
 * ring tooltip from affix and gem NBT. It also round-trips a spell-school damage condition through
 * JSON, NBT and a buffer, and presses keys on the skill tree selection screen. Every step shares
 * one server, the client in MC and the players on it, so order matters: commands and frames report
 * damage dealt earlier, and the last part restarts the server on the same world folder.
 */
package net.lanrevio.unearthentweaks.example;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import daripher.skilltree.client.screen.SkillTreeScreen;
import daripher.skilltree.client.screen.SkillTreeSelectionScreen;
import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;
import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.netty.buffer.Unpooled;
import io.redspace.ironsspellbooks.api.events.SpellHealEvent;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.lanrevio.unearthentweaks.client.ClientDamageMeterData;
import net.lanrevio.unearthentweaks.client.indicator.DamageIndicatorManager;
import net.lanrevio.unearthentweaks.config.UnearthenTweaksConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderLog;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.DeferredRegister;
import top.theillusivec4.curios.api.CuriosApi;

/** Plays the game's part: loads the mod through the stand-in loader and drives each job. */
public class Example {
    private static final Minecraft MC = Minecraft.m_91087_();

    public static void main(String[] args) throws Exception {
        // The configs must be on disk before ModLoader.load(), so the spec values printed after
        // loading come from these files.
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/unearthentweaks-common.toml"), "creeperDamageMultiplier = 2.0\n");
        Files.writeString(Path.of("config/unearthentweaks-client.toml"), "[damageMeter]\nscale = 1.0\ndamageMeterPosition = \"TOP_LEFT\"\n");
        // A fresh temp folder serves as the world, and it is reused at the end so a second server
        // can load what the first one saved.
        Path world = Files.createTempDirectory("world");

        heading("load");
        ModLoader.load();
        // Prints the keys under DamageCondition.REGISTRY, showing what mod loading added there.
        System.out.println("damage conditions: " + DeferredRegister.REGISTRIES.get(DamageCondition.REGISTRY).keySet());
        System.out.println("creeperDamageMultiplier = " + UnearthenTweaksConfig.CREEPER_DAMAGE_MULTIPLIER.get()
                + ", scale = " + UnearthenTweaksConfig.DAMAGE_METER_SCALE.get()
                + ", position = " + UnearthenTweaksConfig.DAMAGE_METER_POSITION.get());
        MinecraftServer server = new MinecraftServer(world);
        ServerLevel level = server.m_129783_();
        // Alice joins through MC, so she is the client's own player, while Bob and Carol join the
        // server alone. Alice gets 2 as the last argument and the others get 0, which the commands
        // below exercise.
        ServerPlayer alice = MC.join(server, "Alice", 2);
        ServerPlayer bob = server.join("Bob", 0);
        ServerPlayer carol = server.join("Carol", 0);
        TeamManagerImpl teams = (TeamManagerImpl) FTBTeamsAPI.api().getManager();
        // Alice and Bob share a party and Carol stays outside it, so the heals and the
        // cross-player analysis can compare a party member with an outsider.
        teams.join(teams.createParty(alice), bob);
        TamableAnimal wolf = new TamableAnimal(EntityType.WOLF, level);
        // The wolf is tamed by Alice and given 4 attack damage, so its hit on the zombie can be
        // attributed to its owner.
        wolf.tame(alice);
        wolf.setAttribute(Attributes.ATTACK_DAMAGE, 4);
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level);
        alice.setAttribute(Attributes.ATTACK_DAMAGE, 6);

        heading("hits on the zombie (entity " + zombie.m_19879_() + ")");
        // Alice makes a plain hit, a hit with the flag set to true, and a hit at crit chance 1.0.
        // The chance is reset to 0.0 straight away so later hits do not crit.
        alice.attack(zombie, false);
        alice.attack(zombie, true);
        alice.setAttribute(ALObjects.Attributes.CRIT_CHANCE, 1.0);
        alice.attack(zombie, false);
        alice.setAttribute(ALObjects.Attributes.CRIT_CHANCE, 0.0);
        wolf.attack(zombie);
        bob.attack(zombie, false);
        carol.attack(zombie, false);
        // Bob's health is read before and after, so the printed pair shows a 3.0 explosion under
        // the creeperDamageMultiplier of 2.0 written to the common config.
        float before = bob.m_21223_();
        new Creeper(level).explode(bob, 3);
        System.out.println("creeper explosion of 3.0 on Bob: health " + before + " -> " + bob.m_21223_());
        // Five server ticks let tick-driven server work run before the heals and the client
        // frames.
        for (int i = 0; i < 5; i++) server.tick();

        heading("heals by Alice");
        // Each heal is 8: one on Bob, who is in Alice's party, and one on Carol, who is not.
        heal(alice, bob, 8);
        heal(alice, carol, 8);

        heading("client frames");
        // Frames are drawn after 5 ticks and again after 25 more (30 in all), showing the floating
        // numbers and the meter at two ages.
        for (int i = 0; i < 5; i++) MC.tick();
        System.out.println("after 5 client ticks:");
        frame(zombie, bob, carol);
        for (int i = 0; i < 25; i++) MC.tick();
        System.out.println("after 30 client ticks:");
        frame(zombie, bob, carol);

        heading("commands");
        // Alice asks for analysis without a name, on Bob, and on a name nobody has, and Bob asks
        // about Alice. Toggle runs twice with a frame after each, so the meter's state is drawn
        // after both. Reset runs for Alice and then for Carol, and Carol's own analysis shows the
        // result.
        command(server, alice, "dmgmeter analysis");
        command(server, alice, "dmgmeter analysis Bob");
        command(server, bob, "dmgmeter analysis Alice");
        command(server, alice, "dmgmeter analysis Nobody");
        command(server, alice, "dmgmeter toggle");
        frame();
        command(server, alice, "dmgmeter toggle");
        frame();
        command(server, alice, "dmgmeter reset");
        command(server, alice, "dmgmeter reset Carol");
        command(server, carol, "dmgmeter analysis");

        heading("relics tooltips");
        // The ring is mapped to the curios slot "ring" so the tooltip can get a slot heading. Its
        // affixes are armor 5 and attack damage 0, and its gems are attack damage 2 and armor 5.
        Item ring = Item.register("relics:ring");
        CuriosApi.SLOT_ITEMS.put("ring", Set.of(ring));
        ItemStack ringStack = new ItemStack(ring);
        CompoundTag data = new CompoundTag();
        CompoundTag affixes = new CompoundTag();
        affixes.m_128350_("minecraft:generic.armor", 5);
        affixes.m_128350_("minecraft:generic.attack_damage", 0);
        data.m_128365_("affixes", affixes);
        data.m_128359_("category", "curios");
        ListTag gems = new ListTag();
        gems.add(gem("minecraft:generic.attack_damage", 2));
        gems.add(gem("minecraft:generic.armor", 5));
        data.m_128365_("gems", gems);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("affix_data", data);
        ringStack.setTag(tag);
        System.out.println("with affix and gems: " + ringStack.getTooltipLines(alice, TooltipFlag.NORMAL));
        // An item with no tag at all shows the tooltip when no affix data exists.
        System.out.println("without NBT: " + new ItemStack(Item.register("relics:amulet")).getTooltipLines(alice, TooltipFlag.NORMAL));

        heading("spell-school damage condition");
        // The fire condition is written to NBT and read back, and that copy is then written to a
        // buffer and read back. The printed class and equals check therefore cover both serializer
        // paths.
        DamageCondition fire = DamageCondition.fromJson(JsonParser.parseString("{\"type\": \"unearthentweaks:fire_spell_dmg\"}").getAsJsonObject());
        DamageCondition fromNbt = fire.getSerializer().deserialize(fire.getSerializer().serialize(fire));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        fire.getSerializer().serialize(buf, fromNbt);
        DamageCondition fromBuf = fire.getSerializer().deserialize(buf);
        System.out.println(fire.getClass().getSimpleName() + " after NBT and buffer: " + fromBuf.getClass().getSimpleName() + ", equal " + fire.equals(fromBuf));
        // The condition is checked against a fire magic source, an ice magic source, and the
        // source it builds itself for Alice.
        System.out.println("met by fire: " + fire.met(DamageTypes.source(ISSDamageTypes.FIRE_MAGIC, null, alice))
                + ", by ice: " + fire.met(DamageTypes.source(ISSDamageTypes.ICE_MAGIC, null, alice))
                + ", by its own source: " + fire.met(fire.createDamageSource(alice)));

        heading("skill tree screens");
        // Key presses go to whatever screen MC holds, so each print after a key shows whether that
        // key swapped, closed or kept the screen.
        MC.m_91152_(new SkillTreeSelectionScreen());
        System.out.println("selection screen set, showing: " + screen());
        MC.screen.m_7933_(65, 0, 0);
        System.out.println("after A: " + screen());
        MC.screen.m_7933_(InputConstants.KEY_ESCAPE, 0, 0);
        System.out.println("after Esc: " + screen());
        // A new selection screen is set before the skill-tree key because Esc may have closed the
        // earlier one.
        MC.m_91152_(new SkillTreeSelectionScreen());
        MC.screen.m_7933_(InputConstants.KEY_K, 0, 0);
        System.out.println("after the skill-tree key (K): " + screen());

        heading("a new server on the same world");
        // The first server is stopped before the second opens the same folder, so Bob's analysis
        // on the new server reflects what was saved.
        server.stop();
        server = new MinecraftServer(world);
        alice = MC.join(server, "Alice", 2);
        bob = server.join("Bob", 0);
        command(server, bob, "dmgmeter analysis");
        // After the client disconnects, the client-side meter rows and the zombie's floating
        // numbers are printed to show what logging out leaves behind.
        MC.disconnect();
        System.out.println("after logging out: meter rows " + ClientDamageMeterData.getPlayers()
                + ", numbers over the zombie " + DamageIndicatorManager.getIndicators(zombie.m_19879_()).size());
    }

    private static void heading(String title) {
        System.out.println();
        System.out.println("== " + title + " ==");
    }

    /** An Iron's Spellbooks heal: the event, then the healing. */
    private static void heal(ServerPlayer caster, LivingEntity target, float amount) {
        // Prints the target's health and max health as they are before the event and the heal.
        System.out.println("heal of " + amount + " on entity " + target.m_19879_() + " at " + target.m_21223_() + "/" + target.m_21233_());
        // The SpellHealEvent is posted before the heal itself, so listeners see the target's
        // health before it rises.
        MinecraftForge.EVENT_BUS.post(new SpellHealEvent(caster, target, amount));
        target.heal(amount);
    }

    private static CompoundTag gem(String attribute, float amount) {
        CompoundTag gem = new CompoundTag();
        gem.m_128359_("attribute", attribute);
        gem.m_128350_("amount", amount);
        gem.m_128359_("category", "curios");
        return gem;
    }

    private static void command(MinecraftServer server, ServerPlayer player, String command) {
        System.out.println(player.m_36316_().getName() + "> /" + command);
        // The chat is cleared first, so the lines printed afterwards come from this command only.
        player.chat.clear();
        server.runCommand(player, command);
        player.chat.forEach(line -> System.out.println("  " + line));
    }

    /** Prints what a client frame drew, leaving out the black outline copies of floating numbers. */
    private static void frame(LivingEntity... entities) {
        System.out.println("frame:");
        for (RenderLog.Drawn drawn : MC.renderFrame(0, entities)) {
            // Masking with 0xFFFFFF ignores the alpha byte, so any drawing with zero RGB is
            // skipped whatever its alpha, while faded coloured numbers still print.
            if ((drawn.color() & 0xFFFFFF) != 0) System.out.println("  " + drawn);
        }
    }

    private static String screen() {
        // Reports the tree id and typed keys of a skill tree screen, the buttons of a selection
        // screen, or that no screen is open.
        if (MC.screen instanceof SkillTreeScreen tree) return "skill tree " + tree.treeId + ", keys it took " + tree.typed;
        return MC.screen instanceof SkillTreeSelectionScreen selection ? "selection screen with " + selection.buttons : "no screen";
    }
}
