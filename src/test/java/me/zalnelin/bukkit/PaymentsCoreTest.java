/*
 * Drives a plug-in that turns economy money into paper bank notes and back, running it through
 * StandInServer with one test per behaviour. Each test calls start, which captures the
 * TransactionsLite logger into log and loads the plug-in in a temporary folder, with or without
 * the Vault economy. It then credits the console player 500 and types lines as commands, sign
 * edits or clicks. Assertions read the player's messages, the economy balance, the item in hand,
 * the sign's lines and the console's output.
 */
package me.zalnelin.bukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaymentsCoreTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> log = new ArrayList<>();
	private StandInServer server;
	private StandInServer.ConsolePlayer player;

	/**
	 * The handler is attached before the server is built because the plug-in is enabled, and logs,
	 * inside the StandInServer constructor. The 500 is credited straight to the economy after
	 * enabling, so each test starts from that balance whether or not the plug-in stayed enabled.
	 */
	private void start(boolean withVault, String... lines) throws Exception {
		Logger.getLogger("TransactionsLite").addHandler(new Handler() {
			public void publish(LogRecord record) { log.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		});
		server = new StandInServer(folder.getRoot(), withVault);
		player = server.player;
		server.economy.depositPlayer(player, 500);
		for (String line : lines) server.type(line);
	}

	/**
	 * Returns the most recent message, and fails with an index error when the player has received
	 * none.
	 */
	private String last() { return player.messages.get(player.messages.size() - 1); }
	private double balance() { return server.economy.getBalance(player); }
	private void writeConfig(String options) throws Exception { Files.write(new File(folder.getRoot(), "TransactionsLite/config.yml").toPath(), ("Options:\n  " + options + "\n").getBytes()); }

	@Test public void enableHooksVaultAndWritesConfig() throws Exception {
		start(true);
		assertEquals(Arrays.asList("Has Been Enabled!"), log);
		assertTrue(new File(folder.getRoot(), "TransactionsLite/config.yml").exists());
	}

	/**
	 * Without Vault the plug-in disables itself while enabling. The server then treats its
	 * commands as unknown and fires no sign event, so the typed text stays on the sign.
	 */
	@Test public void withoutVaultThePluginIsDisabled() throws Exception {
		start(false, "/transactions", "sign deposit");
		assertEquals(Arrays.asList("Has Been Enabled!", "Disabled due to no Vault dependency found!"), log);
		assertEquals(Arrays.asList("Unknown command. Type \"/help\" for help."), player.messages);
		assertEquals("deposit", server.sign.getLine(0));
	}

	/**
	 * Both notes are worth $50 and are therefore similar, so the second joins the first stack. The
	 * balance is 500 - 50 - 50 = 400, with one message per withdrawal.
	 */
	@Test public void withdrawGivesNotesThatStack() throws Exception {
		start(true, "/withdraw 50", "/withdraw 50");
		assertEquals(400, balance(), 0);
		assertEquals("PAPER x2 \u00A7aBank Note [\u00A77Worth: $50.0]", player.getItemInHand().toString());
		assertEquals(2, player.messages.size());
		assertTrue(last().contains(" You Have Withdrawn \u00A77$50\u00A7e, Your Balance Is Now \u00A77$\u00A77400.0"));
	}

	/**
	 * Non-numeric, zero, over-balance and missing amounts each give one message, in that order,
	 * and none of them takes money.
	 */
	@Test public void withdrawRefusals() throws Exception {
		start(true, "/withdraw ten", "/withdraw 0", "/withdraw 501", "/withdraw");
		assertTrue(player.messages.get(0).endsWith(" Incorrect Value, Try Again!"));
		assertTrue(player.messages.get(1).contains(" Your Withdraw Must Be More Than \u00A77$0"));
		assertTrue(player.messages.get(2).contains(" You Don't Have \u00A77$501.0"));
		assertTrue(player.messages.get(3).endsWith(" Usage: \u00A77/withdraw <amount>"));
		assertEquals(4, player.messages.size());
		assertEquals(500, balance(), 0);
	}

	/**
	 * Withdrawing 0.1, 0.2, up to 3.6 puts 36 different notes into the 36 slots and takes 0.1 ×
	 * 666 = 66.6, leaving 433.4. The $5 note then finds no similar or empty slot, so the balance
	 * stays where it is. The 1e-9 tolerance absorbs the rounding from summing tenths in doubles.
	 */
	@Test public void withdrawIntoAFullInventoryKeepsTheMoney() throws Exception {
		start(true);
		for (int i = 1; i <= 36; i++) server.type("/withdraw " + i / 10.0);
		server.type("/withdraw 5");
		assertTrue(last().endsWith(" Your Inventory Is Full!"));
		assertEquals(433.4, balance(), 1e-9);
	}

	@Test public void consoleCommandsAreRefused() throws Exception {
		start(true, "console /transactions reload");
		assertEquals(Arrays.asList("\u00A74Only players can use that command!"), server.console);
	}

	/**
	 * Each /deposit cashes one note: 400 becomes 450 with one note left, then 500 with the slot
	 * back to plain air, whose name and lore are null. A third deposit with an empty hand is
	 * refused.
	 */
	@Test public void depositTakesOneNoteFromTheStack() throws Exception {
		start(true, "/withdraw 50", "/withdraw 50", "/deposit");
		assertEquals(450, balance(), 0);
		assertEquals(1, player.getItemInHand().getAmount());
		server.type("/deposit");
		assertEquals(500, balance(), 0);
		assertEquals("AIR x1 null null", player.getItemInHand().toString());
		server.type("/deposit");
		assertTrue(last().endsWith(" You Must Be Holding A Bank Note To Do That!"));
	}

	/**
	 * The plug-in rewrites the first line to [Deposit] with the dark blue colour code in front.
	 */
	@Test public void writingDepositMakesADepositSign() throws Exception {
		start(true, "sign deposit");
		assertEquals("\u00A71[Deposit]", server.sign.getLine(0));
		assertTrue(last().endsWith(" Successfully Created Deposit Sign!"));
	}

	@Test public void disabledSignsAreCancelled() throws Exception {
		start(true);
		writeConfig("UseSigns: false");
		server.type("/transactions reload");
		server.type("sign Shop");
		assertEquals("Shop", server.sign.getLine(0));
		assertEquals("\u00A7aTransactions Reloaded!", last());
		server.type("sign deposit");
		assertEquals("", server.sign.getLine(0));
		assertTrue(last().endsWith(" Deposit Signs Are Disabled, Enable Them In Config!"));
	}

	/**
	 * The click fires a right-click on the sign after the withdrawal has dropped the balance to
	 * 450. Cashing the held note brings the balance back to 500.
	 */
	@Test public void clickingADepositSignCashesTheNote() throws Exception {
		start(true, "/withdraw 50", "sign deposit", "click");
		assertEquals(500, balance(), 0);
		assertTrue(last().contains(" You Have Deposited \u00A77$50.0"));
	}

	/**
	 * The banner's author and version come from plugin.yml. After MinWithdraw is raised to 100 and
	 * the config reloaded, exactly 100 is refused, so the minimum is exclusive. An unknown
	 * subcommand such as load gets its own message.
	 */
	@Test public void transactionsShowsTheBannerAndReloads() throws Exception {
		start(true, "/transactions");
		assertEquals("\u00A79     Author: \u00A77SampleAuthor\u00A79  Version: \u00A771.0.0", player.messages.get(1));
		assertEquals(4, player.messages.size());
		writeConfig("MinWithdraw: 100");
		server.type("/transactions reload");
		assertEquals("\u00A7aTransactions Reloaded!", last());
		server.type("/withdraw 100");
		assertTrue(last().contains("Must Be More Than \u00A77$100"));
		server.type("/transactions load");
		assertEquals("\u00A7fUnknown command, type '/help' for help", last());
	}

	/**
	 * The first withdrawal puts a note in hand so that /deposit and click have something to cash.
	 * With all four nodes denied, the five actions give only four messages. The balance stays at
	 * 450 and the sign keeps its raw text.
	 */
	@Test public void eachJobChecksItsNode() throws Exception {
		start(true, "/withdraw 50");
		player.denied.addAll(Arrays.asList("transactions.withdraw", "transactions.deposit", "transactions.createsign", "transactions.admin"));
		player.messages.clear();
		for (String line : new String[] {"/withdraw 50", "/deposit", "/transactions", "click", "sign deposit"}) server.type(line);
		assertEquals(Arrays.asList("\u00A74You do not have access to that command!", "\u00A74You do not have access to that command!",
				"\u00A74You dont have access to that command!", "\u00A7cYou don't have access to that command!"), player.messages);
		assertEquals("deposit", server.sign.getLine(0));
		assertEquals(450, balance(), 0);
	}
}
