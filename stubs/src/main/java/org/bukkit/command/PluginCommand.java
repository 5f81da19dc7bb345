// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit.command;

/** A command that plugin.yml declares, run by the executor the plugin sets. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
