// Stand-in for Create 6 SimpleRegistry (a plain map).
package com.simibubi.create.api.registry;

import java.util.IdentityHashMap;
import java.util.Map;

public class SimpleRegistry<K, V> {
    private final Map<K, V> values = new IdentityHashMap<>();

    public void register(K object, V value) {
        if (values.putIfAbsent(object, value) != null) throw new IllegalArgumentException("Already registered: " + object);
    }

    /**
     * Looks up direct entries only; Create's registry also asks its registered providers.
     */
    public V get(K object) { return values.get(object); }
}
