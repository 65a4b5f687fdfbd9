// Stand-in for the Bukkit API: one block of a world, AIR until set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z, 0, 0);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y, z + face.modZ);
    }

    // Drops an item of this block's material and leaves air
    public boolean breakNaturally() {
        if (type == Material.AIR) {
            return false;
        }
        System.out.println(type + " broken at " + getLocation());
        world.dropItemNaturally(getLocation(), new ItemStack(type));
        type = Material.AIR;
        return true;
    }
}
