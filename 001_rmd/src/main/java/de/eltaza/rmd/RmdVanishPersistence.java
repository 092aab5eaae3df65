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

public final class RmdVanishPersistence {
    /**
     * One UUID per line in the world root. Blank lines and surrounding whitespace are ignored when
     * loading.
     */
    private static final String FILE_NAME = "rmd-vanished.txt";

    private RmdVanishPersistence() {
    }

    public static Path getPath(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
    }

    /**
     * A missing file gives an empty set. If reading fails or a line is malformed, the error is
     * logged and the UUIDs parsed before that line are returned.
     */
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
            RmdMod.LOGGER.error("Failed to load vanished list from {}", path, e);
        }
        return result;
    }

    public static void save(MinecraftServer server, Set<UUID> vanished) {
        Path path = getPath(server);
        try {
            Files.createDirectories(path.getParent());
            // newBufferedWriter truncates the file, so each save replaces the whole list. An empty
            // set produces an empty file.
            try (BufferedWriter writer = Files.newBufferedWriter(path)) {
                for (UUID id : vanished) {
                    writer.write(id.toString());
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            RmdMod.LOGGER.error("Failed to save vanished list to {}", path, e);
        }
    }
}
