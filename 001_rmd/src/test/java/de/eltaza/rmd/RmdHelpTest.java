package de.eltaza.rmd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdHelpTest {
    @TempDir
    Path world;

    @Test
    void helpListsEveryCommandForAnOpAndIsUnknownToOthers() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "Alice /rmd help", "Bob /rmd help",
                "Alice /rmd hepl", "Alice /rmd help"));

        for (String command : List.of("/loadingscreen <player>", "/demoscreen off <player>", "/credit <player>",
                "/resourcepack <player> off", "/fakedc <player>", "/serverjoin <player> <host>", "/invsee <player>",
                "/vanish", "/deathvanish", "/fakeleave", "/fakejoin", "/rmd help")) {
            assertTrue(out.contains("Alice <- chat:   §e" + command), command);
        }
        assertTrue(out.contains("Bob <- chat: Unknown or incomplete command"), out);
        assertTrue(out.contains("Alice <- chat: Unknown or incomplete command, see below for error: rmd hepl"), out);
        // The console goes on after the mistyped line.
        assertTrue(out.lastIndexOf("§c§lRMD §8| §fCommand help") > out.indexOf("rmd hepl"), out);
    }
}
