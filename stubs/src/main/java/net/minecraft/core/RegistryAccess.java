// Stand-in for Minecraft's RegistryAccess: the data-driven registries (here only dialogs).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.dialog.Dialog;

public class RegistryAccess {
    private final Registry<Dialog> dialogs = new Registry<>(Dialog::load);

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if (key.equals(Registries.DIALOG)) {
            return (Registry<T>) dialogs;
        }
        throw new IllegalStateException("Missing registry: " + key.location());
    }
}
