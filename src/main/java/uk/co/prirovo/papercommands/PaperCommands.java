/*
 * Issues named paper vouchers by command and redeems them on right-click. Both paths read the
 * token list loaded in onEnable, where the part of each entry before the first colon is the
 * voucher name. /voucher builds a paper item whose display name and lore come from the item.name
 * and item.lore config keys. The click handler recognises a voucher by rebuilding that name and
 * lore and comparing them, then runs the entry's console command and takes one paper from the
 * stack. /listvouchers prints the names.
 */
package uk.co.prirovo.papercommands;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PaperCommands extends JavaPlugin implements Listener {

	
	private List<String> tokens;
	private String prefix;
	String entry;
	String[] parts;
	/**
	 * Kept between calls; /listvouchers overwrites it starting from the first entry, so with an
	 * empty token list it still holds the previous listing.
	 */
	String names = "";

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Default values are copied into the saved file and reloaded before tokens and prefix are
		// read from it.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		tokens = getConfig().getStringList("tokens");
		prefix = getConfig().getString("prefix").replaceAll("&", "§");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!sender.hasPermission("papercommands.allow")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You do not have permission to use this command."));
			return false;
		}
		if (cmd.getName().equalsIgnoreCase("voucher")) {
			if (args.length == 0) {
				sender.sendMessage("§c/voucher [player] [voucher]");
				return false;
			} else if (args.length != 2) {
				sender.sendMessage("§cError: §7Please select a player!");
				return false;
			}
			Player target = Bukkit.getPlayerExact(args[0]);
			if (target == null) {
				sender.sendMessage("§cError: §7Player is not online.");
				return false;
			}

			// Matching ignores case, but the item is named with the configured spelling: typing
			// VIP for entry vip:... names it after vip, which the click check later compares
			// exactly.
			for (int i = 0; i < tokens.size(); i++) {
				String[] tokenstring = tokens.get(i).split(":");
				String token = tokenstring[0];
				if (args[1].toLowerCase().equals(token.toLowerCase())) {
					
					ItemStack item = new ItemStack(Material.PAPER);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item.name").replace("<name>", token)));
					meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item.lore"))));
					item.setItemMeta(meta);
					
					target.getInventory().addItem(item);
					
					target.sendMessage(prefix + " " + "§6You have received a voucher!");
					sender.sendMessage(prefix + " " + "§6Voucher has been sent.");
					return true;
				}
			}

			// Reached only when no entry matches; the method then falls through to return false.
			sender.sendMessage("§cThat is not a voucher! Type /listvouchers to list vouchers!");

		}

		if (cmd.getName().equalsIgnoreCase("listvouchers")) {
			for (int i = 0; i < tokens.size(); i++) {

				entry = tokens.get(i);

				parts = entry.split(":");

				// Example: entries vip:a and mvp:b produce "vip, mvp".
				if (i == 0) {
					names = parts[0];
				} else {
					names = names + ", " + parts[0];
				}
			}
			sender.sendMessage("§cTokens: §f" + names);
			return true;
		}

		return false;
	}
	
	@EventHandler
	public void onVoucherClick(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)return;
		
		if (player.getInventory().getItemInHand().getType() != Material.PAPER)return;
		
		for (int i = 0; i < tokens.size(); i++) {

			// A limit of 2 keeps any later colons inside the command part.
			String[] tokenstring = tokens.get(i).split(":", 2);
			
		
			String token = tokenstring[0];
		
			
			// Each token entry has the form name:command, and the part after the first colon runs
			// as the console with <user> replaced by the clicking player's name.
			String command = tokenstring[1].replaceAll("<user>", player.getName());
	
			String item = player.getItemInHand().getItemMeta().getDisplayName();
		
			item = ChatColor.stripColor(item);

			// Both checks must pass. The colour-stripped display name must equal the token, so
			// item.name must strip down to just <name>. isVoucher also needs the exact coloured
			// name and lore.
			if (token.equals(item) && isVoucher(player.getItemInHand(), token)) {
				Bukkit.getServer().dispatchCommand(
						Bukkit.getServer().getConsoleSender(), command);
				if (player.getInventory().getItemInHand().getAmount() == 1) {
					player.getInventory().setItemInHand(null);
				}
				player.getInventory().getItemInHand()
						.setAmount(
								player.getInventory()
										.getItemInHand().getAmount() - 1);
				
				Bukkit.broadcastMessage(prefix + " " + getConfig().getString("broadcast").replaceAll("&", "§").replaceAll("<user>", player.getName()).replaceAll("<voucher>", token));
				player.sendMessage(prefix + " " + getConfig().getString("message").replaceAll("&", "§").replaceAll("<user>", player.getName()).replaceAll("<voucher>", token));
			}

		}
		
	}

	private boolean isVoucher(ItemStack stack, String token) {
		if (stack == null || !stack.hasItemMeta()) return false;
		ItemMeta meta = stack.getItemMeta();
		// Name and lore are rebuilt from the current config, so vouchers issued before item.name
		// or item.lore changed no longer match.
		String name = ChatColor.translateAlternateColorCodes('&', getConfig().getString("item.name").replace("<name>", token));
		List<String> lore = Arrays.asList(ChatColor.translateAlternateColorCodes('&', getConfig().getString("item.lore")));
		return name.equals(meta.getDisplayName()) && lore.equals(meta.getLore());
	}

}
