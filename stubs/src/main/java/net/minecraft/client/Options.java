// Stand-in for Minecraft 1.20.1 (not served by any registry): the client options: key mappings, camera type, hidden GUI.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
	public final KeyMapping f_92085_ = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
	public final KeyMapping f_92086_ = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
	public final KeyMapping f_92087_ = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
	public final KeyMapping f_92088_ = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
	public final KeyMapping f_92089_ = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
	public final KeyMapping f_92090_ = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
	public final KeyMapping f_92091_ = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
	public final KeyMapping f_92092_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
	public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
	public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
	/**
	 * Only these ten bindings are listed, unlike the game's list, which also holds hotbar, chat,
	 * drop and other keys.
	 */
	public KeyMapping[] f_92059_ = {f_92096_, f_92095_, f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_, f_92092_};
	public boolean f_92062_;
	private CameraType cameraType = CameraType.FIRST_PERSON;
	// What the last save wrote: key mapping name to its current key.
	public final Map<String, String> saved = new LinkedHashMap<>();

	public CameraType m_92176_() {
		return cameraType;
	}

	public void m_92157_(CameraType type) {
		this.cameraType = type;
	}

	/**
	 * Saving only fills the saved map, unlike the game, which writes the options file to disk.
	 */
	public void m_92140_() {
		saved.clear();
		for (KeyMapping mapping : f_92059_)
			saved.put("key_" + mapping.m_90860_(), mapping.saveString());
	}
}
