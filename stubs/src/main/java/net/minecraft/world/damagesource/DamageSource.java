// Stand-in for Minecraft's DamageSource: the kind of damage, which names the death message.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
