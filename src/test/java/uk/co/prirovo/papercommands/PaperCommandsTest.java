/*
 * Each test builds a fresh Server whose plugin data folder sits in a temporary folder, with admin
 * as the only operator, then feeds it lines of the form "name /command" or "name ACTION" and
 * checks what players were sent, what they hold and which server commands the plugin dispatched.
 */
package uk.co.prirovo.papercommands;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaperCommandsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), "admin");
	}

	@Test
	public void startSavesConfig() {
		assertTrue(new File(folder.getRoot(), "PaperCommands/config.yml").exists());
	}

	@Test
	public void listVouchers() throws Exception {
		server.run("admin /listvouchers");
		server.run("bob /listvouchers");
		server.dispatchCommand(server.getConsoleSender(), "listvouchers");
		assertEquals(List.of("§cTokens: §fvip, diamonds"), Bukkit.getPlayerExact("admin").messages);
		assertEquals(List.of("§4You do not have permission to use this command."), Bukkit.getPlayerExact("bob").messages);
	}

	@Test
	public void voucher() throws Exception {
		// carol only exists once her click on the next line has run, so this first send fails as
		// not online.
		server.run("admin /voucher carol vip");
		server.run("carol LEFT_CLICK_AIR");
		server.run("admin /voucher carol nosuch");
		// Upper-case VIP is accepted and yields an item named §6vip, so voucher names match
		// regardless of case.
		server.run("admin /voucher carol VIP");
		assertEquals(List.of("§cError: §7Player is not online.", "§cThat is not a voucher! Type /listvouchers to list vouchers!",
				"§8[§6Vouchers§8] §6Voucher has been sent."), Bukkit.getPlayerExact("admin").messages);
		assertEquals("§6vip", Bukkit.getPlayerExact("carol").getItemInHand().getItemMeta().getDisplayName());
	}

	@Test
	public void redeem() throws Exception {
		server.run("dave LEFT_CLICK_AIR");
		server.run("admin /voucher dave diamonds");
		server.run("dave LEFT_CLICK_AIR");
		// Left clicks, with an empty hand or with a voucher, make the plugin dispatch no command.
		assertEquals(List.of(), server.commands);
		server.run("dave RIGHT_CLICK_AIR");
		server.run("dave RIGHT_CLICK_BLOCK");
		// dave right-clicked twice, yet only one give is recorded.
		assertEquals(List.of("give dave minecraft:diamond 5"), server.commands);
	}
}
