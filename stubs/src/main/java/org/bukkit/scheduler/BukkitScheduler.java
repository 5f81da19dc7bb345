// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

/** One server thread, ticking 20 times a second, and one thread for asynchronous tasks. */
public class BukkitScheduler {

	private final ScheduledExecutorService server = Executors.newSingleThreadScheduledExecutor();
	private final ExecutorService async = Executors.newSingleThreadExecutor();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		server.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		async.execute(task);
	}

	/**
	 * Runs the task on the server thread once every asynchronous task given before has finished,
	 * and waits for it.
	 */
	public <T> T callOnServerThread(Callable<T> task) throws Exception {
		return server.submit(() -> {
			async.submit(() -> { }).get();
			return task.call();
		}).get();
	}

	public void shutdown() {
		server.shutdownNow();
		async.shutdownNow();
	}
}
