// Stands in for Bukkit's API.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount = 1;
	private ItemMeta meta = new Meta();

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	/**
	 * Returns the live meta, even for AIR; Bukkit returns a copy, or null for AIR.
	 */
	public ItemMeta getItemMeta() { return meta; }
	public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta; return true; }

	public boolean isSimilar(ItemStack stack) {
		// Compares only type, name and lore, unlike Bukkit.
		return stack.type == type && Objects.equals(stack.meta.getDisplayName(), meta.getDisplayName()) && Objects.equals(stack.meta.getLore(), meta.getLore());
	}

	public String toString() { return type + " x" + amount + " " + meta.getDisplayName() + " " + meta.getLore(); }

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		public boolean hasDisplayName() { return name != null; }
		public String getDisplayName() { return name; }
		public void setDisplayName(String name) { this.name = name; }
		public boolean hasLore() { return lore != null; }
		public List<String> getLore() { return lore; }
		public void setLore(List<String> lore) { this.lore = lore; }
	}
}
