// Stand-in for the server's Bukkit API (not shipped in the jar): what the server fires.
package org.bukkit.event;

public abstract class Event {
}
