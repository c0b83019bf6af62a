// Stand-in for the server's Bukkit API (not shipped in the jar): a plug-in with its data folder
// and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private File dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    // The server sets it when it loads the plug-in.
    public void setDataFolder(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // A new object from the file: defaults added to the old one are gone.
    public void reloadConfig() {
        config = FileConfiguration.load(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }
}
