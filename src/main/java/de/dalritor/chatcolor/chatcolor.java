/*
 * Bukkit plugin that colours chat messages and gives joining players a rank-styled display name,
 * both chosen from their permissions. onEnable registers this class and a uebersetzung instance as
 * event listeners, then fills config.yml with default name templates, a console line and the
 * reload reply. The chat handler puts one colour code in front of each message. The join handler
 * picks a name template from the config, puts the player's name into it and uses the result as
 * both display name and tab-list name. The cccreload command rereads the file, so later joins and
 * replies use the edited values.
 */
package de.dalritor.chatcolor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class chatcolor extends JavaPlugin implements Listener
{
    /**
     * Second listener object, registered next to this plugin in onEnable; it is created with the
     * plugin instance, before onEnable runs.
     */
    uebersetzung Übersetzung = new uebersetzung();

    /**
     * Handles every command declared for this plugin, but acts only on cccreload; any other
     * command name, or a sender without the permission, gets no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args)
    {

        // Both parts must hold: the command name is compared without case, and the permission is
        // checked on the sender, so the console works as well as a player with the node.
        if (command.getName().equalsIgnoreCase("cccreload") && sender.hasPermission("chatcolor.cmd.reloadconfig"))
        {
            // Reload from disk first. reloadConfig loads a new object, so the defaults from onEnable
            // are handed on to it. Then copyDefaults and save write any keys the file is
            // missing back into it, so the reply text below can be found.
            FileConfiguration alteConfig = this.getConfig();
            this.reloadConfig();
            getConfig().setDefaults(alteConfig.getDefaults());
            getConfig().options().copyDefaults(true);
            this.saveConfig();
            // The stored reply uses & as its colour marker, so each & becomes the section sign
            // here; the default "&6Config wurde reloaded" is sent as "§6Config wurde reloaded".
            // Any other & in an edited reply is converted too.
            sender.sendMessage(this.getConfig()
                    .getString("chatcolor.cmd.reloadconfig.text").replace("&", "§"));
        }

        // Returning true in every case means Bukkit never prints the command's usage text, even
        // when nothing was done.
        return true;
    }



    //Funktione, die beim enablen des Plugins ausgeführt werden
    public void onEnable() {
        // The plugin is itself the Listener, so it is passed both as the handler object and as the
        // owning plugin; this enables OnPlayerChat and OnPlayerJoin.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // The second listener is bound to this plugin as owner, so Bukkit drops it together with
        // the plugin's other handlers when the plugin is disabled.
        Bukkit.getServer().getPluginManager().registerEvents(Übersetzung, this);
        // Loading from disk first gives a fresh config object; the header and defaults below are
        // then set on that object, which getConfig keeps returning until the next reload.
        this.reloadConfig();
        /*Erstelle die Config und passe Standardeinstellungen an
         *bzw. lege diese fest
         */
        this.getConfig().options().header("http://minecraft.gamepedia.com/Formatting_codes"
                + "\nBenutze für den Spieler namen [Name]");

        // Every addDefault only registers a fallback value; a key the admin has already set in
        // config.yml keeps its stored value. Name templates hold section-sign colour codes
        // directly and the text [Name], which OnPlayerJoin replaces with the player's name.
        this.getConfig().addDefault("chatcolor.onenable.konsole", "Das Plugin wurde erfolgreich geladen");
        this.getConfig().addDefault("chatcolor.name.Owner", "§4§lOwner §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Admin", "§4§lAdmin §r[Name]");
        this.getConfig().addDefault("chatcolor.name.AdminSenior", "§4§lSeniorAdmin §r[Name]");
        this.getConfig().addDefault("chatcolor.name.AdminJunior", "§4§lJuniorAdmin §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Moderator", "§4§lModerator §r[Name]");
        this.getConfig().addDefault("chatcolor.name.ModeratorSenior", "§4§lSeniorModerator §r[Name]");
        this.getConfig().addDefault("chatcolor.name.ModeratorJunior", "§4§lJuniorModerator §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Supporter", "§4§lSupporter §r[Name]");
        this.getConfig().addDefault("chatcolor.name.SupporterSenior", "§4§lSeniorSupporter §r[Name]");
        this.getConfig().addDefault("chatcolor.name.SupporterJunior", "§4§lJuniorSupporter §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Developer", "§4§lDeveloper §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Builder", "§4§lBuilder §r[Name]");
        this.getConfig().addDefault("chatcolor.name.YouTube", "§4§lYouTube §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare1", "§4§ldonare1 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare2", "§4§ldonare2 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare3", "§4§ldonare3 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare4", "§4§ldonare4 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare5", "§4§ldonare5 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare6", "§4§ldonare6 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare7", "§4§ldonare7 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare8", "§4§ldonare8 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare9", "§4§ldonare9 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.donare10", "§4§ldonare10 §r[Name]");
        this.getConfig().addDefault("chatcolor.name.Player", "§4§lPlayer §r[Name]");
        this.getConfig().addDefault("chatcolor.name.bannedPlayer", "§4§lwasBanned §r[Name]");
        // Unlike the templates above, this reply is written with & codes, which onCommand converts
        // before sending.
        this.getConfig().addDefault("chatcolor.cmd.reloadconfig.text", "&6Config wurde reloaded");
        // copyDefaults(true) makes the defaults real entries of the config, and saveConfig then
        // writes them to config.yml, so a first start creates a complete file and later starts
        // only add keys that are missing.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
        //Weise dem System mit, dass das Plugin enabled ist
        System.out.println(this.getConfig().getString("chatcolor.onenable.konsole"));
    }

    /**
     * HIGHEST runs after the LOW to HIGH handlers of other plugins, so the colour is put in front
     * of the message text as they left it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerChat(AsyncPlayerChatEvent event) {
        Player p = event.getPlayer();
        // Ops and holders of the darkred node skip the whole list and always get dark red,
        // whatever other colour nodes they hold.
        if (!p.hasPermission("chatcolor.write.darkred") && !p.isOp()) {
            // In this branch isOp() is false, so "x != p.isOp()" means just x. The first color
            // permission in this order wins, and with none the message is left as it is. The join
            // message in uebersetzung checks the same order, so keep the two lists in sync.
            if (p.hasPermission("chatcolor.write.red") != p.isOp()) {
                // Only the colour code is added; a player with the red node who writes "hi" sends
                // "§chi". Colour codes typed by the player stay untouched after it.
                event.setMessage(ChatColor.RED + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.darkgreen") != p.isOp()) {
                event.setMessage(ChatColor.DARK_GREEN + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.green") != p.isOp()) {
                event.setMessage(ChatColor.GREEN + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.darkblue") != p.isOp()) {
                event.setMessage(ChatColor.DARK_BLUE + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.blue") != p.isOp()) {
                event.setMessage(ChatColor.BLUE + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.aqua") != p.isOp()) {
                event.setMessage(ChatColor.AQUA + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.darkaqua") != p.isOp()) {
                event.setMessage(ChatColor.DARK_AQUA + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.darkgray") != p.isOp()) {
                event.setMessage(ChatColor.DARK_GRAY + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.gray") != p.isOp()) {
                event.setMessage(ChatColor.GRAY + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.darkpurple") != p.isOp()) {
                event.setMessage(ChatColor.DARK_PURPLE + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.lightpurple") != p.isOp()) {
                event.setMessage(ChatColor.LIGHT_PURPLE + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.gold") != p.isOp()) {
                event.setMessage(ChatColor.GOLD + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.black") != p.isOp()) {
                event.setMessage(ChatColor.BLACK + event.getMessage());
            } else if (p.hasPermission("chatcolor.write.yellow") != p.isOp()) {
                event.setMessage(ChatColor.YELLOW + event.getMessage());
            }
        } else {
            // Dark red is reached through either isOp or the darkred permission.
            event.setMessage(ChatColor.DARK_RED + event.getMessage());
        }
    }

    /**
     * Runs once per join and reads the templates from the current config each time, so after
     * cccreload only players who join later get the new names; players already online keep theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Ops and holders of the Owner node go to the else branch below and always get the Owner
        // template, whatever other name nodes they hold.
        if (!p.hasPermission("chatcolor.name.Owner") && !p.isOp()) {
            // As in the chat handler, isOp() is false inside this branch, so each test is the
            // plain permission check. The list is tried from top to bottom and the first node the
            // player holds picks the template, so a player with both the Admin and AdminSenior
            // nodes gets the Admin template.
            if (p.hasPermission("chatcolor.name.Admin") != p.isOp()) {
                // Backticks are removed from the current display name, which then replaces every
                // [Name] in the template. With the default "§4§lAdmin §r[Name]" and display name
                // "Steve" the result is "§4§lAdmin §rSteve". A template without [Name] shows no
                // name at all.
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Admin").replace("[Name]", p.getDisplayName().replace("`", "")));
                // The tab list copies the display name just set, so both show the same rank
                // prefix; this call must come after setDisplayName to pick up the new value.
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.AdminSenior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.AdminSenior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.AdminJunior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.AdminJunior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.Moderator") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Moderator").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.ModeratorSenior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.ModeratorSenior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.ModeratorJunior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.ModeratorJunior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.Supporter") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Supporter").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.SupporterSenior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.SupporterSenior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.SupporterJunior") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.SupporterJunior").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.Developer") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Developer").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.Builder") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Builder").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.YouTube") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.YouTube").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare1") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare1").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare2") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare2").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare3") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare3").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare4") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare4").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare5") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare5").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare6") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare6").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare7") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare7").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare8") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare8").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare9") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare9").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.donare10") != p.isOp()) {
                p.setDisplayName(this.getConfig().getString("chatcolor.name.donare10").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.Player") != p.isOp()) {
                // Player and bannedPlayer are ordinary nodes checked after all the ranks, so they
                // only apply to players who hold none of the nodes above them.
                p.setDisplayName(this.getConfig().getString("chatcolor.name.Player").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            } else if (p.hasPermission("chatcolor.name.bannedPlayer") != p.isOp()) {
                // If the player holds none of the nodes in this list, no branch matches and both
                // display name and tab-list name are left unchanged.
                p.setDisplayName(this.getConfig().getString("chatcolor.name.bannedPlayer").replace("[Name]", p.getDisplayName().replace("`", "")));
                p.setPlayerListName(p.getDisplayName());
            }
        } else {
            // Same substitution as the other branches, using the Owner template; with the default,
            // "Steve" becomes "§4§lOwner §rSteve".
            p.setDisplayName(this.getConfig().getString("chatcolor.name.Owner").replace("[Name]", p.getDisplayName().replace("`", "")));
            p.setPlayerListName(p.getDisplayName());
        }
    }

}
