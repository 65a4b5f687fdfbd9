/*
 * Runs the plugin end to end inside a small in-process server. JUnit builds a new instance for
 * each test, so each test gets a fresh temporary plugins folder, server, world and pair of
 * players. Each test loads the plugin, types commands as Steve and passes events through the
 * server's plugin manager. Results are read back from Steve's messages and item lore, Alex's
 * effects and fire, and the world's record of lightning, explosions and drops. The events here
 * only carry data, so every change they show is the plugin's own doing.
 */
package me.norlatix.superenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SuperEnchantsTest {
    @TempDir
    File plugins;
    final Server server = new Server();
    final World world = new World();
    /**
     * Yaw 0 faces south (+z), and Alex stands three blocks south, so Alex is in Steve's line of
     * sight; the right-click test also relies on Steve facing +z.
     */
    final Player steve = new Player("Steve", new Location(world, 0.5, 64, 0.5, 0, 0));
    final Player alex = new Player("Alex", new Location(world, 0.5, 64, 3.5, 0, 0));

    @BeforeEach
    void enable() throws Exception {
        // Reads plugin.yml from the test class path and puts the plugin's data folder inside the
        // temporary folder, so each test starts with no saved config.
        server.load(getClass().getClassLoader(), plugins);
    }

    private ItemStack hold(String type, String... enchants) {
        // A new item on each call, so enchants from an earlier call never carry over; the returned
        // stack is what is held after the commands, which some tests then wear.
        steve.getInventory().setItemInHand(new ItemStack(Material.valueOf(type)));
        for (String enchant : enchants) {
            server.dispatch(steve, "superenchant " + enchant);
        }
        return steve.getInventory().getItemInHand();
    }

    private String lore() {
        // String.valueOf turns a lore that was never set into "null" and an emptied one into "[]",
        // and the assertions tell these apart.
        return String.valueOf(steve.getInventory().getItemInHand().getItemMeta().getLore());
    }

    private String lastMessage() {
        return steve.messages.get(steve.messages.size() - 1);
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private Block place(String type, int x, int z) {
        Block block = world.getBlockAt(x, 64, z);
        block.setType(Material.valueOf(type));
        return block;
    }

    @Test
    void enableWritesTheSettingsAndDisableSavesTheLore() throws Exception {
        File config = new File(plugins, "SuperEnchants/config.yml");
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("explosiveRadius: 3"));
        hold("DIAMOND_SWORD", "freeze");
        server.stop();
        // onDisable writes the held item's lore under its material name, in the block style that
        // FileConfiguration.save writes.
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("DIAMOND_SWORD:\n  lore:\n  - Freeze\n"));
    }

    @Test
    void superenchantAddsTheLoreOnceAndAnswersMistakes() {
        // Item, enchant, lore: each added once
        for (String[] item : new String[][] {{"SWORD", "freeze", "Freeze"}, {"CHESTPLATE", "jetpack", "Jetpack"}, {"BOOTS", "explosive", "Explosive"},
                {"PICKAXE", "autosmelt", "Autosmelt"}, {"PICKAXE", "excavator", "Excavator"}}) {
            // Each enchant is sent twice; the lore holding it once shows the repeat is not added,
            // and the message checked is the reply to the second command.
            hold("IRON_" + item[0], item[1], item[1]);
            assertTrue(lastMessage().endsWith("your " + item[0].toLowerCase() + " with " + item[1] + "!"));
            assertEquals("[" + item[2] + "]", lore());
        }
        // A new sword given a chestplate enchant: the error comes back and the lore stays null,
        // never set.
        hold("IRON_SWORD", "jetpack");
        assertEquals("That enchantment does not exist!null", lastMessage() + lore());
        hold("STONE", "freeze");
        assertEquals("You must be holding a sword, chestplate, or boots to enchant it!", lastMessage());
        // With no argument the handler returns false, and the server sends plugin.yml's usage with
        // <command> replaced by the label as typed.
        server.dispatch(steve, "SuperEnchant");
        assertEquals("/SuperEnchant <enchant>", lastMessage());
    }

    @Test
    void listenchantsNamesThem() {
        server.dispatch(steve, "listenchants");
        assertTrue(lastMessage().contains("Available enchants: blindness"));
    }

    @Test
    void removeenchantRemovesTheLore() {
        // Item, enchant to remove, lore left
        for (String[] item : new String[][] {{"SWORD", "fire", "[Bleed]"}, {"SWORD", "freeze", "[Bleed]"}, {"CHESTPLATE", "jetpack", "[]"}, {"BOOTS", "explosive", "[]"}}) {
            // Bleed is sent first on every item; for the chestplate and boots the emptied [] shows
            // it never entered the lore.
            hold("IRON_" + item[0], "bleed", item[1]);
            server.dispatch(steve, "removeenchant " + item[1]);
            assertTrue(lastMessage().endsWith(item[1] + " from your " + item[0].toLowerCase() + "!"));
            assertEquals(item[2], lore());
        }
    }

    @Test
    void hittingWithAnEnchantedSwordHarmsTheTarget() {
        hold("IRON_SWORD");
        // Nothing lowers Alex's health here, so only the plugin's effects are measured.
        call(new EntityDamageByEntityEvent(steve, alex, 4));
        assertEquals("[][]", alex.effects + "" + world.happened);
        hold("IRON_SWORD", "blindness", "bleed", "freeze", "fire", "lightning", "healthsteal");
        // Healthsteal: 10 + 4 damage gives 14; the later 10 would reach 24 but stops at the
        // maximum of 20.
        steve.setHealth(10);
        call(new EntityDamageByEntityEvent(steve, alex, 4));
        assertEquals("[BLINDNESS for 100 ticks, amplifier 0, POISON for 100 ticks, amplifier 5, SLOW for 100 ticks, amplifier 5]", alex.effects.toString());
        assertEquals("100 [lightning strikes at (0.5, 64.0, 3.5)]", alex.getFireTicks() + " " + world.happened);
        assertEquals(14, steve.getHealth());
        call(new EntityDamageByEntityEvent(steve, alex, 10));
        assertEquals(20, steve.getHealth());
    }

    @Test
    void rightClickingTheAirStrikesOrTeleportsThenWaits() {
        // Steve's sight south stops at this stone: lightning hits its block corner (0, 64, 6), and
        // teleport lands on the air block before it, (0, 64, 5).
        place("STONE", 0, 6);
        for (String enchant : new String[] {"lightning", "teleport"}) {
            hold("IRON_SWORD", enchant);
            call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
            // The second click falls within the cooldown and is refused; the single lightning
            // entry proves it did not strike again.
            call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
            assertTrue(lastMessage().contains("You must wait 10 seconds"));
        }
        // Steve moved although the lightning cooldown had just started, so the two enchants wait
        // separately.
        assertEquals("[lightning strikes at (0.0, 64.0, 6.0)] (0.0, 64.0, 5.0)", world.happened + " " + steve.getLocation());
    }

    @Test
    void sneakingLiftsTheJetpackAndExplodesTheBoots() {
        // hold returns the held stack, so the worn chestplate and boots carry the enchanted lore.
        steve.getInventory().setChestplate(hold("IRON_CHESTPLATE", "jetpack"));
        steve.getInventory().setBoots(hold("IRON_BOOTS", "explosive"));
        call(new PlayerMoveEvent(steve));
        assertEquals("(0.0, 0.0, 0.0)[]", steve.getVelocity() + "" + world.happened);
        steve.setSneaking(true);
        call(new PlayerMoveEvent(steve));
        call(new PlayerMoveEvent(steve));
        // One explosion for two sneaking moves, since the second falls within the cooldown; its
        // power 3.0 equals the explosiveRadius: 3 written to the config.
        assertEquals("(0.0, 0.5, 0.5)[explosion of power 3.0 at (0.5, 64.0, 0.5)]", steve.getVelocity() + "" + world.happened);
        assertTrue(lastMessage().contains("You must wait 10 seconds"));
    }

    @Test
    void autosmeltDropsTheSmeltedOreInSurvivalOnly() {
        hold("IRON_PICKAXE", "autosmelt");
        for (String ore : new String[] {"DIAMOND", "GOLD", "IRON"}) {
            Block block = place(ore + "_ORE", 0, 0);
            call(new BlockBreakEvent(block, steve));
            // The event alone breaks nothing, so AIR is set by the plugin; each ore reuses the
            // same cached block at (0, 64, 0).
            assertEquals(Material.AIR, block.getType());
        }
        steve.setGameMode(GameMode.CREATIVE);
        // In creative this ore drops nothing: the record below holds only the three survival
        // drops.
        call(new BlockBreakEvent(place("IRON_ORE", 0, 0), steve));
        assertEquals("[DIAMOND dropped at (0.0, 64.0, 0.0), GOLD_INGOT dropped at (0.0, 64.0, 0.0), IRON_INGOT dropped at (0.0, 64.0, 0.0)]", world.happened.toString());
    }

    @Test
    void excavatorBreaksTheSameBlocksNorthEastSouthAndWest() {
        hold("IRON_PICKAXE", "excavator");
        Block ore = place("IRON_ORE", 1, 2);
        Block[] sides = {place("STONE", 0, -1), place("STONE", 1, 0), place("STONE", 0, 1), place("STONE", -1, 0)};
        call(new BlockBreakEvent(place("STONE", 0, 0), steve));
        // Around (0, 64, 2) the only non-air side is the iron ore, and it survives, so only blocks
        // of the broken block's material go.
        call(new BlockBreakEvent(place("STONE", 0, 2), steve));
        for (Block side : sides) {
            assertEquals(Material.AIR, side.getType());
        }
        assertEquals(Material.IRON_ORE, ore.getType());
    }
}
