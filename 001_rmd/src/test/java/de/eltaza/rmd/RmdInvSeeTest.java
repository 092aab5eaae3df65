package de.eltaza.rmd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

class RmdInvSeeTest {
    @TempDir
    Path world;

    @Test
    void invseeShowsAndEditsTheTargetInventory() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "give Bob diamond 5", "give Bob apple 2",
                "Alice /invsee Bob", "click Alice 0", "info Bob", "click Alice 81", "info Bob", "/invsee Bob"));
        assertTrue(out.contains("Alice <- ClientboundOpenScreenPacket[containerId=1, menuType=generic_9x6, title=Bob's inventory]\n"
                + "Alice <- ClientboundContainerSetContentPacket[containerId=1, items={0=diamond x5, 1=apple x2}]\n"
                + "Alice <- chat: §8[§cRMD§8]§r Opened Bob's inventory."), out);
        assertTrue(out.contains("items={1=apple x2, 81=diamond x5}"), out);
        assertTrue(out.contains("targetedBy=0 inventory={1=apple x2}\n"), out);
        assertTrue(out.contains("targetedBy=0 inventory={0=diamond x5, 1=apple x2}\n"), out);
        assertTrue(out.endsWith("console: A player is required to run this command here\n"), out);
    }

    @Test
    void theViewClosesWhenTheTargetLeaves() throws Exception {
        String out = Main.run(world, List.of("join Alice op", "join Bob", "give Bob diamond 5", "Alice /invsee Bob",
                "leave Bob", "click Alice 0", "info Alice"));
        assertTrue(out.endsWith("targetedBy=0 inventory={}\n"), out);
    }
}
