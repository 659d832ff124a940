// Stand-in for a Minecraft server and its plugin manager.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final List<String> commands = new ArrayList<>();
	final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<String> operators;
	private final YamlConfiguration description;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, String... operators) throws Exception {
		Bukkit.server = this;
		this.operators = Arrays.asList(operators);
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, description.getString("name"));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public CommandSender getConsoleSender() {
		return System.out::println;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (description.contains("commands." + words[0])) {
			return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		// Lines naming no command in plugin.yml are only recorded and printed, not run, unlike
		// Bukkit, which executes them.
		commands.add(line);
		System.out.println("[Server] ran " + line);
		return true;
	}

	public void run(String line) throws Exception {
		String[] words = line.split(" ", 2);
		Player player = players.computeIfAbsent(words[0], name -> new Player(name, operators.contains(name)));
		if (words[1].startsWith("/")) {
			dispatchCommand(player, words[1].substring(1));
			return;
		}
		PlayerInteractEvent event = new PlayerInteractEvent(player, Action.valueOf(words[1]));
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					// Every @EventHandler method gets the event whatever its parameter type,
					// unlike Bukkit, which picks handlers by event type.
					method.invoke(listener, event);
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			server.run(input.nextLine());
		}
	}
}
