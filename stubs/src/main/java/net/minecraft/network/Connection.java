// Stand-in for Minecraft's Connection: the network channel to one player's client. What it sends
// is handed to the console, which prints it and, for the mod's client, acts on it.
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;

import standin.Console;

public class Connection {
    private final String name;
    private final boolean modClient;

    public Connection(String name, boolean modClient) {
        this.name = name;
        this.modClient = modClient;
    }

    public boolean isModClient() {
        return modClient;
    }

    public void send(Packet<?> packet) {
        Console.receive(name, modClient, packet);
    }
}
