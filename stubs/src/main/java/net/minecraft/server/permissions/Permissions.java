// Stand-in for Minecraft's permission sets: a permission level, compared with the level a check
// requires.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permissions NONE = new Permissions(0);
    public static final Permissions COMMANDS_GAMEMASTER = new Permissions(2);
    public static final Permissions ALL = new Permissions(4);

    private final int level;

    private Permissions(int level) {
        this.level = level;
    }

    public boolean hasPermission(Permissions required) {
        return level >= required.level;
    }
}
