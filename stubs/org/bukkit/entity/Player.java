// Stand-in for the server's Bukkit API (not shipped in the jar): a player with an op flag, granted
// permissions, names and the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private String displayName;
    private String playerListName;

    public Player(String name, boolean op, String... permissions) {
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
        this.displayName = name;
        this.playerListName = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    // Like a server's default for permissions that no plug-in declares: ops hold them all.
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }
}
