// Stand-in for Minecraft's CombatTracker: the damage taken since the fight began, and the death
// message it gives.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class CombatTracker {
    private final List<DamageSource> entries = new ArrayList<>();

    public void recordDamage(DamageSource source) {
        entries.add(source);
    }

    public Component getDeathMessage(Component victim) {
        String msgId = entries.isEmpty() ? "generic" : entries.get(entries.size() - 1).msgId();
        return Component.translatable("death.attack." + msgId, victim);
    }

    /** The stand-in's fights end with the check: what was recorded is dropped. */
    public void recheckStatus() {
        entries.clear();
    }
}
