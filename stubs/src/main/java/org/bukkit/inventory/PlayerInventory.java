// Stand-in for the Bukkit API: what a player holds and wears.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Keeps only the hand item, chestplate and boots, unlike Bukkit's full slotted inventory.
 */
public class PlayerInventory {
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    private ItemStack chestplate, boots;

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }
}
