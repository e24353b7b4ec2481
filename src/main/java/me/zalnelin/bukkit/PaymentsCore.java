/*
 * Lets players turn their Vault economy balance into physical bank-note items and back again. The
 * withdraw command checks the balance and builds a note item whose first lore line records its
 * value. It debits the account only once the note fits in the inventory. The deposit command and
 * right-clicks on deposit signs read that lore line back, credit the amount and consume one note.
 * Deposit signs are made by editing a sign, which rewrites its first line into a colored marker
 * that the click handler then matches exactly. The economy provider is looked up once at enable
 * and kept in a static field; messages, note material, note name and limits all come from the
 * plugin config.
 */
package me.zalnelin.bukkit;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin main class and its own event listener, so onEnable registers this same
 * instance for sign and interact events.
 */
public class PaymentsCore extends JavaPlugin implements Listener {

	
	/**
	 * Set by setupEconomy during onEnable and left null if Vault or a provider is missing, in
	 * which case onEnable disables the plugin.
	 */
	public static Economy economy = null;
	
	
    /**
     * Returns true only when the Vault plugin is loaded, an Economy service is registered with the
     * services manager, and that registration yields a non-null provider; each earlier failure
     * returns false before the field is assigned.
     */
    private boolean setupEconomy()
    {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return economy != null;
    }
	
	
	/**
	 * Listeners are registered before the economy check, and the default config is written only
	 * when an economy is found, so a failed start returns before saveDefaultConfig runs.
	 */
	public void onEnable(){
		this.getLogger().info("Has Been Enabled!"); 
        
		Bukkit.getPluginManager().registerEvents(this, this);
       
        if (!setupEconomy() ) {
            getLogger().severe("Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Copies the bundled config.yml into the data folder if none exists there; every handler
        // reads its keys through getConfig on each use.
        saveDefaultConfig();
	}
	
	public void onDisable(){
		
	}
	
	
	
	
	//deposit signs 
	@EventHandler
	public void onSignChange(SignChangeEvent event) { 
		Player player = event.getPlayer(); 
		// Only players with the create permission are handled at all; without it a sign reading
		// deposit stays plain text, which the click handler will not match.
		if (player.hasPermission("transactions.createsign")) { 
			if (getConfig().getBoolean("Options.UseSigns")) {
		           // The match ignores case, so Deposit or DEPOSIT both qualify; the line is then
		           // replaced with the dark blue [Deposit] marker that onInteract compares against
		           // exactly.
		           if (event.getLine(0).equalsIgnoreCase("deposit")) { 
		        	   event.setLine(0, ChatColor.DARK_BLUE + "[Deposit]");
		                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " Successfully Created Deposit Sign!"); }
			} else if (event.getLine(0).equalsIgnoreCase("deposit")) {
		        // When signs are turned off in config, a permitted player who writes deposit gets
		        // an error and the edit is cancelled, so no marker sign can be made.
		        player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " Deposit Signs Are Disabled, Enable Them In Config!");
				event.setCancelled(true);
		       } 
			} 
		}
	 
		
		
		//uses bank note, and deposits money from it
		 @EventHandler
		    public void onInteract(PlayerInteractEvent event)
		    {
		        Player player = event.getPlayer();
				
				
		        // The else at the end of this check sends the denial message for any interact
		        // event by a player lacking the deposit permission, whether or not a sign was
		        // clicked.
		        if (player.hasPermission("transactions.deposit")) {
		        	
		            if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
		            {
		            	 // For RIGHT_CLICK_BLOCK a block was clicked, and only block states that
		            	 // are signs are examined further.
		            	 BlockState bs = event.getClickedBlock().getState();
		            	 if (bs instanceof Sign) {
		                 Sign sign =(Sign)bs;
		                 String line0 = sign.getLine(0);
		               

		    
		                 // The comparison includes the color code, so only signs produced through
		                 // onSignChange, or text carrying the same color prefix, act as deposit
		                 // signs.
		                 if ((line0.equals(ChatColor.DARK_BLUE + "[Deposit]"))) {

		            
		                   // A note is recognized by the material named in Options.NoteItem plus
		                   // having any display name and any lore; the name itself is not compared
		                   // with Options.NoteNames.
		                   if (player.getInventory().getItemInHand().getType() == Material.getMaterial(getConfig().getString("Options.NoteItem")) && player.getItemInHand().getItemMeta().hasDisplayName() && player.getItemInHand().getItemMeta().hasLore()) {
		                         // A single held note is removed outright, while a stack is
		                         // reduced by one in the else branch, so each click redeems
		                         // exactly one note's value.
		                         if (player.getInventory().getItemInHand().getAmount() == 1) {
		                    		 if ((player.getItemInHand().getItemMeta().getLore().get(0)).contains(ChatColor.GRAY + "Worth: $")) {
		                    		 // Strips the gray prefix written by the withdraw command,
		                    		 // leaving only the number text; for a note made with
		                    		 // /withdraw 25 the lore reads Worth: $25.0 and this yields
		                    		 // 25.0.
		                    		 String lore = player.getItemInHand().getItemMeta().getLore().get(0).replace(ChatColor.GRAY + "Worth: $", "");
		                    
		                    		 // Double.valueOf throws NumberFormatException if the
		                    		 // remaining text is not a number.
		                    		 double worth = Double.valueOf(lore);
		                        // The account is credited before the item is taken, and the
		                        // balance in the message is read after the deposit.
		                        economy.depositPlayer(player, worth);
		                        	    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Have Deposited " +  ChatColor.GRAY + "$" + worth + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + ", Your Balance Is Now " + ChatColor.GRAY + "$" + ChatColor.GRAY + (economy.getBalance(player)) + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + "!");
		                           
		                        	   // The held stack has an amount of one here, so removeItem
		                        	   // takes away one matching note.
		                        	   player.getInventory().removeItem(player.getInventory().getItemInHand()); 
		                        
		                    		
		                    		 }
		                    		 } else {
		                    		    	 if ((player.getItemInHand().getItemMeta().getLore().get(0)).contains(ChatColor.GRAY + "Worth: $")) {
		                    		    		 String lore = player.getItemInHand().getItemMeta().getLore().get(0).replace(ChatColor.GRAY + "Worth: $", "");
		                    		                    		
		                    		    		 double worth = Double.valueOf(lore);
		                    		            economy.depositPlayer(player, worth);
		                    		            
		                    		            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Have Deposited " +  ChatColor.GRAY + "$" + worth + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + ", Your Balance Is Now " + ChatColor.GRAY + "$" + ChatColor.GRAY + (economy.getBalance(player)) + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + "!");
		                    		            
		                    		    		 
		                    		    	// Lowers the held stack by one, leaving the remaining
		                    		    	// notes in hand.
		                    		    	player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount()-1);

		                    		             
		                    		    	 }
		                    		             
		                    		    	                     
		                    		 } 
		                    	 
				 
		            } else {
		        	    // Reached when a deposit sign is clicked without a recognizable note in
		        	    // hand.
		        	    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " You Must Be Holding A Bank Note To Do That!");
		            } 
		            
		                 
		            } 
		            }
		            } 
		        
		        } else {
		    
		            player.sendMessage(ChatColor.RED + "You don't have access to that command!"); }}
		        



	//all commands go here
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every command needs a player, because notes are taken from and put into the sender's
		// hand and inventory.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_RED + "Only players can use that command!");
			return true;
		}
		final Player player = (Player)sender; 
		
		if(cmd.getName().equalsIgnoreCase("withdraw")){ 
            if (player.hasPermission("transactions.withdraw")) {
		           // Any argument count other than one falls through to the usage message.
		           if (args.length == 1) {
		        	   
		           	double takeamount = 0;
		           	try {
		           		// Accepts any text that Double.parseDouble parses, including decimals and
		           		// negatives; non-numeric input returns early with an error.
		           		takeamount = Double.parseDouble(args[0]);
		           	}
		           	catch (NumberFormatException e) {
		           		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " Incorrect Value, Try Again!");
		           		return true;
		           	}
		            // The minimum is exclusive: with Options.MinWithdraw at 10, an amount of 10 is
		            // rejected and 10.5 passes. Zero and negative amounts are also rejected
		            // whenever the minimum is zero or more.
		            if (takeamount <= getConfig().getInt("Options.MinWithdraw")) {
		            	String min = getConfig().getString("Options.MinWithdraw");
		                player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " Your Withdraw Must Be More Than " + ChatColor.GRAY + "$" + min + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor"))) + "!");
		                return true; 
		                }
		            	  // Only checks the balance; the debit waits until the note has been
		            	  // placed in the inventory.
		            	  if (economy.has(player, takeamount)) {
		                		
		                		
		                		
		                		
		                		
		                    	ArrayList<String> Worth = new ArrayList<String>();
			     				// Uses the same Options.NoteItem key that the deposit paths match
			     				// against, so changing it in config leaves notes of the old
			     				// material unrecognized.
			     				ItemStack Note = new ItemStack(Material.getMaterial(getConfig().getString("Options.NoteItem")));
		   					    ItemMeta NoteMeta = Note.getItemMeta();
		     					NoteMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Options.NoteNames")));
		     					// This lore format has to stay in step with the prefix stripped in
		     					// both deposit paths; the amount is appended in Double's string
		     					// form, so 25 becomes $25.0.
		     					Worth.add(ChatColor.GRAY + "Worth: $" + takeamount);
		   				    	NoteMeta.setLore(Worth);
		     					Note.setItemMeta(NoteMeta);
		     					// addItem returns the items that did not fit, so a non-empty
		     					// result means there was no room, and returning here leaves the
		     					// balance untouched.
		     					if (!player.getInventory().addItem(Note).isEmpty()) {
		     						player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " Your Inventory Is Full!");
		     						return true;
		     					}
		     					// The debit happens only after the note has been added, so a full
		     					// inventory never costs money.
		     					economy.withdrawPlayer(player, takeamount);
		     					// The message echoes the raw argument, so /withdraw 25 shows $25
		     					// while the note's lore says $25.0.
		     					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Have Withdrawn " + ChatColor.GRAY + "$" + args[0] + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + ", Your Balance Is Now " + ChatColor.GRAY + "$" + ChatColor.GRAY + (economy.getBalance(player)) + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + "!");
		     		
		                   	} else {
		                	    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Don't Have " + ChatColor.GRAY + "$" + takeamount  + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + " To Withdraw!");
		                	}
		            } else {
		                player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " Usage: " + ChatColor.GRAY + "/withdraw <amount>");
		            } 
            } else {
                player.sendMessage(ChatColor.DARK_RED  + "You do not have access to that command!");
            } 
		} else if(cmd.getName().equalsIgnoreCase("deposit")) {
			   // Runs the same note checks, parsing and stack handling as a deposit-sign click,
			   // but needs no sign.
			   if (player.hasPermission("transactions.deposit")) {
	        	   
	                if (player.getInventory().getItemInHand().getType() == Material.getMaterial(getConfig().getString("Options.NoteItem")) && player.getItemInHand().getItemMeta().hasDisplayName() && player.getItemInHand().getItemMeta().hasLore()) {
	                      if (player.getInventory().getItemInHand().getAmount() == 1) {
	                 		 if ((player.getItemInHand().getItemMeta().getLore().get(0)).contains(ChatColor.GRAY + "Worth: $")) {
	                		 String lore = player.getItemInHand().getItemMeta().getLore().get(0).replace(ChatColor.GRAY + "Worth: $", "");
	                 
	                		 double worth = Double.valueOf(lore);
	                     economy.depositPlayer(player, worth);
	                     player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Have Deposited " +  ChatColor.GRAY + "$" + worth + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + ", Your Balance Is Now " + ChatColor.GRAY + "$" + ChatColor.GRAY + (economy.getBalance(player)) + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + "!");
		                     player.getInventory().removeItem(player.getInventory().getItemInHand()); 
	                     
	                 		
	                 		 }
	                 		 } else {
	                    	 // As in the sign path, a note whose first lore line lacks the worth
	                    	 // prefix is left alone and no message is sent.
	                    	 if ((player.getItemInHand().getItemMeta().getLore().get(0)).contains(ChatColor.GRAY + "Worth: $")) {
	                    		 String lore = player.getItemInHand().getItemMeta().getLore().get(0).replace(ChatColor.GRAY + "Worth: $", "");
	                    		                    		
	                    		 double worth = Double.valueOf(lore);
	                            economy.depositPlayer(player, worth);
	                            
	                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.Prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor")) + " You Have Deposited " +  ChatColor.GRAY + "$" + worth + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + ", Your Balance Is Now " + ChatColor.GRAY + "$" + ChatColor.GRAY + (economy.getBalance(player)) + (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.MSGColor"))) + "!");
	                            
	                    		 
	                    	player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount()-1);
	                             
	                    	 }
	                             
	                    	                     
	                 } 
	                		 
	                		 } else {
	                			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorPrefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("Chat-Formatting.ErrorMSGColor")) + " You Must Be Holding A Bank Note To Do That!");
	                			
	                		}
			   } else {
		    
			       player.sendMessage(ChatColor.DARK_RED  + "You do not have access to that command!");
			    }
		} else if(cmd.getName().equalsIgnoreCase("transactions")) {
			// Requires the admin permission. Exactly one argument equal to reload, in any case,
			// rereads config.yml, while any other single argument gets an unknown-command reply.
			// Zero or several arguments show the info banner, with the version taken from
			// plugin.yml.
			if (player.hasPermission("transactions.admin")) { 
	            if (args.length == 1) {
	            	if (args[0].equalsIgnoreCase("reload")) {
	    				// Every handler calls getConfig each time it runs, so reloaded values
	    				// apply at once to messages, limits and note material.
	    				reloadConfig();
	    				player.sendMessage(ChatColor.GREEN + "Transactions Reloaded!"); 
	    			} else {
	    				player.sendMessage(ChatColor.WHITE + "Unknown command, type '/help' for help");
	    			} 
	            } else {
	            	player.sendMessage(ChatColor.DARK_AQUA + "--------]- " + ChatColor.AQUA + "TransactionsLite" + ChatColor.DARK_AQUA + " -[--------");
	            	player.sendMessage(ChatColor.BLUE + "     Author: " + ChatColor.GRAY + "SampleAuthor" + ChatColor.BLUE + "  Version: " + ChatColor.GRAY + this.getDescription().getVersion());
	            	player.sendMessage(ChatColor.BLUE + "        Make Purchases, The Safer Way!");
	            	player.sendMessage(ChatColor.DARK_AQUA + "----------------------------------");
	            }
			} else {
				player.sendMessage(ChatColor.DARK_RED + "You dont have access to that command!");
			}
		}
        	// Always returns true, so Bukkit never prints the plugin.yml usage text, even for
        	// command names not handled above.
        	return true; 
        }
	
	
	
}
