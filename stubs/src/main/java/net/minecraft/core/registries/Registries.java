// Stand-in for Minecraft's Registries: the registry keys used here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.dialog.Dialog;

public final class Registries {
    public static final ResourceKey<Registry<Dialog>> DIALOG = new ResourceKey<>(
            Identifier.fromNamespaceAndPath("minecraft", "root"), Identifier.fromNamespaceAndPath("minecraft", "dialog"));

    private Registries() {
    }
}
