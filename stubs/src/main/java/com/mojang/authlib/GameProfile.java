// Stand-in for Mojang authlib's GameProfile, so the mod can build and run here.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
}
