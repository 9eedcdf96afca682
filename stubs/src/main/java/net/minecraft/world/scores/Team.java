// Stand-in for Minecraft 1.20.1 (not served by any registry): a scoreboard team.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
	public boolean m_83536_(Team other) {
		return other == this;
	}

	public abstract String m_5758_();

	public abstract boolean m_6260_();

	public abstract Collection<String> m_6809_();
}
