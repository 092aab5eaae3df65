// Stand-in for Minecraft's MobEffectInstance: an effect with its duration, amplifier and flags.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
        boolean showIcon) {
    public MobEffect getEffect() {
        return effect;
    }
}
