package de.eltaza.rmd;

import static de.eltaza.rmd.RmdEffectsTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdBlackscreenTest {
    @TempDir
    Path world;

    @Test
    void blackscreenShowsTheLockedDialogOrTheClientOverlay() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "join Carol client", "Alice /blackscreen Bob",
                "tick 40", "Alice /blackscreen Bob", "tick 40", "Alice /blackscreen Carol", "esc",
                "Alice /blackscreen Carol", "tick 20"));
        assertEquals(3, count(out, "Bob <- ClientboundShowDialogPacket[dialog=Dialog[id=rmd-troll:blackscreen_locked"), out);
        assertTrue(out.contains("Bob <- ClientboundClearDialogPacket[]"), out);
        assertTrue(out.contains("Carol <- payload rmd-troll:blackscreen_active RmdBlackscreenActivePayload[active=true]\n"
                + "client screen: BlackOverlayScreen"), out);
        assertTrue(out.contains("client: BlackOverlayScreen stays open"), out);
        assertTrue(out.contains("RmdBlackscreenActivePayload[active=false]\nclient screen: none"), out);
        assertFalse(out.contains("shift_dismiss"), out);
    }

    @Test
    void anOpClosingTheOverlayTurnsTheBlackscreenOff() throws Exception {
        String out = Main.run(world, List.of("join Alice op client", "Alice /blackscreen Alice", "esc", "tick 40",
                "Alice /blackscreen Alice"));
        assertTrue(out.contains("client -> payload rmd-troll:shift_dismiss"), out);
        assertEquals(2, count(out, "Black screen enabled for Alice."), out);
    }
}
