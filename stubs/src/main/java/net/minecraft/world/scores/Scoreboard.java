// Stand-in for Minecraft 1.20.1 (not served by any registry): teams and which entry belongs to which.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Scoreboard {
	private static final Logger LOGGER = LogManager.getLogger();
	private final Map<String, PlayerTeam> teamsByName = new LinkedHashMap<>();
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	public PlayerTeam m_83489_(String name) {
		return teamsByName.get(name);
	}

	// As the game does: asking for an existing team logs a warning and returns that team.
	public PlayerTeam m_83492_(String name) {
		PlayerTeam existing = teamsByName.get(name);
		if (existing != null) {
			LOGGER.warn("Requested creation of existing team '{}'", name);
			return existing;
		}
		PlayerTeam team = new PlayerTeam(this, name);
		teamsByName.put(name, team);
		return team;
	}

	public boolean m_6546_(String player, PlayerTeam team) {
		if (m_83500_(player) != null)
			m_83495_(player);
		teamsByPlayer.put(player, team);
		return team.m_6809_().add(player);
	}

	public boolean m_83495_(String player) {
		PlayerTeam team = teamsByPlayer.remove(player);
		if (team == null)
			return false;
		team.m_6809_().remove(player);
		return true;
	}

	public PlayerTeam m_83500_(String player) {
		return teamsByPlayer.get(player);
	}

	public PlayerTeam getPlayersTeam(String player) {
		return m_83500_(player);
	}
}
