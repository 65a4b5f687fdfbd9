// Stand-in for a Minecraft server and the Bukkit API: loads plugins, dispatches commands, runs a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, whereas Bukkit's Server is an interface that the server software implements; load,
 * stop and main act out that software's plugin loading, shutdown and console.
 */
public class Server {
    private static final String LINES = "Lines: /<command> [args], hold|wear <MATERIAL>, inventory, hit|hurt <damage>, rightclick, sneak, walk,"
            + " place <MATERIAL> <x> <y> <z>, break <x> <y> <z>, gamemode <MODE>, stop";
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commandOwners = new HashMap<>();
    private final Map<String, String> usages = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Enables the main class of the loader's plugin.yml, data folder <pluginsFolder>/<name>
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(JavaPlugin.class).newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            commandOwners.put(command.getKey().toLowerCase(), plugin);
            usages.put(command.getKey().toLowerCase(), (String) command.getValue().get("usage"));
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    // Runs a typed command line such as "superenchant freeze"
    public void dispatch(CommandSender sender, String line) {
        // Returns nothing, whereas Bukkit's dispatchCommand tells whether a command was found;
        // names are matched ignoring case, as in Bukkit.
        String[] words = line.trim().split(" +");
        String name = words[0].toLowerCase();
        JavaPlugin plugin = commandOwners.get(name);
        if (plugin == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(usages.get(name).replace("<command>", words[0]));
        }
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    // The console: loads plugins/*.jar, then acts out each line typed
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        PluginManager events = server.getPluginManager();
        World world = new World();
        Player steve = new Player("Steve", new Location(world, 0.5, 64, 0.5, 0, 0));
        Player alex = new Player("Alex", new Location(world, 0.5, 64, 3.5, 0, 0));
        PlayerInventory inventory = steve.getInventory();
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
        }
        System.out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" +");
            String word = words[0];
            try {
                if (word.startsWith("/")) {
                    server.dispatch(steve, line.trim().substring(1));
                } else if (word.equals("hold")) {
                    inventory.setItemInHand(new ItemStack(Material.valueOf(words[1].toUpperCase())));
                } else if (word.equals("wear")) {
                    // The held item if it is of that material, else a new one
                    Material type = Material.valueOf(words[1].toUpperCase());
                    ItemStack item = inventory.getItemInHand().getType() == type ? inventory.getItemInHand() : new ItemStack(type);
                    if (type.name().endsWith("_BOOTS")) {
                        inventory.setBoots(item);
                    } else if (type.name().endsWith("_CHESTPLATE")) {
                        inventory.setChestplate(item);
                    } else {
                        throw new IllegalArgumentException("Not a *_CHESTPLATE or *_BOOTS");
                    }
                    if (item == inventory.getItemInHand()) {
                        inventory.setItemInHand(null);
                    }
                } else if (word.equals("inventory")) {
                    System.out.println("Hand: " + inventory.getItemInHand() + ", chestplate: " + inventory.getChestplate() + ", boots: " + inventory.getBoots());
                } else if (word.equals("hit") || word.equals("hurt")) {
                    Player attacker = word.equals("hit") ? steve : alex, target = attacker == steve ? alex : steve;
                    double damage = Double.parseDouble(words[1]);
                    events.callEvent(new EntityDamageByEntityEvent(attacker, target, damage));
                    // The console lowers the target's health itself, after the listeners and never
                    // below 0.
                    target.setHealth(Math.max(0, target.getHealth() - damage));
                } else if (word.equals("rightclick")) {
                    events.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
                } else if (word.equals("sneak") || word.equals("walk")) {
                    steve.setSneaking(word.equals("sneak"));
                    events.callEvent(new PlayerMoveEvent(steve));
                } else if (word.equals("place")) {
                    blockAt(world, words, 2).setType(Material.valueOf(words[1].toUpperCase()));
                } else if (word.equals("break")) {
                    Block block = blockAt(world, words, 1);
                    events.callEvent(new BlockBreakEvent(block, steve));
                    // Breaks the block and drops it whatever the listeners did; a Bukkit server
                    // skips the break for a cancelled event.
                    block.breakNaturally();
                } else if (word.equals("gamemode")) {
                    steve.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
                } else {
                    System.out.println(LINES);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(e + ". " + LINES);
            } catch (RuntimeException e) {
                // As a server does: show it and go on
                e.printStackTrace();
            }
        }
        server.stop();
    }

    private static Block blockAt(World world, String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }
}
