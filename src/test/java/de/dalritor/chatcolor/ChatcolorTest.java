/*
 * Builds a ServerConsole on a temporary folder before each test, which reads plugin.yml, creates
 * the plug-in and calls onEnable, then checks the written config.yml, the console line of that
 * start, and what chat, join and the reload command do. The chat and join helpers create an event,
 * pass it through every registered handler via ServerConsole.fire, and hand back the final message
 * text or the player with its collected messages and names. Each stub player gets an op flag and
 * exactly the permissions its case tests.
 */
package de.dalritor.chatcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ServerConsole;

/**
 * Loads the plug-in as the stand-in server does, on a fresh data folder, and drives it through
 * fired events and routed commands.
 */
class ChatcolorTest {
    /**
     * JUnit gives each test a new empty folder, so no config.yml from an earlier test is seen.
     */
    @TempDir
    Path serverFolder;
    ServerConsole server;
    String consoleOutput;

    @BeforeEach
    void enable() throws Exception {
        // Standard output is swapped only around the constructor so that consoleOutput holds just
        // the start message; the finally restores it even when loading throws.
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            server = new ServerConsole(serverFolder.toFile());
        } finally {
            System.setOut(console);
        }
        consoleOutput = output.toString(StandardCharsets.UTF_8);
    }

    Path configFile() {
        return serverFolder.resolve("plugins/chatcolor/config.yml");
    }

    /**
     * The returned text is the message after every matching handler, of all priorities, has run,
     * so it shows the combined effect of the colour prefix and the & translation.
     */
    static String chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        ServerConsole.fire(event);
        return event.getMessage();
    }

    static Player join(Player player) {
        ServerConsole.fire(new PlayerJoinEvent(player));
        return player;
    }

    @Test
    void enableWritesEveryDefaultAndRegistersBothListeners() throws Exception {
        assertEquals("Das Plugin wurde erfolgreich geladen\n", consoleOutput);
        String config = Files.readString(configFile(), StandardCharsets.UTF_8);
        assertTrue(config.startsWith("# http://minecraft.gamepedia.com/Formatting_codes\n# Benutze für den Spieler namen [Name]\n"));
        assertTrue(config.contains("    Admin: §4§lAdmin §r[Name]\n"));
        assertTrue(config.contains("    bannedPlayer: §4§lwasBanned §r[Name]\n"));
        assertTrue(config.contains("      text: '&6Config wurde reloaded'\n"));
        // Each name template ends in " §r[Name]", so this counts the 25 templates written on
        // enable.
        assertEquals(25, config.lines().filter(line -> line.endsWith(" §r[Name]")).count());
        // An op: the colour prefix from chatcolor, then every & translated by uebersetzung.
        assertEquals("§4§ahi § du", chat(new Player("Alex", true), "&ahi & du"));
    }

    @Test
    void reloadCommandAppliesEditsOnlyWithPermission() throws Exception {
        // The file is edited before any reload, so the loaded configuration still holds the old
        // text until a permitted reload reads the change.
        Files.writeString(configFile(), Files.readString(configFile(), StandardCharsets.UTF_8)
                .replace("&6Config wurde reloaded", "&aNeu geladen"), StandardCharsets.UTF_8);
        Player guest = new Player("Bob", false);
        // Without chatcolor.cmd.reloadconfig the command is still known (true), but it sends
        // nothing and the loaded text stays the same.
        assertTrue(server.command(guest, "cccreload"));
        assertEquals(List.of(), guest.getMessages());
        assertEquals("&6Config wurde reloaded", server.getPlugin().getConfig().getString("chatcolor.cmd.reloadconfig.text"));

        Player admin = new Player("Steve", false, "chatcolor.cmd.reloadconfig");
        assertTrue(server.command(admin, "cccreload"));
        // The edited "&aNeu geladen" reaches the player as "§aNeu geladen", so the reloaded text
        // has its & codes turned into § before sending.
        assertEquals(List.of("§aNeu geladen"), admin.getMessages());
        // The reload and save keep the header and every value of the file.
        String config = Files.readString(configFile(), StandardCharsets.UTF_8);
        assertTrue(config.startsWith("# http://minecraft.gamepedia.com/Formatting_codes"));
        assertTrue(config.contains("    Admin: §4§lAdmin §r[Name]\n"));
    }

    @Test
    void chatColourComesFromTheFirstWritePermission() {
        // Green wins over gold and darkred over red whatever order the permissions are listed in,
        // since the stub player keeps them in a set.
        assertEquals("§aHallo", chat(new Player("Steve", false, "chatcolor.write.gold", "chatcolor.write.green"), "Hallo"));
        assertEquals("§4Hallo", chat(new Player("Steve", false, "chatcolor.write.darkred", "chatcolor.write.red"), "Hallo"));
        assertEquals("Hallo &a", chat(new Player("Bob", false), "Hallo &a"));
    }

    @Test
    void ampersandCodesAreTranslatedByPermission() {
        assertEquals("§cRot &aGrün", chat(new Player("Steve", false, "chatcolor.canwrite.red", "chatcolor.canwrite.green"), "&cRot &aGrün"));
        // canwrite.all turns the lone & into § as well, while the §9 in front comes from
        // write.blue.
        assertEquals("§9Tom § Jerry §lfett", chat(new Player("Steve", false, "chatcolor.canwrite.all", "chatcolor.write.blue"), "Tom & Jerry &lfett"));
    }

    @Test
    void joinNameUsesTheFirstMatchingTemplate() {
        // Admin is expected although Moderator is listed first, and the expected names show
        // "Ste`ve" without its backtick.
        Player admin = join(new Player("Ste`ve", false, "chatcolor.name.Moderator", "chatcolor.name.Admin"));
        assertEquals("§4§lAdmin §rSteve", admin.getDisplayName());
        assertEquals("§4§lAdmin §rSteve", admin.getPlayerListName());
        assertEquals("§4§lOwner §rAlex", join(new Player("Alex", true)).getDisplayName());
        Player guest = join(new Player("Bob", false));
        assertEquals("Bob", guest.getDisplayName());
        assertEquals("Bob", guest.getPlayerListName());
    }

    @Test
    void joinNoticeNamesTheChatColour() {
        assertEquals(List.of("§6[§eChatcolor§6]Your Chatcolor is §cRed"),
                join(new Player("Steve", false, "chatcolor.write.red", "chatcolor.write.gold")).getMessages());
        assertEquals(List.of("§6[§eChatcolor§6]Your Chatcolor is §2Darkgreen"),
                join(new Player("Steve", false, "chatcolor.write.darkgreen")).getMessages());
        assertEquals(List.of("§6[§eChatcolor§6]Your Chatcolor is §8Darkgray"),
                join(new Player("Steve", false, "chatcolor.write.darkgray")).getMessages());
        assertEquals(List.of("§6[§eChatcolor§6]Your Chatcolor is §fWhite"), join(new Player("Bob", false)).getMessages());
        assertEquals(List.of("§6[§eChatcolor§6]Your Chatcolor is §4Darkred"), join(new Player("Alex", true)).getMessages());
    }
}
