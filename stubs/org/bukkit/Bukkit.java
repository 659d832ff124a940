// Stand-in for the Bukkit API's Bukkit: static access to the stand-in Server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Lookup is case-sensitive here; Bukkit ignores case.
	 */
	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}

	public static void broadcastMessage(String message) {
		server.players.values().forEach(player -> player.sendMessage(message));
	}
}
