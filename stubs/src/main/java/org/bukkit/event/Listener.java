// Stand-in for the Bukkit API: an object with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
