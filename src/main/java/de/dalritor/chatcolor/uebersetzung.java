/*
 * Listens for chat and join events at HIGHEST priority, so in Bukkit's dispatch order both
 * handlers run after any NORMAL or HIGH handler and see a chat message those have already changed.
 * The chat handler walks one if/else chain over chatcolor.canwrite.* permissions and applies only
 * the first match, rewriting that single & code. The join handler walks a separate chain over
 * chatcolor.write.* permissions, in another order, and sends the player one notice naming a
 * colour. The two handlers share no state; each reads the player's permissions afresh.
 */
package de.dalritor.chatcolor;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Turns the & codes players type in chat into § formatting codes. How many codes are allowed
 * depends on the first permission that matches.
 */
public class uebersetzung implements Listener {

    //Änderungen für das Schreiben
    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerChat(AsyncPlayerChatEvent event) {
        // msg is read once and every branch replaces in that copy, so exactly one branch writes
        // the message. A player holding canwrite.red and canwrite.green who types "&cRot &aGrün"
        // gets "§cRot &aGrün", since red is tested before green.
        String msg = event.getMessage();
        Player p = event.getPlayer();
        // Ops and canwrite.all have every & replaced, including an & that is not followed by a
        // valid code.
        if (p.hasPermission("chatcolor.canwrite.all") || p.isOp()) {
            // This is a literal string replace over the whole message. "Tom & Jerry" becomes "Tom
            // § Jerry".
            event.setMessage(msg.replace("&", "§"));
        } else if (p.hasPermission("chatcolor.canwrite.darkred")) {
            // The colour branches go darkred, red, darkblue, blue, black, then the rest, not in
            // code order; someone holding both canwrite.darkblue and canwrite.gold only gets &1
            // translated.
            event.setMessage(msg.replace("&4", "§4"));
        } else if (p.hasPermission("chatcolor.canwrite.red")) {
            // String.replace is literal and case-sensitive: for a red holder "&C" stays as typed,
            // and "&&c" becomes "&§c".
            event.setMessage(msg.replace("&c", "§c"));
        } else if (p.hasPermission("chatcolor.canwrite.darkblue")) {
            event.setMessage(msg.replace("&1", "§1"));
        } else if (p.hasPermission("chatcolor.canwrite.blue")) {
            event.setMessage(msg.replace("&9", "§9"));
        } else if (p.hasPermission("chatcolor.canwrite.black")) {
            event.setMessage(msg.replace("&0", "§0"));
        } else if (p.hasPermission("chatcolor.canwrite.darkgreen")) {
            event.setMessage(msg.replace("&2", "§2"));
        } else if (p.hasPermission("chatcolor.canwrite.darkaqua")) {
            event.setMessage(msg.replace("&3", "§3"));
        } else if (p.hasPermission("chatcolor.canwrite.darkpurple")) {
            event.setMessage(msg.replace("&5", "§5"));
        } else if (p.hasPermission("chatcolor.canwrite.gold")) {
            event.setMessage(msg.replace("&6", "§6"));
        } else if (p.hasPermission("chatcolor.canwrite.gray")) {
            event.setMessage(msg.replace("&7", "§7"));
        } else if (p.hasPermission("chatcolor.canwrite.darkgray")) {
            event.setMessage(msg.replace("&8", "§8"));
        } else if (p.hasPermission("chatcolor.canwrite.green")) {
            event.setMessage(msg.replace("&a", "§a"));
        } else if (p.hasPermission("chatcolor.canwrite.aqua")) {
            event.setMessage(msg.replace("&b", "§b"));
        } else if (p.hasPermission("chatcolor.canwrite.lightpurple")) {
            event.setMessage(msg.replace("&d", "§d"));
        } else if (p.hasPermission("chatcolor.canwrite.yellow")) {
            event.setMessage(msg.replace("&e", "§e"));
        } else if (p.hasPermission("chatcolor.canwrite.obfuscated")) {
            // Format codes are tested after every colour, so a player with canwrite.gold and
            // canwrite.bold gets &6 translated and &l left as typed.
            event.setMessage(msg.replace("&k", "§k"));
        } else if (p.hasPermission("chatcolor.canwrite.bold")) {
            event.setMessage(msg.replace("&l", "§l"));
        } else if (p.hasPermission("chatcolor.canwrite.strikethrough")) {
            event.setMessage(msg.replace("&m", "§m"));
        } else if (p.hasPermission("chatcolor.canwrite.underline")) {
            event.setMessage(msg.replace("&n", "§n"));
        } else if (p.hasPermission("chatcolor.canwrite.italic")) {
            event.setMessage(msg.replace("&o", "§o"));
        } else if (p.hasPermission("chatcolor.canwrite.reset")) {
            // With no canwrite permission and no op flag, no branch matches, setMessage is never
            // called, and the text stays as written, e.g. "Hallo &a".
            event.setMessage(msg.replace("&r", "§r"));
        }
    }

    /**
     * Tells the joining player which chat color the chat listener will give them. The order and
     * the conditions match its checks.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerJoin(PlayerJoinEvent event) {
        // Only chatcolor.write.* permissions are tested here, not the canwrite.* ones the chat
        // handler uses, so the notice says nothing about which & codes a player may type.
        Player p = event.getPlayer();
        // Same test as the chat handler: ops and darkred holders see Darkred, and for everyone
        // else isOp() is false in the comparisons below.
        if (!p.hasPermission("chatcolor.write.darkred") && !p.isOp()) {
            // The order here is red, darkgreen, green, darkblue and so on; a player with write.red
            // and write.gold is told Red, since red comes first.
            if (p.hasPermission("chatcolor.write.red") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is §cRed");
            } else if (p.hasPermission("chatcolor.write.darkgreen") != p.isOp()) {
                // ChatColor's toString gives the § code, so this concatenation yields
                // "§2Darkgreen", the same form as the literal codes in the other branches.
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.DARK_GREEN + "Darkgreen");
            } else if (p.hasPermission("chatcolor.write.green") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is §agreen");
            } else if (p.hasPermission("chatcolor.write.darkblue") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.DARK_BLUE + "Darkblue");
            } else if (p.hasPermission("chatcolor.write.blue") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.BLUE + "Blue");
            } else if (p.hasPermission("chatcolor.write.aqua") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.AQUA + "Aqua");
            } else if (p.hasPermission("chatcolor.write.darkaqua") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.DARK_AQUA + "Darkaqua");
            } else if (p.hasPermission("chatcolor.write.darkgray") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.DARK_GRAY + "Darkgray");
            } else if (p.hasPermission("chatcolor.write.gray") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.GRAY + "Gray");
            } else if (p.hasPermission("chatcolor.write.darkpurple") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.DARK_PURPLE + "Darkpurple");
            } else if (p.hasPermission("chatcolor.write.lightpurple") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.LIGHT_PURPLE + "Lightpurple");
            } else if (p.hasPermission("chatcolor.write.gold") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.GOLD + "Gold");
            } else if (p.hasPermission("chatcolor.write.black") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is §0Black");
            } else if (p.hasPermission("chatcolor.write.yellow") != p.isOp()) {
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is " + ChatColor.YELLOW + "Yellow");
            } else {
                // No color permission matched, so the chat handler adds no prefix and the message
                // shows in the client's default white.
                p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is §fWhite");
            }
        } else {
            // Reached when the player holds write.darkred or is op; an op is told Darkred whatever
            // other permissions they hold.
            p.sendMessage("§6[§eChatcolor§6]Your Chatcolor is §4Darkred");
        }
    }
}
