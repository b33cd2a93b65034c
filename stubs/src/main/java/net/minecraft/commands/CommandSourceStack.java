// Stand-in for Minecraft 1.20.1's CommandSourceStack, so the mod can build and run here.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return player.m_20194_();
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored in this stub; in Minecraft it also sends the message to other
     * operators and to the server log.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        player.chat.add(message.get());
    }

    public void m_81352_(Component message) {
        player.chat.add(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
