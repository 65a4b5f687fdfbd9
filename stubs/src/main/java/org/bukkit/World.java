// Stand-in for the Bukkit API: a world of blocks; lightning, explosions and drops are only recorded.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    public final List<String> happened = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    /**
     * Returns nothing, whereas Bukkit's strikeLightning, createExplosion and dropItemNaturally
     * return the strike, a success flag and the dropped item.
     */
    public void strikeLightning(Location location) {
        record("lightning strikes at " + location);
    }

    public void createExplosion(Location location, float power) {
        record("explosion of power " + power + " at " + location);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        record(item + " dropped at " + location);
    }

    private void record(String event) {
        happened.add(event);
        System.out.println(event);
    }
}
