// Stand-in for Minecraft's Registry: finds an entry by its key.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Function<Identifier, T> lookup;

    public Registry(Function<Identifier, T> lookup) {
        this.lookup = lookup;
    }

    public Optional<T> get(ResourceKey<T> key) {
        return Optional.ofNullable(lookup.apply(key.location()));
    }
}
