// Stand-in for Minecraft 1.20.1 (not served by any registry): a screen holding widgets, routing clicks and keys to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	protected Font f_96547_ = new Font();
	public int f_96543_, f_96544_;
	public final List<AbstractWidget> renderables = new ArrayList<>();
	private final List<AbstractWidget> children = new ArrayList<>();

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	// init: called by Minecraft's setScreen and on resize; rebuilds the widgets.
	public void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		if (minecraft != null && minecraft.f_91062_ != null)
			this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_169413_();
		m_7856_();
	}

	protected void m_7856_() {
	}

	public void m_6574_(Minecraft minecraft, int width, int height) {
		m_6575_(minecraft, width, height);
	}

	public List<AbstractWidget> children() {
		return children;
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	protected <T extends AbstractWidget> T m_7787_(T widget) {
		children.add(widget);
		return widget;
	}

	protected void m_169411_(AbstractWidget widget) {
		renderables.remove(widget);
		children.remove(widget);
	}

	protected void m_169413_() {
		renderables.clear();
		children.clear();
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : List.copyOf(renderables))
			widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * A flat fill in one colour; Minecraft fills a vertical gradient while a world is loaded and a
	 * dirt texture otherwise.
	 */
	public void m_280273_(GuiGraphics graphics) {
		graphics.m_280509_(0, 0, f_96543_, f_96544_, -1072689136);
	}

	public void m_86600_() {
	}

	public void m_7379_() {
		if (f_96541_ != null)
			f_96541_.m_91152_(null);
	}

	public void m_7861_() {
	}

	public boolean m_7043_() {
		return true;
	}

	// The widget under the mouse that takes the click gets the focus; a click elsewhere clears it.
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		AbstractWidget clicked = null;
		for (AbstractWidget widget : List.copyOf(children)) {
			if (widget.m_6375_(mouseX, mouseY, button)) {
				clicked = widget;
				break;
			}
		}
		for (AbstractWidget widget : children)
			widget.m_93692_(widget == clicked);
		return clicked != null;
	}

	/**
	 * Escape always closes here; Minecraft's Screen closes only when shouldCloseOnEsc allows it,
	 * and it also moves focus with Tab and the arrow keys, which this stub does not.
	 */
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			m_7379_();
			return true;
		}
		AbstractWidget focused = focused();
		return focused != null && focused.m_7933_(key, scanCode, modifiers);
	}

	public boolean m_5534_(char c, int modifiers) {
		AbstractWidget focused = focused();
		return focused != null && focused.m_5534_(c, modifiers);
	}

	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		return false;
	}

	private AbstractWidget focused() {
		for (AbstractWidget widget : children)
			if (widget.m_93696_())
				return widget;
		return null;
	}
}
