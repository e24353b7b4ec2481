// Stands in for Bukkit's API.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
