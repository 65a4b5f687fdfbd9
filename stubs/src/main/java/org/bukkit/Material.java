// Stand-in for the Bukkit API: the blocks and items that the plugin and its tries use.
package org.bukkit;

public enum Material {
    AIR, STONE, DIAMOND_ORE, GOLD_ORE, IRON_ORE, DIAMOND, GOLD_INGOT, IRON_INGOT,
    IRON_SWORD, DIAMOND_SWORD, IRON_CHESTPLATE, IRON_BOOTS, IRON_PICKAXE
}
