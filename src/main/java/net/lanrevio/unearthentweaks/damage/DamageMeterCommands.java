/*
 * Registers the /dmgmeter command tree with analysis, toggle and reset subcommands, each of which
 * reads or changes the DamageTracker. analysis prints one player's record from the caller's
 * session as chat lines: totals, DPS figures, top targets and top sources. toggle flips the
 * caller's meter visibility and reset empties a session; both then call ModNetwork.syncDamageMeter
 * for the affected player. The forms of analysis and reset that take a player argument carry an
 * extra requires check on the source.
 */
package net.lanrevio.unearthentweaks.damage;

import java.util.Locale;
import java.util.Map;

import net.lanrevio.unearthentweaks.network.ModNetwork;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "unearthentweaks")
public class DamageMeterCommands {

    private DamageMeterCommands() {
    }

    /**
     * EventBusSubscriber without a bus listens on the Forge bus, so this runs each time commands
     * are registered.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // analysis and reset each have a no-argument form that acts on the caller and a player
        // form. toggle only acts on the caller. Every executes lambda returns 1 as its result.
        event.getDispatcher().register(
                Commands.m_82127_("dmgmeter")
                        .then(Commands.m_82127_("analysis")
                                .executes(context -> {
                                    ServerPlayer viewer = context.getSource().m_81375_();
                                    // With no argument the caller is both viewer and target, so
                                    // they see their own entry in their own session.
                                    sendAnalysis(context.getSource(), viewer, viewer);
                                    return 1;
                                })
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(context -> {
                                            ServerPlayer viewer = context.getSource().m_81375_();
                                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                            // Data still comes from the caller's session, not the
                                            // target's. The argument only picks which attacker
                                            // entry within that session is shown.
                                            sendAnalysis(context.getSource(), viewer, target);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("toggle")
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();

                                    // DamageTracker.get is called on every command instead of
                                    // keeping a reference.
                                    DamageTracker tracker =
                                            DamageTracker.get(player.m_20194_());

                                    // toggleMeter returns the new state, and that state picks both
                                    // the message text and its colour.
                                    boolean visible = tracker.toggleMeter(player.m_20148_());

                                    // Runs after toggleMeter, so anything the sync reads from the
                                    // tracker already reflects the change.
                                    ModNetwork.syncDamageMeter(player);

                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_(
                                                    "Damage meter " +
                                                            (visible ? "enabled." : "disabled.")
                                            ).m_130940_(visible
                                                    ? ChatFormatting.GREEN
                                                    : ChatFormatting.RED),
                                            false
                                    );

                                    return 1;
                                }))
                        .then(Commands.m_82127_("reset")
                                .executes(context -> {
                                    ServerPlayer viewer = context.getSource().m_81375_();
                                    resetPlayer(context.getSource(), viewer);
                                    return 1;
                                })
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .requires(source -> source.m_6761_(2))
                                        .executes(context -> {
                                            ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                            // Unlike analysis, the player argument here selects
                                            // whose own session is emptied.
                                            resetPlayer(context.getSource(), target);
                                            return 1;
                                        })))
        );
    }

    /**
     * Replaces the target's session with an empty one through resetSession and leaves the
     * tracker's global totals untouched. It then resyncs the target and reports success, naming
     * the target.
     */
    private static void resetPlayer(CommandSourceStack source, ServerPlayer target) {
        DamageTracker tracker = DamageTracker.get(target.m_20194_());
        tracker.resetSession(target.m_20148_());

        ModNetwork.syncDamageMeter(target);

        source.m_288197_(() -> Component.m_237113_(
                        "Reset damage meter session for " + target.m_36316_().getName() + ".")
                .m_130940_(ChatFormatting.GREEN), true);
    }

    /**
     * Reads the viewer's session copy of the target's data, not the global record. After the
     * viewer resets their session, earlier damage no longer appears here.
     */
    private static void sendAnalysis(CommandSourceStack source, ServerPlayer viewer, ServerPlayer target) {
        DamageTracker tracker = DamageTracker.get(viewer.m_20194_());
        PlayerDamageData data = tracker.getSessionPlayer(viewer.m_20148_(), target.m_20148_());

        // A missing record or a total of zero or less stops with a single message. Passing this
        // check also keeps total positive for the percentage divisions below.
        if (data == null || data.getTotalDamage() <= 0.0F) {
            source.m_81352_(Component.m_237113_(
                    target.m_36316_().getName() + " has no recorded damage in your session."
            ));
            return;
        }

        // This is the same call chain recordDamage uses for its tick, so average DPS is measured
        // against the same clock that timestamped the damage.
        long currentTick = viewer.m_284548_().m_7654_().m_129783_().m_46467_();
        float total = data.getTotalDamage();

        source.m_288197_(() -> Component.m_237113_("━━━━━━━━━━━━━━━━━━━━━━━━")
                .m_130940_(ChatFormatting.GOLD), false);

        source.m_288197_(() -> Component.m_237113_(
                        "Combat Analysis: " + data.getPlayerName())
                .m_130944_(ChatFormatting.GOLD,
                        ChatFormatting.BOLD), false);

        source.m_288197_(() -> Component.m_237113_("Total Damage: ")
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(format(total))
                        .m_130940_(ChatFormatting.WHITE)), false);

        // Average DPS depends on the current tick, while peak DPS is read as already stored.
        source.m_288197_(() -> Component.m_237113_("Average DPS: ")
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(format(data.getAverageDps(currentTick)))
                        .m_130940_(ChatFormatting.WHITE)), false);

        source.m_288197_(() -> Component.m_237113_("Peak DPS: ")
                .m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(format(data.getHighestDps()))
                        .m_130940_(ChatFormatting.GOLD)), false);

        source.m_288197_(() -> Component.m_237113_(" ")
                .m_7220_(Component.m_237113_("Top 5 Targets")
                        .m_130944_(ChatFormatting.GOLD,
                                ChatFormatting.BOLD)), false);

        // Sorted by damage, highest first, and cut to five entries.
        data.getDamageByTarget().entrySet().stream()
                .sorted(Map.Entry.<String, Float>comparingByValue().reversed())
                .limit(5)
                .forEach(entry -> {
                    String name = formatIdentifier(entry.getKey());
                    float amount = entry.getValue();
                    // For example, with a total of 200 and a target at 50, the percentage is 50 /
                    // 200 * 100 = 25, shown as 25.0%.
                    float percent = amount / total * 100.0F;

                    source.m_288197_(() -> Component.m_237113_("  " + name + ": ")
                            .m_130940_(ChatFormatting.GRAY)
                            .m_7220_(Component.m_237113_(format(amount))
                                    .m_130940_(ChatFormatting.WHITE))
                            .m_7220_(Component.m_237113_(" (" + format(percent) + "%)")
                                    .m_130940_(ChatFormatting.DARK_GRAY)), false);
                });

        source.m_288197_(() -> Component.m_237113_(" ")
                .m_7220_(Component.m_237113_("Top 10 Damage Sources")
                        .m_130944_(ChatFormatting.GOLD,
                                ChatFormatting.BOLD)), false);

        // Same ordering and percentage math as the target list, but keeps ten entries and labels
        // them through formatSource.
        data.getDamageBySource().entrySet().stream()
                .sorted(Map.Entry.<String, Float>comparingByValue().reversed())
                .limit(10)
                .forEach(entry -> {
                    String name = formatSource(entry.getKey());
                    float amount = entry.getValue();
                    float percent = amount / total * 100.0F;

                    source.m_288197_(() -> Component.m_237113_("  " + name + ": ")
                            .m_130940_(ChatFormatting.GRAY)
                            .m_7220_(Component.m_237113_(format(amount))
                                    .m_130940_(ChatFormatting.WHITE))
                            .m_7220_(Component.m_237113_(" (" + format(percent) + "%)")
                                    .m_130940_(ChatFormatting.DARK_GRAY)), false);
                });

        source.m_288197_(() -> Component.m_237113_("━━━━━━━━━━━━━━━━━━━━━━━━")
                .m_130940_(ChatFormatting.GOLD), false);
    }

    /**
     * Locale.US fixes the grouping comma and decimal point whatever the server's locale, with one
     * decimal place. For example, 12345.67 becomes 12,345.7.
     */
    private static String format(float value) {
        return String.format(Locale.US, "%,.1f", value);
    }

    /**
     * Keeps the text after the first colon and turns underscores into spaces. It uppercases only
     * the first letter of each word and joins words with single spaces, so minecraft:cave_spider
     * becomes Cave Spider. Empty pieces from doubled or leading underscores are skipped, so a__b
     * gives A B.
     */
    private static String formatIdentifier(String id) {
        // Only the first colon splits, so a:b:c keeps b:c.
        String raw = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
        String[] words = raw.replace('_', ' ').split(" ");

        StringBuilder formatted = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) continue;
            formatted.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(" ");
        }
        return formatted.toString().trim();
    }

    /**
     * Matches ids exactly and case-sensitively, so onFire and inFire get different labels. Any
     * unlisted id falls back to formatIdentifier; for example, sweet_berry_bush becomes Sweet
     * Berry Bush.
     */
    private static String formatSource(String sourceId) {
        return switch (sourceId) {
            case "mob" -> "Melee";
            case "player" -> "Player Melee";
            case "arrow" -> "Arrow";
            case "trident" -> "Trident";
            case "onFire" -> "Fire";
            case "inFire" -> "In Fire";
            case "lava" -> "Lava";
            case "explosion" -> "Explosion";
            case "magic" -> "Magic";
            case "indirectMagic" -> "Indirect Magic";
            case "thorns" -> "Thorns";
            case "fall" -> "Fall";
            case "lightningBolt" -> "Lightning";
            case "drown" -> "Drowning";
            case "starve" -> "Starvation";
            case "wither" -> "Wither";
            case "freeze" -> "Freezing";
            case "fireball" -> "Fireball";
            default -> formatIdentifier(sourceId);
        };
    }
}
