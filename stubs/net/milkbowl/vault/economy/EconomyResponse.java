// Stands in for Vault's API.
package net.milkbowl.vault.economy;

/**
 * Carries nothing here; Vault's EconomyResponse reports the amount, balance, error message and
 * success.
 */
public class EconomyResponse {
}
