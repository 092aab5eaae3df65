package de.eltaza.rmd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class RmdDeathVanishPersistence {
    private static final String FILE_NAME = "rmd-deathvanish.txt";

    private RmdDeathVanishPersistence() {
    }

    public static Path getPath(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
    }

    public static Set<UUID> load(MinecraftServer server) {
        Path path = getPath(server);
        Set<UUID> result = new HashSet<>();
        if (!Files.exists(path)) {
            return result;
        }
        try (BufferedReader reader = Files.newBufferedReader(path)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    result.add(UUID.fromString(line));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            RmdMod.LOGGER.error("Failed to load deathvanish list from {}", path, e);
        }
        return result;
    }

    public static void save(MinecraftServer server, Set<UUID> armed) {
        Path path = getPath(server);
        try {
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path)) {
                for (UUID id : armed) {
                    writer.write(id.toString());
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            RmdMod.LOGGER.error("Failed to save deathvanish list to {}", path, e);
        }
    }
}
