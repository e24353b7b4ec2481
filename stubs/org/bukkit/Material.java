// Stands in for Bukkit's API.
package org.bukkit;

public enum Material {
	AIR, PAPER;

	public static Material getMaterial(String name) {
		for (Material material : values()) if (material.name().equals(name)) return material;
		return null;
	}
}
