/*
 * Does nothing: execute takes no arguments and has an empty body.
 */
package net.mcreator.tachasdefenseturret.procedures;

public class StoneextractorGUI_closedProcedure {
	public static void execute() {
	}
}
