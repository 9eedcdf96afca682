/*
 * Lets the player name a teleporter, choose its icon and confirm. Typing in the name box and
 * clicking an icon push the new value to the menu state as it happens. updateMenuState writes
 * incoming values back into the box behind a guard flag so they are not echoed. The confirm button
 * sends button action 0 with the block position to the server and runs the same action locally.
 */
package net.mcreator.tachasdefenseturret.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModScreens;
import net.mcreator.tachasdefenseturret.network.TeleporterIcons;
import net.mcreator.tachasdefenseturret.network.Tf2teleporterGUIButtonMessage;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.lwjgl.glfw.GLFW;

public class Tf2teleporterGUIScreen extends AbstractContainerScreen<Tf2teleporterGUIMenu> implements TachasDefenseTurretModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * True only while updateMenuState writes into the widgets, so the edit box responder does not
	 * send a value that just came in back out again.
	 */
	private boolean menuStateUpdateActive = false;

	private EditBox name_teleporter;
	private Button button_jue_ding;
	/**
	 * Local choice only; starts as grass_block and changes when an icon button is clicked.
	 */
	private String selectedIcon = "grass_block";

	private static final ResourceLocation BACKGROUND = new ResourceLocation("tachas_defense_turret:textures/screens/tf_2teleporter_gui.png");

	public Tf2teleporterGUIScreen(Tf2teleporterGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 185;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		if (elementType == 0 && elementState instanceof String stringState) {
			if (name.equals("name_teleporter"))
				name_teleporter.m_94144_(stringState);
		}
		menuStateUpdateActive = false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		name_teleporter.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		for (int i = 0; i < TeleporterIcons.IDS.length; i++) {
			// Eight icons per row, 20 px apart across and 21 px down, each drawn 1 px inside its
			// 18 px button; icon 9 lands in column 1, row 1, at left+28, top+116. The highlight
			// spans the full 18 px button.
			int ix = f_97735_ + 8 + (i % 8) * 20, iy = f_97736_ + 95 + (i / 8) * 21;
			String id = TeleporterIcons.IDS[i];
			if (selectedIcon.equals(id))
				guiGraphics.m_280509_(ix - 1, iy - 1, ix + 17, iy + 17, 0xFF60D8A0);
			guiGraphics.m_280480_(TeleporterIcons.stack(id), ix, iy);
		}
		// Tooltips are drawn last so they sit above the icons.
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Only the top 80 px come from the texture; the other 105 px of the 185 px height are a
		// dark fill behind the icon grid.
		guiGraphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 80, this.f_97726_, 80);
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_ + 80, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xF0202020);
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		// While the name box has focus, every key goes to it and its result is returned as is, so
		// typing cannot reach the screen's other key handling.
		if (name_teleporter.m_93696_())
			return name_teleporter.m_7933_(key, b, c);
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_6574_(Minecraft minecraft, int width, int height) {
		// Resizing rebuilds the widgets through init, so the typed name is saved first and put
		// back into the new box.
		String name_teleporterValue = name_teleporter.m_94155_();
		super.m_6574_(minecraft, width, height);
		name_teleporter.m_94144_(name_teleporterValue);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The label text is picked by an exact match on the ja_jp language code rather than by a
		// translation key.
		guiGraphics.m_280056_(this.f_96547_, "ja_jp".equals(this.f_96541_.m_91102_().m_264236_()) ? "アイコン" : "Icon", 8, 83, -1, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_gui.label_terepotanoming_qian_wojue_ding"), 34, 10, -1, false);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		name_teleporter = new EditBox(this.f_96547_, this.f_97735_ + 24, this.f_97736_ + 29, 120, 20, Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_gui.name_teleporter"));
		name_teleporter.m_94199_(8192);
		// Every text change is forwarded under "name_teleporter" unless the guard flag is set.
		name_teleporter.m_94151_(content -> {
			if (!menuStateUpdateActive)
				((Tf2teleporterGUIMenu) f_97732_).sendMenuStateUpdate(entity, 0, "name_teleporter", content, false);
		});
		this.m_7787_(this.name_teleporter);
		for (int i = 0; i < TeleporterIcons.IDS.length; i++) {
			final String id = TeleporterIcons.IDS[i];
			// Icon buttons have an empty label; the item drawn over them in render is what shows,
			// and the tooltip gives the item name. A click stores the id locally and sends it as
			// "teleporter_icon".
			Button iconButton = Button.m_253074_(Component.m_237119_(), button -> {
				this.selectedIcon = id;
				((Tf2teleporterGUIMenu) f_97732_).sendMenuStateUpdate(entity, 0, "teleporter_icon", id, false);
			}).m_252987_(this.f_97735_ + 7 + (i % 8) * 20, this.f_97736_ + 94 + (i / 8) * 21, 18, 18).m_253136_();
			iconButton.m_257544_(Tooltip.m_257550_(TeleporterIcons.stack(id).m_41786_()));
			this.m_142416_(iconButton);
		}
		button_jue_ding = Button.m_253074_(Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_gui.button_jue_ding"), e -> {
			int x = this.x, y = this.y;
			// The action is sent to the server and also run locally with the same button id 0 and
			// position.
			TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(new Tf2teleporterGUIButtonMessage(0, x, y, z));
			Tf2teleporterGUIButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 68, this.f_97736_ + 55, 35, 20).m_253136_();
		this.m_142416_(button_jue_ding);
	}

	@Override
	protected void m_181908_() {
		super.m_181908_();
		name_teleporter.m_94120_();
	}
}
