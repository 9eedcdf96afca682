/*
 * Declares an execute procedure that takes no arguments and does nothing.
 */
package net.mcreator.tachasdefenseturret.procedures;

public class Tf2teleporterguimemory1Procedure {
	public static void execute() {
	}
}
