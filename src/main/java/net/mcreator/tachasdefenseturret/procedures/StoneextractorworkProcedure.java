/*
 * Holds a static execute entry point whose body is empty, so calling it has no effect.
 */
package net.mcreator.tachasdefenseturret.procedures;

public class StoneextractorworkProcedure {
	public static void execute() {
	}
}
