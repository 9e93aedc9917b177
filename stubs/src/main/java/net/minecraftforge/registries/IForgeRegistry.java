// Stand-in for Forge's IForgeRegistry: entries by id, and ids by entry.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * Any key is accepted at any time and a repeated key overwrites, unlike Forge, which rejects
     * additions once registries freeze.
     */
    public void register(ResourceLocation key, V value) { values.put(key, value); keys.put(value, key); }
    public V getValue(ResourceLocation key) { return values.get(key); }
    public ResourceLocation getKey(V value) { return keys.get(value); }
}
