// Stands in for a Bukkit server: loads the plug-in named in plugin.yml, with Vault and an economy, for one player typing at standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {
	public final MemoryEconomy economy = new MemoryEconomy();
	public final ConsolePlayer player = new ConsolePlayer();
	public final SignBlock sign = new SignBlock();
	public final List<String> console = new ArrayList<>();
	private final CommandSender consoleSender = new CommandSender() {
		public boolean hasPermission(String name) { return true; }
		public void sendMessage(String message) { console.add(message); System.out.println(message); }
	};
	private final PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final JavaPlugin plugin;
	private boolean enabled = true;

	public StandInServer(File pluginsFolder, boolean withVault) throws Exception {
		Bukkit.setServer(this);
		if (withVault) {
			plugins.put("Vault", new Plugin() {});
			services.put(Economy.class, new RegisteredServiceProvider<Economy>(economy));
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), true);
		server.economy.depositPlayer(server.player, args.length > 0 ? Double.parseDouble(args[0]) : 0);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) server.type(line);
		server.disablePlugin(server.plugin);
	}

	public void type(String line) throws Exception {
		CommandSender sender = line.startsWith("console /") ? consoleSender : player;
		if (sender == consoleSender) line = line.substring(8);
		if (line.startsWith("/")) {
			String[] words = line.substring(1).split(" ");
			Map<String, Object> command = description.getCommands().get(words[0]);
			if (!enabled || command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
			else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(String.valueOf(command.getOrDefault("usage", "/<command>")).replace("<command>", words[0]));
		} else if (line.startsWith("sign ")) {
			String[] lines = {line.substring(5), "", "", ""};
			SignChangeEvent event = new SignChangeEvent(player, lines);
			fire(event);
			sign.lines = event.isCancelled() ? new String[] {"", "", "", ""} : lines;
		} else if (line.equals("click")) {
			fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
		} else if (line.equals("hand")) {
			System.out.println(player.getItemInHand());
		}
	}

	private void fire(Object event) throws Exception {
		if (!enabled) return;
		// Calls every @EventHandler method whose parameter type fits, in registration order.
		// Bukkit instead orders handlers by priority and honours ignoreCancelled.
		for (Listener listener : listeners) for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
	}

	public PluginManager getPluginManager() { return this; }
	public ServicesManager getServicesManager() { return this; }
	public Plugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public void disablePlugin(Plugin plugin) {
		if (!enabled) return;
		enabled = false;
		// Always disables the loaded plug-in and ignores the argument, unlike Bukkit, which
		// disables the plug-in passed in.
		this.plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }

	public static class ConsolePlayer implements Player, PlayerInventory {
		public final Set<String> denied = new HashSet<>();
		public final List<String> messages = new ArrayList<>();
		private final ItemStack[] slots = new ItemStack[36];

		ConsolePlayer() { Arrays.fill(slots, new ItemStack(Material.AIR)); }

		public boolean hasPermission(String name) { return !denied.contains(name); }
		public void sendMessage(String message) { messages.add(message); System.out.println(message); }
		public PlayerInventory getInventory() { return this; }
		/**
		 * Always returns slot 0, whereas Bukkit returns the selected hotbar slot.
		 */
		public ItemStack getItemInHand() { return slots[0]; }

		private int slot(ItemStack item) {
			for (int i = 0; i < slots.length; i++) if (slots[i].isSimilar(item)) return i;
			return -1;
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				int similar = slot(items[i]), empty = slot(new ItemStack(Material.AIR));
				// Adds the whole amount to the first similar stack with no size limit. Bukkit
				// fills a stack only up to the maximum stack size.
				if (similar >= 0) slots[similar].setAmount(slots[similar].getAmount() + items[i].getAmount());
				else if (empty >= 0) slots[empty] = items[i];
				else left.put(i, items[i]);
			}
			return left;
		}

		public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				// Takes only from the first similar stack and empties it when it holds no more
				// than asked, reporting no shortfall. Bukkit removes across stacks and returns
				// what it could not take.
				int similar = slot(items[i]);
				if (similar < 0) left.put(i, items[i]);
				else if (slots[similar].getAmount() > items[i].getAmount()) slots[similar].setAmount(slots[similar].getAmount() - items[i].getAmount());
				else slots[similar] = new ItemStack(Material.AIR);
			}
			return left;
		}
	}

	public static class SignBlock implements Block, Sign {
		private String[] lines = {"", "", "", ""};

		public BlockState getState() { return this; }
		public String getLine(int index) { return lines[index]; }
	}
}
