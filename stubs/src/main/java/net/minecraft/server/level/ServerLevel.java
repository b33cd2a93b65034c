// Stand-in for Minecraft 1.20.1's ServerLevel, so the mod can build and run here.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The world's game time is kept in <world>/level.dat, its saved data in <world>/data. */
public class ServerLevel extends Level {
    private final Path levelFile;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        super(server);
        this.levelFile = worldFolder.resolve("level.dat");
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        try {
            if (Files.exists(levelFile)) gameTime = Long.parseLong(Files.readString(levelFile).trim());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public void tick() {
        gameTime++;
    }

    public void save() {
        dataStorage.save();
        try {
            Files.writeString(levelFile, Long.toString(gameTime));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
