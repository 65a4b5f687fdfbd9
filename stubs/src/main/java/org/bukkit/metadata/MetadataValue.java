// Stand-in for the Bukkit API: a value that a plugin attaches to a player.
package org.bukkit.metadata;

public interface MetadataValue {
    long asLong();
}
