// Stand-in for Minecraft 1.20.1 (not served by any registry): a one-line text box with a cursor, length limit, responder and hint.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private int cursor;
	private Consumer<String> responder;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	/**
	 * No filter test and no selection reset, unlike Minecraft's setValue, which ignores text its
	 * filter rejects.
	 */
	public void m_94144_(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = value.length();
		changed();
	}

	public String m_94155_() {
		return value;
	}

	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length) {
			value = value.substring(0, length);
			cursor = Math.min(cursor, length);
			changed();
		}
	}

	public void m_94151_(Consumer<String> responder) {
		this.responder = responder;
	}

	public void m_257771_(Component hint) {
		this.hint = hint;
	}

	// tick: only the cursor would blink; nothing to do here.
	public void m_94120_() {
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (!canConsumeInput())
			return false;
		// Only single-character deletes and cursor moves; Minecraft also handles selection, Ctrl
		// word steps and Ctrl+A, C, V and X here.
		switch (key) {
			case GLFW.GLFW_KEY_BACKSPACE -> delete(cursor - 1);
			case GLFW.GLFW_KEY_DELETE -> delete(cursor);
			case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
			case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
			case GLFW.GLFW_KEY_HOME -> cursor = 0;
			case GLFW.GLFW_KEY_END -> cursor = value.length();
			default -> {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean m_5534_(char c, int modifiers) {
		if (!canConsumeInput() || c < ' ' || c == 127 || c == 167)
			return false;
		insert(String.valueOf(c));
		return true;
	}

	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Draws just the text or the hint, with no border, background, cursor or horizontal
		// scrolling, all of which Minecraft's box draws.
		if (value.isEmpty() && hint != null && !m_93696_())
			graphics.m_280614_(font, hint, m_252754_() + 4, m_252907_() + (height - 8) / 2, -8355712, false);
		else
			graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (height - 8) / 2, f_93623_ ? 14737632 : 7368816, true);
	}

	// Inserts at the cursor, cut to the length limit.
	private void insert(String text) {
		String insert = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
		if (insert.isEmpty())
			return;
		value = value.substring(0, cursor) + insert + value.substring(cursor);
		cursor += insert.length();
		changed();
	}

	private boolean canConsumeInput() {
		return f_93624_ && f_93623_ && m_93696_();
	}

	private void delete(int index) {
		if (index < 0 || index >= value.length())
			return;
		value = value.substring(0, index) + value.substring(index + 1);
		cursor = index;
		changed();
	}

	private void changed() {
		if (responder != null)
			responder.accept(value);
	}
}
