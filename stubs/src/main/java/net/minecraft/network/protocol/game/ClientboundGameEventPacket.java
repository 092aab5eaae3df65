// Stand-in for Minecraft's ClientboundGameEventPacket: a game event and its parameter.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet<Object> {
    public static final Type RAIN_LEVEL_CHANGE = new Type("RAIN_LEVEL_CHANGE");
    public static final Type WIN_GAME = new Type("WIN_GAME");
    public static final Type CHANGE_GAME_MODE = new Type("CHANGE_GAME_MODE");
    public static final Type DEMO_EVENT = new Type("DEMO_EVENT");
    public static final Type IMMEDIATE_RESPAWN = new Type("IMMEDIATE_RESPAWN");
    public static final Type LEVEL_CHUNKS_LOAD_START = new Type("LEVEL_CHUNKS_LOAD_START");

    public record Type(String name) {
        @Override
        public String toString() {
            return name;
        }
    }
}
