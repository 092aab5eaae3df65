package de.eltaza.rmd;

import static de.eltaza.rmd.RmdEffectsTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdVanishTest {
    private static final String ALICE_ID = "10920508-d5d8-3eed-93d2-92f193afe7d7";

    @TempDir
    Path world;

    @Test
    void vanishHidesProtectsAndComesBack() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "Alice /vanish", "tick 40",
                "hurt Alice 5", "hurt Bob 5", "open Alice", "open Bob", "burn Alice", "mob Alice", "info Alice",
                "tick", "info Alice", "Alice /v", "info Alice"));
        assertTrue(out.contains("Alice <- chat: §8[§cRMD§8]§r Vanish enabled."), out);
        assertTrue(out.contains("Bob <- ClientboundPlayerInfoRemovePacket[profileIds=[" + ALICE_ID + "]]\n"
                + "Bob <- ClientboundRemoveEntitiesPacket[id="), out);
        assertEquals(2, count(out, "Alice <- ClientboundSetActionBarTextPacket[text=§8[§cRMD§8]§r §aVanish§7: §aON]"), out);
        assertTrue(out.contains("Bob <- ClientboundSetHealthPacket[health=15.0"), out);
        assertFalse(out.contains("Alice <- ClientboundSetHealthPacket"), out);
        assertFalse(out.contains("Bob <- ClientboundBlockEventPacket"), out);
        assertTrue(out.contains("Alice <- ClientboundBlockEventPacket"), out);
        assertTrue(out.contains("Alice: health=20.0 food=20 pose=STANDING mayfly=true flying=false silent=true "
                + "invisible=false fire=false effects=[] pos=(0.5, 64.0, 0.5) targetedBy=1"), out);
        assertTrue(out.contains("fire=false effects=[] pos=(0.5, 64.0, 0.5) targetedBy=0"), out);
        assertTrue(out.contains("Alice <- chat: §8[§cRMD§8]§r Vanish disabled."), out);
        assertTrue(out.contains("Bob <- ClientboundPlayerInfoUpdatePacket[entries=[Alice]]\nBob <- ClientboundAddEntityPacket"), out);
        assertTrue(out.endsWith("mayfly=false flying=false silent=false invisible=false fire=false effects=[] "
                + "pos=(0.5, 64.0, 0.5) targetedBy=0 inventory={}\n"), out);
        assertEquals("", Files.readString(world.resolve("rmd-vanished.txt")).strip());
    }

    @Test
    void aVanishedPlayerRejoinsUnannouncedAfterARestart() throws Exception {
        Main.run(world, List.of("join Alice op", "Alice /vanish"));
        assertEquals(ALICE_ID, Files.readString(world.resolve("rmd-vanished.txt")).strip());

        String out = Main.run(world, List.of("join Bob", "join Alice op", "tick", "leave Alice"));
        assertFalse(out.contains("Alice joined the game"), out);
        assertFalse(out.contains("Alice left the game"), out);
        assertTrue(out.contains("Bob <- ClientboundRemoveEntitiesPacket"), out);
        assertTrue(out.contains("Alice <- payload rmd-troll:vanish_active RmdVanishActivePayload[active=true]"), out);
    }

    @Test
    void fakeLeaveAndFakeJoin() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "Alice /fakeleave", "Alice /fakeleave",
                "Alice /fakejoin", "Alice /fakejoin", "Alice /vanish", "Alice /fakeleave", "Alice /fakejoin"));
        assertTrue(out.contains("Bob <- chat: Alice left the game\n"
                + "Bob <- ClientboundPlayerInfoRemovePacket[profileIds=[" + ALICE_ID + "]]"), out);
        assertTrue(out.contains("You are already fake-left. Use /fakejoin."), out);
        assertTrue(out.contains("Bob <- chat: Alice joined the game\nBob <- ClientboundPlayerInfoUpdatePacket[entries=[Alice]]"), out);
        assertTrue(out.contains("You are not fake-left. Use /fakeleave first."), out);
        // Vanished, the fake join is announced but Alice stays hidden.
        assertTrue(out.endsWith("Bob <- chat: Alice joined the game\nAlice <- chat: §8[§cRMD§8]§r Fake join sent.\n"), out);
    }

    @Test
    void aRealLeaveEndsTheFakeLeave() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "Alice /fakeleave", "leave Alice",
                "join Alice op", "Alice /fakeleave"));
        assertEquals(2, count(out, "Alice <- chat: §8[§cRMD§8]§r Fake leave sent."), out);
    }
}
