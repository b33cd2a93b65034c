// Stand-in for Minecraft 1.20.1's LocalPlayer, so the mod can build and run here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(GameProfile profile) {
        super(null, profile);
    }
}
