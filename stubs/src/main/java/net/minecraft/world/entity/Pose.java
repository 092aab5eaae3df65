// Stand-in for Minecraft's Pose: the poses used here.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    DYING
}
