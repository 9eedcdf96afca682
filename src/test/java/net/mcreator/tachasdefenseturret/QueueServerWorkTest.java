/*
 * Checks TachasDefenseTurretMod.queueServerWork. Four counters are queued with delays 0, 1, 5 and
 * 3, the last one from a second thread. The server then steps one tick at a time, and after each
 * step the test compares which counters have run.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;

class QueueServerWorkTest {
	/**
	 * Copies the atomic counters into a plain array so that assertArrayEquals can compare them.
	 */
	private static int[] runs(AtomicIntegerArray counts) {
		int[] out = new int[counts.length()];
		for (int i = 0; i < out.length; i++)
			out[i] = counts.get(i);
		return out;
	}

	@Test
	void queuedWorkRunsOnceAfterExactlyItsDelay() throws InterruptedException {
		Main.start();
		AtomicIntegerArray counts = new AtomicIntegerArray(4);
		TachasDefenseTurretMod.queueServerWork(0, () -> counts.incrementAndGet(0));
		TachasDefenseTurretMod.queueServerWork(1, () -> counts.incrementAndGet(1));
		TachasDefenseTurretMod.queueServerWork(5, () -> counts.incrementAndGet(2));
		// Joining the thread before any tick makes sure its work is already queued when the first
		// tick runs.
		Thread other = new Thread(() -> TachasDefenseTurretMod.queueServerWork(3, () -> counts.incrementAndGet(3)));
		other.start();
		other.join();
		Main.tick(1);
		// After one tick, the work with delay 0 and the work with delay 1 have both run exactly
		// once.
		assertArrayEquals(new int[] {1, 1, 0, 0}, runs(counts));
		Main.tick(1);
		assertArrayEquals(new int[] {1, 1, 0, 0}, runs(counts));
		Main.tick(1);
		// The work queued from the other thread, with delay 3, runs on the third tick.
		assertArrayEquals(new int[] {1, 1, 0, 1}, runs(counts));
		Main.tick(1);
		assertArrayEquals(new int[] {1, 1, 0, 1}, runs(counts));
		Main.tick(1);
		assertArrayEquals(new int[] {1, 1, 1, 1}, runs(counts));
		// Twenty more ticks leave every count at 1, so no queued work runs a second time.
		Main.tick(20);
		assertArrayEquals(new int[] {1, 1, 1, 1}, runs(counts));
	}
}
