// Stand-in for Minecraft 1.20.1 (not served by any registry): a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
	ResourceLocation m_7904_();
}
