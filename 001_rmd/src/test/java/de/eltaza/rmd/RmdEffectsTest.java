package de.eltaza.rmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdEffectsTest {
    private static final String RESPAWN = "Bob <- ClientboundRespawnPacket";
    private static final String DEMO = "Bob <- ClientboundGameEventPacket[event=DEMO_EVENT";

    @TempDir
    Path world;

    private String run(String... lines) throws Exception {
        return Main.run(world, List.of(lines));
    }

    static int count(String out, String part) {
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void loadingScreenIsResentEvery100TicksUntilReleased() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /loadingscreen Bob", "tick 200",
                "Alice /loadingscreen Bob", "tick 200");
        assertEquals(4, count(out, RESPAWN), out);
        String release = out.substring(out.lastIndexOf(RESPAWN));
        int level = release.indexOf("Bob <- ClientboundSetTimePacket");
        int info = release.indexOf("Bob <- ClientboundContainerSetContentPacket");
        int teleport = release.indexOf("Bob <- ClientboundPlayerPositionPacket");
        assertTrue(0 < level && level < info && info < teleport, release);
        assertTrue(out.contains("Loading screen disabled (released) for Bob."), out);
    }

    @Test
    void demoScreenRepeatsPersistsAndTurnsOff() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /demoscreen Bob", "tick 40");
        assertEquals(3, count(out, DEMO), out);
        assertTrue(out.contains("Bob <- payload rmd-troll:demo_active RmdDemoActivePayload[active=true]"), out);
        assertTrue(Files.readString(world.resolve("rmd-demo.txt")).contains(
                "faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b"));

        out = run("join Alice op", "join Bob", "Alice /demoscreen off Bob", "tick 40", "Alice /demoscreen off Bob");
        assertEquals(1, count(out, DEMO), out);
        assertTrue(out.contains("Bob <- ClientboundGameEventPacket[event=CHANGE_GAME_MODE"), out);
        assertTrue(out.contains("Bob <- ClientboundGameEventPacket[event=LEVEL_CHUNKS_LOAD_START"), out);
        assertTrue(out.endsWith("Alice <- chat: §8[§cRMD§8]§r Bob does not have demo screen active.\n"), out);
    }

    @Test
    void anOpClosingTheDemoPopupTurnsItOff() throws Exception {
        String out = run("join Alice op client", "Alice /demoscreen Alice", "tick 20", "esc", "tick 40");
        assertTrue(out.contains("client screen: PopupScreen"), out);
        assertEquals(1, count(out, "Alice <- ClientboundGameEventPacket[event=DEMO_EVENT"), out);
        assertTrue(out.contains("client -> payload rmd-troll:shift_dismiss"), out);
        assertTrue(out.contains("Alice <- payload rmd-troll:demo_active RmdDemoActivePayload[active=false]"), out);
        assertTrue(out.endsWith("client screen: none\n"), out);
    }

    @Test
    void creditsPlayTheWinGameEvent() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /credit Bob");
        assertTrue(out.contains("Bob <- ClientboundGameEventPacket[event=WIN_GAME, param=0.0]"), out);
    }

    @Test
    void resourcePackIsPushedReplacedAndPopped() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /resourcepack Bob https://example.invalid/pack.zip",
                "Alice /resourcepack Bob https://example.invalid/two.zip", "Alice /resourcepack Bob off",
                "Alice /resourcepack Bob off", "Alice /resourcepack Bob ftp://x");
        assertEquals(2, count(out, "required=true"), out);
        assertEquals(2, count(out, "Bob <- ClientboundResourcePackPopPacket[id=Optional.empty]"), out);
        assertTrue(out.contains("Bob has no applied resource pack."), out);
        assertTrue(out.contains("URL must start with http:// or https://."), out);
    }

    @Test
    void fakeDisconnectKicksWithANetworkMessage() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /fakedc Bob", "info Bob");
        assertTrue(out.contains("Bob <- ClientboundDisconnectPacket[reason=Internal Exception: "), out);
        assertTrue(out.contains("Alice <- chat: Bob left the game"), out);
        assertTrue(out.contains("no player named Bob is online"), out);
    }

    @Test
    void serverJoinSendsTheTransfer() throws Exception {
        String out = run("join Alice op", "join Bob", "Alice /serverjoin Bob play.example.invalid",
                "Alice /serverjoin Bob host:0");
        assertTrue(out.contains("Bob <- ClientboundTransferPacket[host=play.example.invalid, port=25565]"), out);
        assertTrue(out.endsWith("Alice <- chat: §8[§cRMD§8]§r Invalid port\n"), out);
    }

    @Test
    void transferAddressRules() {
        assertEquals(new RmdEffects.TransferTarget("host", 25565), RmdEffects.TransferTarget.parse(" host "));
        assertEquals(new RmdEffects.TransferTarget("host", 25570), RmdEffects.TransferTarget.parse("host:25570"));
        assertEquals(new RmdEffects.TransferTarget("::1", 25570), RmdEffects.TransferTarget.parse("[::1]:25570"));
        assertEquals(new RmdEffects.TransferTarget("::1", 25565), RmdEffects.TransferTarget.parse("::1"));
        for (String bad : List.of("host:99999", "host:0", "[::1]:x")) {
            assertEquals("Invalid port", assertThrows(IllegalArgumentException.class,
                    () -> RmdEffects.TransferTarget.parse(bad)).getMessage(), bad);
        }
        assertThrows(IllegalArgumentException.class, () -> RmdEffects.TransferTarget.parse("  "));
    }
}
