/*
 * Adds custom sword, armor and pickaxe effects to a Bukkit server by tagging items with plain lore
 * lines and reacting to game events when those lines are present. Players apply or strip a tag
 * with the superenchant and removeenchant commands, which write the lore onto the held item
 * through addLore and removeLore. Those two methods also record the lore under the item's material
 * name in a YAML config kept in memory, which is saved when the plugin is disabled. The hit,
 * right-click, movement and block-break handlers read the lore of the relevant item and apply
 * effects whose durations, cooldowns and switches come from getConfig(), with per-player cooldowns
 * kept as player metadata holding the last use time in milliseconds.
 */
package me.norlatix.superenchants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class SuperEnchants extends JavaPlugin implements Listener {
    /**
     * Holds config.yml as loaded in onEnable; addLore and removeLore edit it and onDisable writes
     * it back. Effect settings are read through getConfig() rather than through this field.
     */
    private FileConfiguration config;
    /**
     * Path of config.yml inside the plugin data folder, set in onEnable and reused by onDisable
     * for saving.
     */
    private File configFile;

    @Override
    public void onEnable() {
        // Register the event listener
        getServer().getPluginManager().registerEvents(this, this);

        // Log that the plugin has been enabled
        System.out.println("SuperEnchants has been enabled!");

        // Load the configuration file
        configFile = new File(getDataFolder(), "config.yml");
        // On first start the data folder may not exist, so it is created and the config.yml
        // packaged with the plugin is copied out without overwriting; the load below then has a
        // file to read.
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            saveResource("config.yml", false);
        }
        // This must be set before any command runs, because addLore and removeLore write into this
        // field.
        config = YamlConfiguration.loadConfiguration(configFile);

    }

    @Override
    public void onDisable() {
        // Log that the plugin has been disabled
        System.out.println("SuperEnchants has been disabled!");

        // Save the configuration file
        try {
            // Saves the lore records that addLore and removeLore made while running; a failure is
            // only printed, so disabling still completes.
            config.save(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // One handler serves three commands, told apart by name without regard to case. A sender
        // that is not a player gets no reply, and the method still returns true.
        if (cmd.getName().equalsIgnoreCase("superenchant")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // Returning false makes Bukkit show the command's usage text; this happens only
                // when no enchantment name is given.
                if (args.length == 0) {
                    return false;
                }
                ItemStack item = player.getInventory().getItemInHand();
                // The held item's kind is judged by the suffix of its material name, so
                // DIAMOND_SWORD and IRON_SWORD both count as swords. Only args[0] is used and it
                // is lowercased, so FIRE and fire both match.
                if (item.getType().toString().endsWith("_SWORD")) {
                    String enchant = args[0].toLowerCase();
                    switch (enchant) {
                        case "blindness":
                            // The success message is sent before addLore, so it appears even when
                            // the sword already carries this lore and nothing changes.
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with blindness!");
                            addLore(item, "Blindness", player);
                            break;
                        case "healthsteal":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with healthsteal!");
                            addLore(item, "Healthsteal", player);
                            break;
                        case "bleed":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with bleed!");
                            addLore(item, "Bleed", player);
                            break;
                        case "fire":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with fire!");
                            addLore(item, "Fire", player);
                            break;
                        case "lightning":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with lightning!");
                            addLore(item, "Lightning", player);
                            break;
                        case "teleport":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with teleport!");
                            addLore(item, "Teleport", player);
                            break;
                        case "freeze":
                            player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your sword with freeze!");
                            addLore(item, "Freeze", player);
                            break;
                        // Names that belong to other item kinds, such as jetpack given while
                        // holding a sword, land here.
                        default:
                            player.sendMessage("That enchantment does not exist!");
                            break;
                    }
                } else if (item.getType().toString().endsWith("_CHESTPLATE")) {
                    String enchant = args[0].toLowerCase();
                    if (enchant.equals("jetpack")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your chestplate with jetpack!");
                        addLore(item, "Jetpack", player);
                    } else {
                        player.sendMessage("That enchantment does not exist!");
                    }
                } else if (item.getType().toString().endsWith("_BOOTS")) {
                    String enchant = args[0].toLowerCase();
                    if (enchant.equals("explosive")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your boots with explosive!");
                        addLore(item, "Explosive", player);
                    } else {
                        player.sendMessage("That enchantment does not exist!");
                    }
                } else if (item.getType().toString().endsWith("_PICKAXE")) {
                    // Pickaxes accept excavator and autosmelt here; the stored lore text is the
                    // capitalised form that onBlockBreak checks for.
                    String enchant = args[0].toLowerCase();
                    if (enchant.equals("excavator")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your pickaxe with excavator!");
                        addLore(item, "Excavator", player);
                    } else if (enchant.equals("autosmelt")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully enchanted your pickaxe with autosmelt!");
                        addLore(item, "Autosmelt", player);
                    } else {
                        player.sendMessage("That enchantment does not exist!");
                    }
                } else {
                    player.sendMessage("You must be holding a sword, chestplate, or boots to enchant it!");
                }
            }
        } else if (cmd.getName().equalsIgnoreCase("listenchants")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // The list is fixed text and is not built from the switch cases above.
                player.sendMessage(ChatColor.GREEN + "Available enchants: blindness, healthsteal, bleed, fire, lightning, teleport, jetpack, explosive, excavator, autosmelt, and freeze");
            }
        } else if (cmd.getName().equalsIgnoreCase("removeenchant")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length == 0) {
                    return false;
                }
                // Mirrors the superenchant branch but calls removeLore; the text passed must match
                // the capitalised form addLore stored, e.g. Bleed.
                ItemStack item = player.getInventory().getItemInHand();
                if (item.getType().toString().endsWith("_SWORD")) {
                    String enchant = args[0].toLowerCase();
                    switch (enchant) {
                        case "blindness":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment blindness from your sword!");
                            removeLore(item, "Blindness", player);
                            break;
                        case "healthsteal":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment healthsteal from your sword!");
                            removeLore(item, "Healthsteal", player);
                            break;
                        case "bleed":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment bleed from your sword!");
                            removeLore(item, "Bleed", player);
                            break;
                        case "fire":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment fire from your sword!");
                            removeLore(item, "Fire", player);
                            break;
                        case "lightning":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment lightning from your sword!");
                            removeLore(item, "Lightning", player);
                            break;
                        case "teleport":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment teleport from your sword!");
                            removeLore(item, "Teleport", player);
                            break;
                        case "freeze":
                            player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment freeze from your sword!");
                            removeLore(item, "Freeze", player);
                            break;
                        default:
                            player.sendMessage("That enchantment does not exist!");
                            break;
                    }
                } else if (item.getType().toString().endsWith("_CHESTPLATE")) {
                    String enchant = args[0].toLowerCase();
                    if (enchant.equals("jetpack")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment jetpack from your chestplate!");
                        removeLore(item, "Jetpack", player);
                    } else {
                        player.sendMessage("That enchantment does not exist!");
                    }
                } else if (item.getType().toString().endsWith("_BOOTS")) {
                    String enchant = args[0].toLowerCase();
                    if (enchant.equals("explosive")) {
                        player.sendMessage(ChatColor.GREEN + "You have successfully removed the enchantment explosive from your boots!");
                        removeLore(item, "Explosive", player);
                    } else {
                        player.sendMessage("That enchantment does not exist!");
                    }
                } else {
                    // A held pickaxe also reaches this message, since this command has no pickaxe
                    // case.
                    player.sendMessage("You must be holding a sword, chestplate, or boots to remove an enchantment!");
                }
            }
        }
        // Every path except the two empty-argument checks returns true, including unknown
        // enchantments and non-player senders.
        return true;
    }

    /**
     * Appends one lore line to the held item unless an identical line is already present, then
     * records it under the item's material in the config field.
     */
    private void addLore(ItemStack item, String lore, Player player) {
        // getItemMeta hands back a copy, so the edited meta has to be set on the item again before
        // it takes effect.
        ItemMeta meta = item.getItemMeta();
        List<String> itemLore = meta.getLore();
        // An item with no lore yields null rather than an empty list, so a fresh list is started;
        // the duplicate check only applies when lore already exists.
        if (itemLore == null) {
            itemLore = new ArrayList<>();
        } else if (itemLore.contains(lore)) {
            // Item already has this enchantment
            return;
        }
        itemLore.add(lore);
        meta.setLore(itemLore);
        item.setItemMeta(meta);
        // Puts the updated stack back in the hand so the change shows on the player's item.
        player.getInventory().setItemInHand(item);

        // Record the change in the loaded config, which is saved on disable
        String itemKey = item.getType().toString();
        // A missing section is created on first use of a material, so the config gains one
        // top-level key per enchanted material.
        ConfigurationSection itemSection = config.getConfigurationSection(itemKey);
        if (itemSection == null) {
            itemSection = config.createSection(itemKey);
        }
        List<String> loreList = itemSection.getStringList("lore");
        if (loreList == null) {
            loreList = new ArrayList<>();
        }
        loreList.add(lore);
        itemSection.set("lore", loreList);
    }

    /**
     * Reverse of addLore: removes the named line from the held item and one matching entry from
     * the config record for its material. If the item lacks the line, neither the item nor the
     * config is touched.
     */
    private void removeLore(ItemStack item, String lore, Player player) {
        ItemMeta meta = item.getItemMeta();
        List<String> itemLore = meta.getLore();
        if (itemLore == null) {
            // Item has no lore
            return;
        }
        if (!itemLore.contains(lore)) {
            // Item does not have this enchantment
            return;
        }
        // List.remove(Object) drops only the first equal line; addLore never lets the same line
        // appear twice on one item.
        itemLore.remove(lore);
        meta.setLore(itemLore);
        item.setItemMeta(meta);
        player.getInventory().setItemInHand(item);

        // Record the change in the loaded config, which is saved on disable
        String itemKey = item.getType().toString();
        // The section is created here too, so a material with no earlier record ends up with an
        // empty lore list.
        ConfigurationSection itemSection = config.getConfigurationSection(itemKey);
        if (itemSection == null) {
            itemSection = config.createSection(itemKey);
        }
        List<String> loreList = itemSection.getStringList("lore");
        if (loreList == null) {
            loreList = new ArrayList<>();
        }
        // Removes a single occurrence, so with Fire listed twice under DIAMOND_SWORD one entry
        // remains after one sword is cleared.
        loreList.remove(lore);
        itemSection.set("lore", loreList);
    }
    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Only player-on-player damage is handled, and only when the attacker holds a sword. Each
        // lore check is independent, so a sword with several lines applies all of them on one hit.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            Player attacker = (Player) event.getDamager();
            Player target = (Player) event.getEntity();
            ItemStack item = attacker.getInventory().getItemInHand();
            if (item.getType().toString().endsWith("_SWORD")) {
                ItemMeta meta = item.getItemMeta();
                List<String> itemLore = meta.getLore();
                if (itemLore != null) {
                    if (itemLore.contains("Blindness")) {
                        int duration = getConfig().getInt("blindnessDuration");
                        // Durations are in ticks: a blindnessDuration of 100 gives five seconds at
                        // 20 ticks per second. Amplifier 0 is level I.
                        target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration, 0));
                    }
                    if (itemLore.contains("Healthsteal")) {
                        int healthSteal = getConfig().getInt("healthSteal");
                        // Heals the attacker by the event damage times the integer setting: 4.0
                        // damage with healthSteal 1 adds 4.0, and the sum is capped at max health,
                        // so 18 + 4 with a maximum of 20 gives 20.
                        double healthStealAmount = event.getDamage() * healthSteal;
                        attacker.setHealth(Math.min(attacker.getMaxHealth(), attacker.getHealth() + healthStealAmount));
                    }
                    if (itemLore.contains("Bleed")) {
                        int duration = getConfig().getInt("bleedDuration");
                        // Bleed is poison with amplifier 5, which is level VI, for bleedDuration
                        // ticks.
                        target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration, 5));
                    }
                    if (itemLore.contains("Fire")) {
                        int duration = getConfig().getInt("fireDuration");
                        // setFireTicks replaces the target's remaining burn time with fireDuration
                        // ticks.
                        target.setFireTicks(duration);
                    }
                    if (itemLore.contains("Lightning")) {
                        // Lightning on hit is gated by lightningOnAttack; the right-click use in
                        // onRightClick has its own switch, lightningRightClick.
                        boolean onHit = getConfig().getBoolean("lightningOnAttack");
                        if (onHit) {
                            target.getWorld().strikeLightning(target.getLocation());
                        }
                    }
                    if (itemLore.contains("Freeze")) {
                        int duration = getConfig().getInt("freezeDuration");
                        // Freeze is slowness with amplifier 5, level VI, for freezeDuration ticks.
                        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration, 5));
                    }
                }
            }
        }
    }
    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        // Only right-clicks into air trigger sword abilities; a right-click on a block is a
        // different action and is ignored.
        if (event.getAction() == Action.RIGHT_CLICK_AIR) {
            Player player = event.getPlayer();
            ItemStack item = player.getInventory().getItemInHand();
            // As with hits, only swords carry right-click abilities; both checks below run on the
            // same click unless a cooldown returns early.
            if (item.getType().toString().endsWith("_SWORD")) {
                ItemMeta meta = item.getItemMeta();
                List<String> itemLore = meta.getLore();
                if (itemLore != null) {
                    if (itemLore.contains("Lightning")) {
                        boolean onRightClick = getConfig().getBoolean("lightningRightClick");
                        if (onRightClick) {
                            int lightningCooldown = getConfig().getInt("lightningCooldown");
                            // A cooldown of zero or less turns the check off: no metadata is read
                            // or written, and each right-click strikes.
                            if (lightningCooldown > 0) {
                                if (player.hasMetadata("lightningCooldown")) {
                                    long lastLightning = player.getMetadata("lightningCooldown").get(0).asLong();
                                    // With lightningCooldown 5 and the last strike 2300 ms ago,
                                    // 2300 < 5000, so the player is told to wait 5 - 2300/1000 = 5
                                    // - 2 = 3 seconds; integer division rounds the elapsed part
                                    // down.
                                    if (System.currentTimeMillis() - lastLightning < lightningCooldown * 1000L) {
                                        player.sendMessage(ChatColor.RED + "You must wait " + (lightningCooldown - (System.currentTimeMillis() - lastLightning) / 1000) + " seconds before using this again!");
                                        // This return leaves the whole handler, so a sword with
                                        // both Lightning and Teleport also skips its teleport
                                        // while lightning is cooling down.
                                        return;
                                    }
                                }
                                // The timestamp is stored before the strike, so the cooldown
                                // starts at use. It lives only in player metadata and is not part
                                // of the config saved in onDisable.
                                player.setMetadata("lightningCooldown", new FixedMetadataValue(this, System.currentTimeMillis()));
                            }
                            // Strikes the block in the line of sight up to 100 blocks away; the
                            // null set is passed as the transparent-block argument.
                            Location target = player.getTargetBlock((HashSet) null, 100).getLocation();
                            player.getWorld().strikeLightning(target);
                        }
                    }
                    if (itemLore.contains("Teleport")) {
                        int teleportCooldown = getConfig().getInt("teleportCooldown");
                        if (teleportCooldown > 0) {
                            if (player.hasMetadata("teleportCooldown")) {
                                long lastTeleport = player.getMetadata("teleportCooldown").get(0).asLong();
                                if (System.currentTimeMillis() - lastTeleport < teleportCooldown * 1000L) {
                                    player.sendMessage(ChatColor.RED + "You must wait " + (teleportCooldown - (System.currentTimeMillis() - lastTeleport) / 1000) + " seconds before using this again!");
                                    return;
                                }
                            }
                            player.setMetadata("teleportCooldown", new FixedMetadataValue(this, System.currentTimeMillis()));
                        }
                        // getLastTwoTargetBlocks lists the block just before the sighted block and
                        // then the sighted block, so index 0 places the player just in front of
                        // what they look at, up to 100 blocks away.
                        Location target = ((Block) player.getLastTwoTargetBlocks((HashSet) null, 100).get(0)).getLocation();
                        player.teleport(target);
                    }
                }
            }
        }
    }
    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Runs on every movement event, so both armor checks repeat many times a second while a
        // player moves.
        Player player = event.getPlayer();
        ItemStack chestplate = player.getInventory().getChestplate();
        if (chestplate != null) {
            ItemMeta meta = chestplate.getItemMeta();
            List<String> itemLore = meta.getLore();
            // While sneaking in a Jetpack chestplate, each move sets velocity to half the look
            // direction with a fixed upward 0.5: looking level along X gives (1,0,0) times 0.5,
            // then Y set, so (0.5, 0.5, 0).
            if (itemLore != null && itemLore.contains("Jetpack") && player.isSneaking()) {
                player.setVelocity(player.getLocation().getDirection().multiply(0.5).setY(0.5));
            }
        }
        ItemStack boots = player.getInventory().getBoots();
        // Boots are checked separately from the chestplate, so a player wearing both can be
        // launched and cause an explosion on the same move.
        if (boots != null) {
            ItemMeta meta = boots.getItemMeta();
            List<String> itemLore = meta.getLore();
            if (itemLore != null && itemLore.contains("Explosive") && player.isSneaking()) {
                int explosiveCooldown = getConfig().getInt("explosiveCooldown");
                // With explosiveCooldown at zero or less no metadata is used, and each sneaking
                // move event creates an explosion.
                if (explosiveCooldown > 0) {
                    if (player.hasMetadata("explosiveCooldown")) {
                        long lastExplosive = player.getMetadata("explosiveCooldown").get(0).asLong();
                        if (System.currentTimeMillis() - lastExplosive < explosiveCooldown * 1000L) {
                            player.sendMessage(ChatColor.RED + "You must wait " + (explosiveCooldown - (System.currentTimeMillis() - lastExplosive) / 1000) + " seconds before using this again!");
                            // The return ends the handler; the jetpack check above has already run
                            // for this event.
                            return;
                        }
                    }
                    player.setMetadata("explosiveCooldown", new FixedMetadataValue(this, System.currentTimeMillis()));
                }
                int explosiveRadius = getConfig().getInt("explosiveRadius");
                // The configured radius is passed as the explosion power, centred on the player's
                // own position.
                player.getWorld().createExplosion(player.getLocation(), explosiveRadius);
            }
        }
    }
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInHand();
        // Pickaxe effects are checked on each block break by a player holding a pickaxe that has
        // any lore.
        if (item.getType().toString().endsWith("_PICKAXE")) {
            ItemMeta meta = item.getItemMeta();
            List<String> itemLore = meta.getLore();
            if (itemLore != null) {
                // Captured before autosmelt may turn the block to air, so the excavator check
                // below still compares neighbours against the original block type.
                Material broken = event.getBlock().getType();
                // Autosmelt is limited to survival mode; excavator below is not.
                if (player.getGameMode() == GameMode.SURVIVAL) {
                    Block block = event.getBlock();
                    if (block.getType() == Material.DIAMOND_ORE && itemLore.contains("Autosmelt")) {
                        // Setting the block to air before dropping makes the later ore checks see
                        // AIR, so at most one smelted drop is made per break, and that drop is a
                        // single item.
                        block.setType(Material.AIR);
                        block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.DIAMOND));
                    }
                    if (block.getType() == Material.GOLD_ORE && itemLore.contains("Autosmelt")) {
                        block.setType(Material.AIR);
                        block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.GOLD_INGOT));
                    }
                    if (block.getType() == Material.IRON_ORE && itemLore.contains("Autosmelt")) {
                        block.setType(Material.AIR);
                        block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.IRON_INGOT));
                    }
                }
                // Breaks only the four horizontal neighbours that share the broken block's type,
                // not those above or below, and does not spread further. breakNaturally gives the
                // neighbours their normal drops, without autosmelt.
                if (itemLore.contains("Excavator")) {
                    Block block = event.getBlock();
                    BlockFace[] faces = {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
                    for (BlockFace face : faces) {
                        Block relative = block.getRelative(face);
                        if (relative.getType() == broken) {
                            relative.breakNaturally();
                        }
                    }
                }
            }
        }
    }
}
