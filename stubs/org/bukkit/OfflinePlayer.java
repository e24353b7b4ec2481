// Stands in for Bukkit's API.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	Player getPlayer();
}
