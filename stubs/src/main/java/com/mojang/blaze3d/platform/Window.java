// Stand-in for Mojang blaze3d's Window, so the mod can build and run here.
package com.mojang.blaze3d.platform;

public record Window(int m_85445_, int m_85446_) {
}
