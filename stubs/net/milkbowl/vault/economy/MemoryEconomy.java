// Stands in for an economy plug-in behind Vault: each player's balance, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<OfflinePlayer, Double> balances = new HashMap<>();

	public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }
	public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player, 0.0); }
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) { return depositPlayer(player, -amount); }

	/**
	 * Returns an empty response, unlike Vault's, which reports the balance and whether the
	 * transaction succeeded.
	 */
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		balances.put(player, getBalance(player) + amount);
		return new EconomyResponse();
	}
}
