/*
 * Drives the blacklist tablet end to end through the client screen and checks how it changes
 * turret fire. Each test spawns turrets with turret(), attaches arrowHits() counters to the Forge
 * event bus, and opens the screen with openTablet(). It then works the screen only through
 * screen(): clickButton() and typeName() send mouse and key input, and shown() reads the drawn
 * text back. Every screen helper acts on the one open screen, so openTablet() must run before
 * them, and closeScreen() must leave no screen open.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.tachasdefenseturret.client.BlacklistScreen;
import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;

class BlacklistTabletTest {
	/**
	 * Row labels are a marker followed by the row text: listed rows start with a minus-sign marker
	 * and unlisted rows with a plus. Clicking a player row flips its marker, which is why the same
	 * text is looked up under both prefixes.
	 */
	private static final String LISTED = "[\u2212] ", UNLISTED = "[+] ";

	/**
	 * Places the base and uses the spawn egg on its UP face, then returns the first
	 * BasicturretEntity in the box built from m_7494_ of the base. get(0) throws if the egg
	 * produced none.
	 */
	private static BasicturretEntity turret(ServerPlayer owner, BlockPos base) {
		Play.place(owner, TachasDefenseTurretModItems.BASICTURRETBASE.get(), base);
		Play.hold(owner, TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(owner, base, Direction.UP);
		return Play.level().m_6443_(BasicturretEntity.class, new AABB(base.m_7494_()), e -> true).get(0);
	}

	// Counts the turret arrows that hit the entity.
	private static int[] arrowHits(Entity target) {
		// A one-element array lets the listener lambda increment a value the caller still holds;
		// the caller reads hits[0] after ticking.
		int[] hits = {0};
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ProjectileImpactEvent.class, event -> {
			// Counts an impact only when the projectile is a TurretarrowEntity and the hit is an
			// EntityHitResult on this exact target, compared by identity; block hits and other
			// projectiles are ignored.
			if (event.getProjectile() instanceof TurretarrowEntity && event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() == target)
				hits[0]++;
		});
		return hits;
	}

	private static Screen screen() {
		// Returns whatever f_91080_ holds; closeScreen() expects it to be null once the screen is
		// gone.
		return Play.mc().f_91080_;
	}

	// Right-clicks the tablet through the client's use key.
	private static void openTablet(ServerPlayer player) {
		Play.hold(player, TachasDefenseTurretModItems.BLACKLISTTABLET.get(), 1);
		// Ticks once after changing the held item, before the key press, so the press acts on the
		// tablet.
		Play.tick(1);
		Play.press(Play.mc().f_91066_.f_92095_);
		assertInstanceOf(BlacklistScreen.class, screen());
	}

	// What the screen draws in a frame.
	private static List<String> shown() {
		// Renders one frame at mouse 0,0 into a fresh GuiGraphics and returns the strings it
		// collected in drawnText.
		GuiGraphics graphics = new GuiGraphics(Play.mc(), null);
		screen().m_88315_(graphics, 0, 0, 1.0F);
		return graphics.drawnText;
	}

	private static void click(AbstractWidget widget) {
		// Clicks at m_252754_ plus half of m_5711_ and m_252907_ plus half of m_93694_; with
		// values 10, 100, 20 and 20 that point is 60, 30. If the screen reports the click as
		// unhandled, the assertion message names the widget.
		assertTrue(screen().m_6375_(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0), "clicked " + widget.m_6035_().getString());
	}

	// Clicks the shown button with this label, then lets the game run two ticks (the server takes one request per two ticks).
	private static void clickButton(String label) {
		// Clicks the first Button in renderables whose f_93624_ flag is set and whose text equals
		// the label exactly. The label must therefore carry the marker and the spacing, as in
		// UNLISTED followed by "Q  Online" with two spaces.
		for (AbstractWidget widget : screen().renderables)
			if (widget instanceof Button button && button.f_93624_ && button.m_6035_().getString().equals(label)) {
				click(button);
				Play.tick(2);
				return;
			}
		// Reached only when no button matched; the message lists everything drawn, so the expected
		// label can be compared against it.
		fail("no button \"" + label + "\" in " + shown());
	}

	private static void typeName(String name) {
		// Clicks the last EditBox in renderables and then sends each character through m_5534_.
		// get throws if there is no EditBox, and an empty name sends nothing.
		List<AbstractWidget> boxes = screen().renderables.stream().filter(w -> w instanceof EditBox).toList();
		click(boxes.get(boxes.size() - 1));
		for (char c : name.toCharArray())
			screen().m_5534_(c, 0);
	}

	private static void closeScreen() {
		// Sends the GLFW escape key to the screen and requires that no screen remains afterwards.
		screen().m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		assertNull(screen());
	}

	@Test
	void listedPlayerAndExactNameAreShotUntilRemoved() {
		// Dev owns both turrets; Q is a second player placed near the first turret, and the named
		// armor stand is placed near the second.
		ServerPlayer dev = Play.dev();
		ServerPlayer q = Play.join("Q");
		Play.moveTo(dev, 97.5, 64, 415.5);
		turret(dev, new BlockPos(100, 64, 400));
		turret(dev, new BlockPos(100, 64, 430));
		Play.moveTo(q, 106.5, 64, 400.5);
		ArmorStand stand = Play.summon(EntityType.f_20529_, 94.5, 64, 430.5);
		stand.m_6593_(Component.m_237113_("Target"));
		int[] qHits = arrowHits(q), standHits = arrowHits(stand);
		Play.tick(40);
		assertEquals(0, qHits[0] + standHits[0], "nobody is shot before being listed");

		openTablet(dev);
		// Clicking Q's unlisted row lists Q; the flipped LISTED label is checked after the tab
		// switch.
		clickButton(UNLISTED + "Q  Online");
		clickButton("Exact names");
		typeName("Target");
		clickButton("Add name");
		assertTrue(shown().contains(LISTED + "Target"), "names tab: " + shown());
		clickButton("Players");
		assertTrue(shown().contains(LISTED + "Q  Online"), "players tab: " + shown());
		closeScreen();
		// Allows up to 60 ticks for both counters to move.
		Play.tickUntil(60, () -> qHits[0] > 0 && standHits[0] > 0, "turret arrows hit Q and the armor stand named Target");

		openTablet(dev);
		// Clicking the listed rows again removes both entries: the name row disappears entirely,
		// while the player row flips back to UNLISTED.
		clickButton(LISTED + "Q  Online");
		clickButton("Exact names");
		clickButton(LISTED + "Target");
		assertTrue(shown().stream().noneMatch(text -> text.contains("Target")), "names tab: " + shown());
		clickButton("Players");
		assertTrue(shown().contains(UNLISTED + "Q  Online"), "players tab: " + shown());
		closeScreen();
		// The 20 ticks let arrows already in flight land before the snapshot; after that, the
		// counts must not move for 60 ticks.
		Play.tick(20);
		int q0 = qHits[0], stand0 = standHits[0];
		Play.tick(60);
		assertEquals(q0, qHits[0], "Q is no longer shot");
		assertEquals(stand0, standHits[0], "the armor stand is no longer shot");
		// Both targets must still be alive, so the absence of new hits is not explained by either
		// having died.
		assertTrue(q.m_6084_() && stand.m_6084_());
	}

	@Test
	void emptyNameAddsNothing() {
		ServerPlayer dev = Play.dev();
		openTablet(dev);
		clickButton("Exact names");
		// The frame before the click is kept so the only allowed difference is the hint line being
		// replaced by the error line.
		List<String> before = shown();
		clickButton("Add name");
		List<String> after = shown();
		assertTrue(after.contains("Check the entered name"), "shown: " + after);
		// Drops the line that differs on each side, the hint before and the error after; the
		// remaining text must match exactly, showing the empty name added no row.
		before.removeIf(text -> text.startsWith("Click a row"));
		after.removeIf(text -> text.startsWith("Check the entered name"));
		assertEquals(before, after);
		closeScreen();
	}

	@Test
	void listedPlayerIsSparedWhilePvpIsOff() {
		ServerPlayer dev = Play.dev();
		ServerPlayer r = Play.join("R");
		Play.moveTo(dev, 297.5, 64, 395.5);
		turret(dev, new BlockPos(300, 64, 400));
		Play.moveTo(r, 306.5, 64, 400.5);
		int[] hits = arrowHits(r);
		// m_129997_(false) is applied before R is listed. Zero hits over 60 ticks then show that a
		// listed player is spared in this state, and m_129997_(true) must let an arrow land within
		// 40 ticks.
		Main.server().m_129997_(false);
		openTablet(dev);
		clickButton(UNLISTED + "R  Online");
		closeScreen();
		Play.tick(60);
		assertEquals(0, hits[0]);
		Main.server().m_129997_(true);
		Play.tickUntil(40, () -> hits[0] > 0, "a turret arrow hits R once PvP is on");
	}

	@Test
	void screenClosesWhenTheTabletLeavesTheHand() {
		ServerPlayer dev = Play.dev();
		openTablet(dev);
		// Putting another item in the hand and ticking once must close the screen without any key
		// press.
		Play.hold(dev, Items.f_42412_, 1);
		Play.tick(1);
		assertNull(screen());
	}
}
