// Stand-in for Minecraft's GameRules: nothing in the stand-in changes a rule, so each keeps its
// default.
package net.minecraft.world.level.gamerules;

public class GameRules {
    public static final Key<Boolean> IMMEDIATE_RESPAWN = new Key<>("immediate_respawn", false);

    public <T> T get(Key<T> rule) {
        return rule.defaultValue();
    }

    public record Key<T>(String name, T defaultValue) {
    }
}
