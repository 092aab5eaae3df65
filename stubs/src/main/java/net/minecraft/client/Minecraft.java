// Stand-in for Minecraft's client: its player, its screens, its tasks and its payloads to the
// server.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;

    public final Gui gui = new Gui();
    public LocalPlayer player;
    private final Consumer<CustomPacketPayload> toServer;
    private MinecraftServer singleplayerServer;

    public Minecraft(LocalPlayer player, Consumer<CustomPacketPayload> toServer) {
        this.player = player;
        this.toServer = toServer;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Everything here runs on one thread, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** The stand-in client always plays on the dedicated stand-in server. */
    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void sendToServer(CustomPacketPayload payload) {
        toServer.accept(payload);
    }
}
