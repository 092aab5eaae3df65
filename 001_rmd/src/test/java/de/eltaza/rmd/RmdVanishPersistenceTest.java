package de.eltaza.rmd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RmdVanishPersistenceTest {
    @TempDir
    Path world;

    @Test
    void loadSkipsBlankLinesAndStopsAtAMalformedOne() throws Exception {
        UUID first = UUID.randomUUID();
        UUID afterBadLine = UUID.randomUUID();
        Files.writeString(world.resolve("rmd-vanished.txt"), "  " + first + "  \n\nnot-a-uuid\n" + afterBadLine + "\n");
        MinecraftServer server = new MinecraftServer(world);

        assertEquals(Set.of(first), RmdVanishPersistence.load(server));
        assertEquals(Set.of(), RmdVanishPersistence.load(new MinecraftServer(world.resolve("missing"))));
    }
}
