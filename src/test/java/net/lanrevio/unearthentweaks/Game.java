package net.lanrevio.unearthentweaks;

import com.google.gson.JsonParser;

import daripher.skilltree.skill.bonus.predicate.damage.DamageCondition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.lanrevio.unearthentweaks.damage.DamageTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderLog;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

/** Drives the stand-in game: one mod load per JVM, a fresh server and client per test. */
public final class Game {
    public static final Minecraft MC = Minecraft.m_91087_();
    public static final List<String> SCHOOLS = List.of("fire", "ice", "lightning", "holy", "ender", "blood",
            "evocation", "eldritch", "nature");
    private static boolean loaded;

    private Game() {}

    /** Writes both config files into the working directory, then loads the mod; once. */
    public static synchronized void load() {
        if (loaded) return;
        try {
            Files.createDirectories(Path.of("config"));
            Files.writeString(Path.of("config/unearthentweaks-common.toml"),
                    "creeperDamageMultiplier = 2.0\nmain_tree_id = \"skilltree:test_tree\"\n");
            Files.writeString(Path.of("config/unearthentweaks-client.toml"), "[damageMeter]\nscale = 0.5\ndamageMeterPosition = \"TOP_RIGHT\"\n");
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        loaded = true;
    }

    /** A new server on the world folder; the client leaves any earlier one first. */
    public static MinecraftServer server(Path world) {
        load();
        MC.disconnect();
        return new MinecraftServer(world);
    }

    /** The client joins as this player, an operator. */
    public static ServerPlayer client(MinecraftServer server, String name) {
        return MC.join(server, name, 2);
    }

    public static LivingEntity mob(MinecraftServer server, EntityType<?> type) {
        return new LivingEntity(type, server.m_129783_());
    }

    public static LivingEntity zombie(MinecraftServer server) {
        return mob(server, EntityType.ZOMBIE);
    }

    /** A plain melee hit of the player's attack damage. */
    public static void hit(Player player, LivingEntity target, double damage) {
        player.setAttribute(Attributes.ATTACK_DAMAGE, damage);
        player.attack(target, false);
    }

    public static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    public static DamageTracker tracker(MinecraftServer server) {
        return DamageTracker.get(server);
    }

    public static void ticks(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    /** Runs a command line as the player; returns the chat lines it produced. */
    public static List<String> run(MinecraftServer server, ServerPlayer player, String command) {
        player.chat.clear();
        server.runCommand(player, command);
        return player.chat.stream().map(Component::getString).toList();
    }

    /** One frame's drawings, leaving out the black outline copies of floating numbers. */
    public static List<RenderLog.Drawn> frame(LivingEntity... entities) {
        return MC.renderFrame(0, entities).stream()
                .filter(d -> d.text() == null || (d.color() & 0xFFFFFF) != 0).toList();
    }

    public static List<String> texts(LivingEntity... entities) {
        return frame(entities).stream().filter(d -> d.text() != null).map(RenderLog.Drawn::text).toList();
    }

    public static DamageCondition condition(String school) {
        return DamageCondition.fromJson(JsonParser.parseString(
                "{\"type\": \"unearthentweaks:" + school + "_spell_dmg\"}").getAsJsonObject());
    }

    /** A relics item's tooltip, with an armor and an attack damage affix and one curios gem. */
    public static List<String> tooltip(Item item, float armor, float attack, String gem, float gemAmount) {
        CompoundTag affixes = new CompoundTag();
        affixes.m_128350_("minecraft:generic.armor", armor);
        affixes.m_128350_("minecraft:generic.attack_damage", attack);
        CompoundTag gemTag = new CompoundTag();
        gemTag.m_128359_("attribute", gem);
        gemTag.m_128350_("amount", gemAmount);
        gemTag.m_128359_("category", "curios");
        ListTag gems = new ListTag();
        gems.add(gemTag);
        CompoundTag data = new CompoundTag();
        data.m_128365_("affixes", affixes);
        data.m_128359_("category", "curios");
        data.m_128365_("gems", gems);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("affix_data", data);
        ItemStack stack = new ItemStack(item);
        stack.setTag(tag);
        return stack.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
