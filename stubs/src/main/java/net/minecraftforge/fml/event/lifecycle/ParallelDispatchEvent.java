// Stand-in for Forge 1.20.1 (not served by any registry): setup events whose queued work runs after all handlers.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		work.add(() -> {
			runnable.run();
			done.complete(null);
		});
		return done;
	}

	// Host: the loader runs the queued work, in order, once the event has been posted.
	public void runEnqueuedWork() {
		work.forEach(Runnable::run);
		work.clear();
	}
}
