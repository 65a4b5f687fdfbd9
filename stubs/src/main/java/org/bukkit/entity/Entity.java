// Stand-in for the Bukkit API: anything that takes part in a fight.
package org.bukkit.entity;

public interface Entity {
}
