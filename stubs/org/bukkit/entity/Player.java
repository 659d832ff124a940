// Stand-in for the Bukkit API's Player, who is also his own inventory.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final boolean operator;
	private final List<ItemStack> slots = Arrays.asList(new ItemStack[36]);

	public Player(String name, boolean operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return operator;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public Player getInventory() {
		return this;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// With all 36 slots full, indexOf gives -1 and set throws, unlike Bukkit, which
			// returns the leftovers.
			slots.set(slots.indexOf(null), item);
		}
	}

	public void setItemInHand(ItemStack item) {
		slots.set(0, item);
	}

	public ItemStack getItemInHand() {
		return slots.get(0) != null ? slots.get(0) : new ItemStack(Material.AIR);
	}
}
