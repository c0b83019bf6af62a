// Stand-in for the server's Bukkit API (not shipped in the jar): a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
