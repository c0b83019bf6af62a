// Stand-in for the Minecraft server (not shipped in the jar): loads the plug-in that plugin.yml
// names, then plays the server's part for the console lines read from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole {
    static final String USAGE = "Usage: join <player> [op] [permission ...] | chat <player> <text ...>"
            + " | cmd <player> <command> [args ...]";

    private final Map<String, Object> description;
    private final JavaPlugin plugin;
    private final Map<String, Player> players = new LinkedHashMap<>();

    // As a server loads a plug-in: plugin.yml, the class that main names, plugins/<name>/, onEnable.
    public ServerConsole(File serverFolder) throws IOException, ReflectiveOperationException {
        // A new Server replaces the last one on each construction, so one console per test works;
        // Bukkit's own setServer throws once a server is set.
        Bukkit.setServer(new Server());
        try (InputStream in = ServerConsole.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(serverFolder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public static void fire(Event event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
    }

    // A command that plugin.yml declares goes to onCommand; false for any other.
    public boolean command(Player sender, String label, String... args) {
        String name = label.toLowerCase(Locale.ROOT);
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        // Only the declared names are matched; aliases from plugin.yml are not looked up, unlike
        // on a Bukkit server.
        if (commands == null || !commands.containsKey(name)) {
            return false;
        }
        // The boolean from onCommand is dropped and true returned anyway; a Bukkit server sends
        // the command's usage text when onCommand returns false.
        plugin.onCommand(sender, new Command(name), label, args);
        return true;
    }

    void line(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (words.length > 1 && words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            player = new Player(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
            players.put(player.getName(), player);
            fire(new PlayerJoinEvent(player));
            printMessages();
            System.out.println(player.getName() + " joined: display name " + player.getDisplayName()
                    + ", list name " + player.getPlayerListName());
        } else if (player != null && words.length > 2 && words[0].equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.trim().split("\\s+", 3)[2]);
            fire(event);
            printMessages();
            System.out.println("<" + player.getDisplayName() + "> " + event.getMessage());
        } else if (player != null && words.length > 2 && words[0].equals("cmd")) {
            boolean known = command(player, words[2], Arrays.copyOfRange(words, 3, words.length));
            printMessages();
            if (!known) {
                System.out.println("Unknown command: /" + words[2]);
            }
        } else {
            System.out.println(USAGE);
        }
    }

    private void printMessages() {
        for (Player player : players.values()) {
            player.getMessages().forEach(message -> System.out.println("to " + player.getName() + ": " + message));
            player.getMessages().clear();
        }
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ServerConsole console = new ServerConsole(new File(args.length > 0 ? args[0] : "server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.line(line);
        }
    }
}
