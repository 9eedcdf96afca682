/*
 * Holds a recipe-unlock procedure whose execute method takes no arguments and does nothing.
 */
package net.mcreator.tachasdefenseturret.procedures;

public class UnlockrecipeProcedure {
	public static void execute() {
	}
}
