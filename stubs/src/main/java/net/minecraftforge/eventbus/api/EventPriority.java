// Stand-in for Forge 1.20.1 (not served by any registry): listener order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
	/**
	 * Only three levels in this stub; Forge also has HIGH and LOW.
	 */
	HIGHEST, NORMAL, LOWEST
}
