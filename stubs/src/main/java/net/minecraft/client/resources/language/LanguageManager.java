// Stand-in for Minecraft 1.20.1 (not served by any registry): the selected language code.
package net.minecraft.client.resources.language;

public class LanguageManager {
	private String selected = "en_us";

	/**
	 * Always en_us here, while Minecraft returns the language that was chosen.
	 */
	public String m_264236_() {
		return selected;
	}
}
