// Stand-in for Minecraft 1.20.1 (not served by any registry): a named team of scoreboard entries.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
	private final String name;
	private final Set<String> players = new LinkedHashSet<>();
	private boolean allowFriendlyFire = true;

	public PlayerTeam(Scoreboard scoreboard, String name) {
		this.name = name;
	}

	public String m_5758_() {
		return name;
	}

	public String getName() {
		return m_5758_();
	}

	public boolean m_6260_() {
		return allowFriendlyFire;
	}

	public void m_83355_(boolean allow) {
		this.allowFriendlyFire = allow;
	}

	public Collection<String> m_6809_() {
		return players;
	}

	/**
	 * Returns the plain text only; Minecraft adds the team's prefix, suffix and colour.
	 */
	public MutableComponent m_6870_(Component name) {
		return Component.m_237113_(name.getString());
	}
}
