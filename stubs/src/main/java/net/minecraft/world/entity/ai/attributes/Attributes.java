// Stand-in for Minecraft's Attributes: the attributes used here, by name, with their defaults.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String MOVEMENT_SPEED = "movement_speed";
    public static final String JUMP_STRENGTH = "jump_strength";

    private Attributes() {
    }

    public static double defaultValue(String attribute) {
        return attribute.equals(MOVEMENT_SPEED) ? 0.1D : 0.42D;
    }
}
