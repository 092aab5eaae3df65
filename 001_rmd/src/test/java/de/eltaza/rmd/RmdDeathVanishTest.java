package de.eltaza.rmd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdDeathVanishTest {
    private static final String FIRE_RESISTANCE = "effect=fire_resistance, duration=200";

    @TempDir
    Path world;

    @Test
    void anArmedOpsDeathIsSeenThenTheOpReturnsVanished() throws Exception {
        String out = Main.run(world, List.of("join Alice op client", "join Bob", "Alice /deathvanish", "tick 20",
                "hurt Alice 100", "tick 60", "info Alice", "hurt Alice 5", "tick 200", "info Alice"));
        assertTrue(out.contains("Alice <- ClientboundGameEventPacket[event=IMMEDIATE_RESPAWN, param=1.0]\n"
                + "Alice <- chat: §8[§cRMD§8]§r DeathVanish enabled."), out);
        assertTrue(out.contains("Alice <- ClientboundSetActionBarTextPacket[text=§8[§cRMD§8]§r §cDeathVanish§7: §aON]"), out);
        assertTrue(out.contains("Bob <- chat: Alice died\nBob <- ClientboundEntityEventPacket[entityId=1, eventId=3]"), out);
        assertFalse(out.contains("Alice <- ClientboundPlayerCombatKillPacket"), out);
        assertFalse(out.contains("client screen:"), out);
        assertTrue(out.contains("Bob <- ClientboundRemoveEntitiesPacket[id=1]"), out);
        assertTrue(out.contains("Alice: health=20.0 food=20 pose=STANDING mayfly=true flying=false silent=true invisible=false "
                + "fire=false effects=[MobEffectInstance[" + FIRE_RESISTANCE), out);
        assertTrue(out.contains("pos=(0.5, 64.0, 0.5)"), out);
        assertFalse(out.contains("health=15.0"), out);
        assertTrue(out.contains("[text=§8[§cRMD§8]§r §aVanish§7: §aON §8| §cDeathVanish§7: §aON]"), out);
        assertTrue(out.contains("Alice <- ClientboundRemoveMobEffectPacket[entityId=1, effect=fire_resistance]"), out);
        assertTrue(out.contains("fire=false effects=[] pos="), out);

        out = Main.run(world, List.of("join Alice op", "Alice /deathvanish"));
        assertTrue(out.contains("Alice <- ClientboundGameEventPacket[event=IMMEDIATE_RESPAWN, param=1.0]"), out);
        assertTrue(out.endsWith("Alice <- ClientboundGameEventPacket[event=IMMEDIATE_RESPAWN, param=0.0]\n"
                + "Alice <- chat: §8[§cRMD§8]§r DeathVanish disabled.\n"), out);
    }

    @Test
    void anUnarmedDeathShowsTheDeathScreen() throws Exception {
        String out = Main.run(world, List.of("join Alice op client", "join Bob", "hurt Alice 100", "tick 20", "info Alice"));
        assertTrue(out.contains("Alice <- ClientboundPlayerCombatKillPacket[playerId=1, message=Alice died]\n"
                + "client screen: Screen \"You Died!\""), out);
        assertTrue(out.contains("Bob <- ClientboundEntityEventPacket[entityId=1, eventId=60]"), out);
        assertTrue(out.contains("client: screen=Screen \"You Died!\" deadOrDying=true"), out);
    }
}
