// Stand-in for Minecraft's Entity: id, position, rotation, pose, fire and the flags the mod sets.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId = 1;

    public double fallDistance;
    private final int id = nextId++;
    private final UUID uuid;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    private boolean sharedFlagOnFire;
    private boolean silent;
    private boolean invisible;
    private boolean removed;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
        if (ticks <= 0) {
            sharedFlagOnFire = false;
        }
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public void setSharedFlagOnFire(boolean onFire) {
        this.sharedFlagOnFire = onFire;
    }

    public boolean displayFireAnimation() {
        return sharedFlagOnFire;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Called when the entity leaves the world, as a player does on disconnect. */
    public void setRemoved() {
        removed = true;
    }
}
