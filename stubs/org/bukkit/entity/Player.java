// Stands in for Bukkit's API.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Declares only two of Bukkit's Player methods.
 */
public interface Player extends CommandSender, OfflinePlayer {
	PlayerInventory getInventory();
	ItemStack getItemInHand();
}
