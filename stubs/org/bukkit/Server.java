// Stands in for Bukkit's API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
	PluginManager getPluginManager();
	ServicesManager getServicesManager();
}
