// Stand-in for Minecraft's MobEffects: the effects used here.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect DARKNESS = new MobEffect("darkness");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance");

    private MobEffects() {
    }
}
