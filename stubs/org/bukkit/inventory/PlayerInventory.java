// Stands in for Bukkit's API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	ItemStack getItemInHand();
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
