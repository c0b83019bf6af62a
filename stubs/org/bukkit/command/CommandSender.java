// Stand-in for the server's Bukkit API (not shipped in the jar): whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String permission);

    void sendMessage(String message);
}
