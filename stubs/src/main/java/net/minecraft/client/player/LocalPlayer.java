// Stand-in for Minecraft's LocalPlayer: the client's own player, its permissions and health.
package net.minecraft.client.player;

import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;

public class LocalPlayer {
    private final NameAndId nameAndId;
    private final Permissions permissions;
    private float health = 20.0F;

    public LocalPlayer(NameAndId nameAndId, Permissions permissions) {
        this.nameAndId = nameAndId;
        this.permissions = permissions;
    }

    public NameAndId nameAndId() {
        return nameAndId;
    }

    public Permissions permissions() {
        return permissions;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }
}
