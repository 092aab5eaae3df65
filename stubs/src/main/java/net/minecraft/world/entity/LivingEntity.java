// Stand-in for Minecraft's LivingEntity: health, hurt and death timers, attributes, the combat
// tracker and the death tick.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public int hurtTime;
    public int deathTime;
    private float health = getMaxHealth();
    private final Map<String, AttributeInstance> attributes = new HashMap<>();
    private final CombatTracker combatTracker = new CombatTracker();

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public AttributeInstance getAttribute(String attribute) {
        return attributes.computeIfAbsent(attribute, name -> new AttributeInstance(Attributes.defaultValue(name)));
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    /** After 20 ticks of dying the death is shown done (the smoke puff, entity event 60). */
    protected void tickDeath() {
        deathTime++;
        if (deathTime == 20) {
            level().broadcastEntityEvent(this, (byte) 60);
        }
    }
}
