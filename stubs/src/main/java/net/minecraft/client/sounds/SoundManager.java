// Stand-in for Minecraft 1.20.1 (not served by any registry): plays and stops sounds (nothing is heard), ticks the tickable ones, keeps a log.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();
	public final List<String> log = new ArrayList<>();

	public void m_120367_(SoundInstance sound) {
		if (sound instanceof AbstractTickableSoundInstance tickable && tickable.m_7801_())
			return;
		if (playing.contains(sound))
			return;
		playing.add(sound);
		log.add("play " + sound);
	}

	public void m_120399_(SoundInstance sound) {
		if (playing.remove(sound))
			log.add("stop " + sound);
	}

	// One client tick: tickable sounds tick and end when they stop themselves; others have played once.
	public void m_120389_(boolean paused) {
		if (paused)
			return;
		for (SoundInstance sound : new ArrayList<>(playing)) {
			if (sound instanceof AbstractTickableSoundInstance tickable) {
				if (!tickable.m_7801_())
					tickable.m_7788_();
				if (tickable.m_7801_() && playing.remove(sound))
					log.add("end " + sound);
			} else if (playing.remove(sound)) {
				log.add("end " + sound);
			}
		}
	}

	public List<SoundInstance> playing() {
		return List.copyOf(playing);
	}
}
