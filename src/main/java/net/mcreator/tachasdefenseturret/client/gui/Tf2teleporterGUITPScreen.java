/*
 * Lets the player type or pick a destination teleporter and confirm it. On init the screen builds
 * its widgets, shows rows from the current directory lists and requests the directory.
 * applyDirectory then replaces the name and icon lists and rebuilds the rows. Five rows show at
 * once and the mouse wheel moves that window. Each row button copies its name into the destination
 * box, whose changes go to the menu state.
 */
package net.mcreator.tachasdefenseturret.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModScreens;
import net.mcreator.tachasdefenseturret.network.TeleporterIcons;
import net.mcreator.tachasdefenseturret.network.Tf2teleporterDirectoryMessage;
import net.mcreator.tachasdefenseturret.network.Tf2teleporterGUITPButtonMessage;
import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUITPMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.lwjgl.glfw.GLFW;

public class Tf2teleporterGUITPScreen extends AbstractContainerScreen<Tf2teleporterGUITPMenu> implements TachasDefenseTurretModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	private EditBox destination_teleporter;
	private Button button_jue_ding;
	/**
	 * teleporterNames and teleporterIcons are filled together in applyDirectory, so index i of one
	 * always matches index i of the other.
	 */
	private final List<String> teleporterNames = new ArrayList<>();
	private final List<String> teleporterIcons = new ArrayList<>(); // 登録済みテレポーターのアイコン
	/**
	 * Buttons currently added for the visible rows, kept so the next rebuild can remove them.
	 */
	private final List<Button> directoryButtons = new ArrayList<>();
	private int directoryScroll = 0;
	private static final int VISIBLE_ENTRIES = 5;

	private static final ResourceLocation BACKGROUND = new ResourceLocation("tachas_defense_turret:textures/screens/tf_2teleporter_guitp.png");

	public Tf2teleporterGUITPScreen(Tf2teleporterGUITPMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 175;
		this.f_97727_ = 188;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		if (elementType == 0 && elementState instanceof String stringState) {
			if (name.equals("destination_teleporter"))
				destination_teleporter.m_94144_(stringState);
		}
		menuStateUpdateActive = false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		destination_teleporter.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		// Icons sit at the left of each visible row, 17 px apart, beside the entry buttons that
		// start at left+29.
		for (int i = directoryScroll; i < Math.min(directoryScroll + VISIBLE_ENTRIES, teleporterNames.size()); i++)
			guiGraphics.m_280480_(TeleporterIcons.stack(teleporterIcons.get(i)), this.f_97735_ + 9, this.f_97736_ + 101 + (i - directoryScroll) * 17);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, 80, this.f_97726_, 80);
		RenderSystem.disableBlend();
		// The texture covers the top 80 px; below it come a translucent dark panel and a 1 px grey
		// line along its top edge.
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_ + 80, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xE0181818);
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_ + 80, this.f_97735_ + this.f_97726_, this.f_97736_ + 81, 0xFF6A6A6A);
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		if (destination_teleporter.m_93696_())
			return destination_teleporter.m_7933_(key, b, c);
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_6574_(Minecraft minecraft, int width, int height) {
		// Resizing re-runs init, which makes a new box and requests the directory again, so the
		// typed destination is saved and restored.
		String destination_teleporterValue = destination_teleporter.m_94155_();
		super.m_6574_(minecraft, width, height);
		destination_teleporter.m_94144_(destination_teleporterValue);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_guitp.label_xing_xian_wozhi_ding"), 60, 10, 0xFF3C3C3C, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(isJapanese() ? "登録済みテレポーター" : "Registered teleporters"), 8, 85, 0xFFE0E0E0, false);
		if (!teleporterNames.isEmpty()) {
			// The range is 1-based: with scroll 2 and 12 names it reads "3-7/12", right-aligned so
			// it ends at x 167.
			int first = directoryScroll + 1, last = Math.min(directoryScroll + VISIBLE_ENTRIES, teleporterNames.size());
			String range = first + "-" + last + "/" + teleporterNames.size();
			guiGraphics.m_280056_(this.f_96547_, range, 167 - this.f_96547_.m_92895_(range), 85, 0xFFAAAAAA, false);
		}
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The top position is moved 10 px down after super has laid out the screen; every widget
		// and the background below use the moved value.
		this.f_97736_ += 10;
		destination_teleporter = new EditBox(this.f_96547_, this.f_97735_ + 26, this.f_97736_ + 27, 120, 20, Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_guitp.destination_teleporter"));
		destination_teleporter.m_94199_(8192);
		destination_teleporter.m_94151_(content -> {
			if (!menuStateUpdateActive)
				((Tf2teleporterGUITPMenu) f_97732_).sendMenuStateUpdate(entity, 0, "destination_teleporter", content, false);
		});
		this.m_7787_(this.destination_teleporter);
		button_jue_ding = Button.m_253074_(Component.m_237115_("gui.tachas_defense_turret.tf_2teleporter_guitp.button_jue_ding"), e -> {
			int x = this.x, y = this.y;
			TachasDefenseTurretMod.PACKET_HANDLER.sendToServer(new Tf2teleporterGUITPButtonMessage(0, x, y, z));
			Tf2teleporterGUITPButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 67, this.f_97736_ + 51, 35, 20).m_253136_();
		this.m_142416_(button_jue_ding);
		// Rows come from the current lists, which are empty on first open and so give the
		// placeholder row.
		rebuildDirectoryButtons();
		// GUIを開くたびにサーバーへディレクトリ内容を要求する
		Tf2teleporterDirectoryMessage.request();
	}

	/**
	 * Replaces the directory from newline-separated entries, each a URL-safe Base64 name
	 * optionally followed by ":" and an icon id.
	 */
	public void applyDirectory(String payload) {
		teleporterNames.clear();
		teleporterIcons.clear();
		if (payload != null && !payload.isBlank()) {
			for (String encoded : payload.split("\\n")) {
				try {
					// Split limit 2 keeps any further ":" in the icon part. A missing icon falls
					// back to grass_block, and each icon passes through TeleporterIcons.valid.
					String[] parts = encoded.split(":", 2);
					String name = new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8);
					// Blank names are skipped, and an entry whose name is not valid Base64 is
					// dropped by the catch, so one bad line does not stop the rest.
					if (!name.isBlank()) {
						teleporterNames.add(name);
						teleporterIcons.add(TeleporterIcons.valid(parts.length == 2 ? parts[1] : "grass_block"));
					}
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
		// Keeps the old scroll within the new list: with 7 names the last start is 2, so a scroll
		// of 4 becomes 2; with 5 or fewer it becomes 0.
		directoryScroll = Math.min(directoryScroll, Math.max(0, teleporterNames.size() - VISIBLE_ENTRIES));
		rebuildDirectoryButtons();
	}

	private void rebuildDirectoryButtons() {
		// Old row buttons are removed before new ones are added, so rows never pile up across
		// rebuilds.
		for (Button button : directoryButtons)
			this.m_169411_(button);
		directoryButtons.clear();
		if (teleporterNames.isEmpty()) {
			Button empty = Button.m_253074_(Component.m_237113_(isJapanese() ? "登録済みテレポーターなし" : "No registered teleporters"), button -> {
			}).m_252987_(this.f_97735_ + 10, this.f_97736_ + 101, 155, 16).m_253136_();
			// Inactive, so the placeholder only shows its message and cannot be clicked.
			empty.f_93623_ = false;
			directoryButtons.add(empty);
			this.m_142416_(empty);
			return;
		}
		for (int i = directoryScroll, row = 0; i < Math.min(directoryScroll + VISIBLE_ENTRIES, teleporterNames.size()); i++, row++) {
			String name = teleporterNames.get(i);
			// A click puts the name into the destination box, which fires the box's responder and
			// sends it to the menu state just as typing would.
			Button entry = Button.m_253074_(Component.m_237113_(name), button -> destination_teleporter.m_94144_(name)).m_252987_(this.f_97735_ + 29, this.f_97736_ + 101 + row * 17, 136, 16).m_253136_();
			directoryButtons.add(entry);
			this.m_142416_(entry);
		}
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		// Scrolling is handled only over the lower panel and only when there are more than five
		// names; otherwise the event goes to super.
		if (mouseX >= this.f_97735_ && mouseX < this.f_97735_ + this.f_97726_ && mouseY >= this.f_97736_ + 80 && mouseY < this.f_97736_ + this.f_97727_ && teleporterNames.size() > VISIBLE_ENTRIES) {
			int oldScroll = directoryScroll;
			// Wheel down (negative delta) moves one entry forward and wheel up moves one back,
			// clamped to 0..size-5. The event is consumed even at either end.
			directoryScroll = Math.max(0, Math.min(teleporterNames.size() - VISIBLE_ENTRIES, directoryScroll + (delta < 0 ? 1 : -1)));
			if (oldScroll != directoryScroll)
				rebuildDirectoryButtons();
			return true;
		}
		return super.m_6050_(mouseX, mouseY, delta);
	}

	private boolean isJapanese() {
		return "ja_jp".equalsIgnoreCase(Minecraft.m_91087_().m_91102_().m_264236_());
	}

	@Override
	protected void m_181908_() {
		super.m_181908_();
		destination_teleporter.m_94120_();
	}
}
