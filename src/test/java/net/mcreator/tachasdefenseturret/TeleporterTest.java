/*
 * Takes three teleporter pads through naming, linking, teleporting and breaking, all through the
 * client. use walks Dev to a pad, looks at it and presses the use key, then returns the open
 * screen, and the helpers find and click widgets by their text. Pad A is named home and B is named
 * mine with the stone icon; naming C mine as well is refused. A is linked to mine and B back to
 * home. Stepping on A moves Dev to B, and Dev stays on B. Stepping off B and back on returns Dev
 * to A. Breaking B removes mine from A's list.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.tachasdefenseturret.client.gui.Tf2teleporterGUIScreen;
import net.mcreator.tachasdefenseturret.client.gui.Tf2teleporterGUITPScreen;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.mcreator.tachasdefenseturret.network.TeleporterIcons;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class TeleporterTest {
	@Test
	void namedPadsCarryPlayerToChosenDestination() {
		ServerPlayer dev = Play.dev();
		BlockPos a = new BlockPos(4, 64, 0), b = new BlockPos(12, 64, 0), c = new BlockPos(20, 64, 0);
		for (BlockPos pad : List.of(a, b, c))
			Play.place(dev, TachasDefenseTurretModItems.TF_2TELEPORTER.get(), pad);
		// A stack of count 0 counts as empty, so the use key reaches the pad rather than a held
		// item.
		Play.hold(dev, Items.f_41852_, 0);

		Screen naming = use(dev, a);
		assertInstanceOf(Tf2teleporterGUIScreen.class, naming);
		var vars = dev.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
		// Opening the naming screen stores A's coordinates (4, 64, 0) in Dev's player variables
		// capability.
		assertEquals(List.of(4.0, 64.0, 0.0), List.of(vars.editing_teleporter_x, vars.editing_teleporter_y, vars.editing_teleporter_z));
		type(naming, "home");
		click(decide(naming));
		assertNull(Play.mc().f_91080_, "the naming screen closes");
		name(dev, b, "mine", "stone");
		// The count before naming C marks where the new messages start.
		int said = dev.messages.size();
		name(dev, c, "mine", "sand");
		assertTrue(dev.messages.subList(said, dev.messages.size()).stream().anyMatch(m -> m.getString().equals("The teleporter name \"mine\" is already taken.")));
		// C still opens the naming screen, which shows that no name was saved for it.
		assertInstanceOf(Tf2teleporterGUIScreen.class, use(dev, c), "the refused pad stays unnamed");
		// Escape closes the naming screen without deciding.
		Play.mc().f_91080_.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);

		// A's destination screen lists "mine" (not A's own name) with the icon chosen for it.
		Screen destinations = use(dev, a);
		assertInstanceOf(Tf2teleporterGUITPScreen.class, destinations);
		// Only the other named pad is listed; A's own name and the unnamed C are left out.
		assertEquals(List.of("mine"), entries(destinations));
		GuiGraphics frame = new GuiGraphics(Play.mc(), Play.mc().m_91269_().m_110104_());
		destinations.m_88315_(frame, 0, 0, 1.0F);
		// Rendering a frame records each item drawn; the single icon must be the block item for
		// the icon chosen for mine.
		assertEquals(List.of(Blocks.f_50069_.m_5456_()), frame.drawnItems.stream().map(ItemStack::m_41720_).toList());
		click(entry(destinations, "mine"));
		click(decide(destinations));
		assertNull(Play.mc().f_91080_);
		// B is linked to A's name, which makes the two pads a pair.
		pick(dev, b, "home");

		Play.moveTo(dev, 4.5, 64, 0.5);
		Play.tick(1);
		// A single tick on A is enough to move Dev to B's block position.
		assertEquals(b, dev.m_20183_(), "stepping on A brings Dev to B");
		// Checking every tick means a bounce back to A at any point in the 40 ticks fails.
		for (int i = 0; i < 40; i++) {
			Play.tick(1);
			assertEquals(b, dev.m_20183_(), "B, linked to home, doesn't send Dev straight back");
		}
		// Standing 3 blocks off B for one tick, then back on it, counts as stepping on B again.
		Play.moveTo(dev, 12.5, 64, 3.5);
		Play.tick(1);
		Play.moveTo(dev, 12.5, 64, 0.5);
		Play.tick(1);
		assertEquals(a, dev.m_20183_(), "having stepped off B, stepping on it again brings Dev home");

		// Dev breaks B: "mine" leaves the list.
		Play.moveTo(dev, 12.5, 64, -2.5);
		Play.tick(1);
		Play.look(pad(b));
		// A single one-tick press of this key must remove B, since the next line checks the block
		// at once.
		Play.press(Play.mc().f_91066_.f_92096_);
		assertTrue(Play.level().m_8055_(b).m_60795_());
		// Opening A again must give an empty list.
		assertEquals(List.of(), entries(use(dev, a)));
	}

	// Names a pad in its naming screen, choosing an icon.
	private static void name(ServerPlayer dev, BlockPos pad, String name, String icon) {
		Screen screen = use(dev, pad);
		type(screen, name);
		// Icon buttons are the buttons with empty text, in the same order as TeleporterIcons.IDS,
		// so an icon's index picks its button.
		List<AbstractWidget> icons = screen.children().stream().filter(w -> w instanceof Button && w.m_6035_().getString().isEmpty()).toList();
		// An unknown icon gives index -1, and get then throws.
		click(icons.get(Arrays.asList(TeleporterIcons.IDS).indexOf(icon)));
		click(decide(screen));
	}

	// Links a named pad to a destination picked from its destination screen's list.
	private static void pick(ServerPlayer dev, BlockPos pad, String destination) {
		Screen screen = use(dev, pad);
		click(entry(screen, destination));
		click(decide(screen));
	}

	// Dev walks up to the pad, looks at it and presses the use key.
	private static Screen use(ServerPlayer dev, BlockPos pad) {
		// Dev stands 2.5 blocks north of the pad, at its x, before turning to look at it.
		Play.moveTo(dev, pad.m_123341_() + 0.5, 64, pad.m_123343_() - 2.5);
		Play.tick(1);
		Play.look(pad(pad));
		Play.press(Play.mc().f_91066_.f_92095_);
		// Returns whatever screen is open after the press, which is null if none opened.
		return Play.mc().f_91080_;
	}

	// A point on the low pad's top.
	private static Vec3 pad(BlockPos pos) {
		// A point 0.4 below the block centre lands on the top of a pad lower than a full block.
		return Vec3.m_82512_(pos).m_82520_(0, -0.4, 0);
	}

	private static void click(AbstractWidget w) {
		// The click goes through the open screen, one pixel inside the widget's corner, and the
		// screen must report it as handled.
		assertTrue(Play.mc().f_91080_.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0), "clicked " + w.m_6035_().getString());
	}

	private static AbstractWidget decide(Screen s) {
		// The decide button is the first widget whose text ends with button_jue_ding; a screen
		// without one throws.
		return s.children().stream().filter(w -> w.m_6035_().getString().endsWith("button_jue_ding")).findFirst().orElseThrow();
	}

	private static AbstractWidget entry(Screen s, String name) {
		// Matches a button whose whole text equals the name; when none does, the error lists the
		// current entries.
		return s.children().stream().filter(w -> w instanceof Button && w.m_6035_().getString().equals(name)).findFirst().orElseThrow(() -> new AssertionError(name + " not in " + entries(s)));
	}

	// The destination list's entries: its active buttons other than 決定.
	private static List<String> entries(Screen s) {
		// Inactive buttons are dropped, and the decide button is excluded by identity; decide(s)
		// is looked up again for each widget.
		return s.children().stream().filter(w -> w instanceof Button && w.f_93623_ && w != decide(s)).map(w -> w.m_6035_().getString()).toList();
	}

	private static void type(Screen s, String text) {
		// Clicking the first edit box focuses it, and each character is then sent to the screen as
		// typed text.
		click(s.children().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow());
		for (char ch : text.toCharArray())
			s.m_5534_(ch, 0);
	}
}
