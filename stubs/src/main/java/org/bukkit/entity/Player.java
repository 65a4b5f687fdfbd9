// Stand-in for the Bukkit API: a player, who keeps what is said to them and prints each change.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
    public final List<String> messages = new ArrayList<>();
    public final List<PotionEffect> effects = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;
    private double health = 20;
    private int fireTicks;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        show("reads: " + message.replaceAll("\u00A7.", ""));
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        return 20;
    }

    /**
     * Takes any value, whereas Bukkit throws IllegalArgumentException for health below 0 or above
     * the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
        show("has " + health + " health");
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
        show("burns for " + ticks + " ticks");
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        show("gets " + effect);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    /**
     * Gives null for a key that was never set, whereas Bukkit gives an empty list.
     */
    public List<MetadataValue> getMetadata(String key) {
        return metadata.get(key);
    }

    /**
     * Replaces every value under the key, whereas Bukkit keeps one value per owning plugin.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, Collections.singletonList(value));
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        show("teleports to " + location);
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        show("flies off at " + velocity);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The transparent set is ignored and only air is passed through, which Bukkit does only when
     * that set is null.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return getLastTwoTargetBlocks(transparent, maxDistance).get(1);
    }

    // Steps a block at a time the way the player faces, to the first that is not air or the last: the one before, then it
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        Vector direction = location.getDirection();
        List<Block> blocks = new ArrayList<>();
        for (int i = 0; ; i++) {
            blocks.add(getWorld().getBlockAt((int) Math.floor(location.getX() + direction.getX() * i),
                    (int) Math.floor(location.getY() + direction.getY() * i), (int) Math.floor(location.getZ() + direction.getZ() * i)));
            if (i > 0 && (blocks.get(i).getType() != Material.AIR || i >= maxDistance)) {
                return blocks.subList(i - 1, i + 1);
            }
        }
    }

    private void show(String change) {
        System.out.println(name + " " + change);
    }
}
