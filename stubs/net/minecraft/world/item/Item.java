// Stand-in for Minecraft's Item, each known by its name as the item registry knows it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    private final String name;

    public Item(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    static Item byName(String name) {
        return BY_NAME.getOrDefault(name, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
