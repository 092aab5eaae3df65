// Stand-in for Minecraft's Registry: finds an entry by its key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Function<Identifier, T> lookup;
    private final Map<Identifier, Optional<T>> entries = new HashMap<>();

    public Registry(Function<Identifier, T> lookup) {
        this.lookup = lookup;
    }

    /** An entry is looked up once; later calls get the same entry (or the same absence). */
    public Optional<T> get(ResourceKey<T> key) {
        return entries.computeIfAbsent(key.location(), id -> Optional.ofNullable(lookup.apply(id)));
    }
}
