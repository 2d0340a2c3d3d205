// Stand-in for Minecraft's DataComponentType: the key of one piece of an item stack's data, known by its name as
// the component type registry knows it.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class DataComponentType<T> {
    private static final Map<String, DataComponentType<?>> BY_NAME = new HashMap<>();

    private final String name;

    public DataComponentType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public static DataComponentType<?> byName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
