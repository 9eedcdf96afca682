// Stand-in for Minecraft 1.20.1 (not served by any registry): a named key binding that a test or a person presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private static final Map<String, List<KeyMapping>> MAP = new HashMap<>();
	private final String name;
	private final InputConstants.Type type;
	private final int key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
		this(name, InputConstants.Type.KEYSYM, key, category);
	}

	public KeyMapping(String name, InputConstants.Type type, int key, String category) {
		this.name = name;
		this.type = type;
		this.key = key;
		ALL.put(name, this);
		MAP.computeIfAbsent(code(type, key), k -> new ArrayList<>()).add(this);
	}

	private static String code(InputConstants.Type type, int key) {
		return type + ":" + key;
	}

	public static void m_90854_() {
		MAP.clear();
		for (KeyMapping mapping : ALL.values())
			MAP.computeIfAbsent(code(mapping.type, mapping.key), k -> new ArrayList<>()).add(mapping);
	}

	// Every mapping bound to this keyboard key (GLFW code) goes down and counts a click.
	public static void pressKey(int glfwKey) {
		for (KeyMapping mapping : MAP.getOrDefault(code(InputConstants.Type.KEYSYM, glfwKey), List.of()))
			mapping.press();
	}

	public static void releaseKey(int glfwKey) {
		for (KeyMapping mapping : MAP.getOrDefault(code(InputConstants.Type.KEYSYM, glfwKey), List.of()))
			mapping.release();
	}

	// Releases every key, as when a screen opens.
	public static void releaseAll() {
		for (KeyMapping mapping : ALL.values())
			mapping.release();
	}

	public void press() {
		clickCount++;
		isDown = true;
	}

	public void release() {
		isDown = false;
	}

	public boolean m_90857_() {
		return isDown;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public void m_7249_(boolean down) {
		this.isDown = down;
	}

	public String m_90860_() {
		return name;
	}

	// The key as the options file writes it.
	String saveString() {
		// Gives the type and GLFW code; the real one gives the key's name, as the options file
		// stores it.
		return code(type, key);
	}

	@Override
	public String toString() {
		return name + "[" + code(type, key) + (isDown ? ", down" : "") + "]";
	}
}
