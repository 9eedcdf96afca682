package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// The two-seat helicopter, from placing it with its item to packing it up again.
class HelicopterTest {
	@Test
	void placeBoardFlyLandAndPackUp() {
		ServerLevel level = Play.level();
		ServerPlayer dev = Play.dev();
		Minecraft mc = Play.mc();
		ItemStack item = Play.hold(dev, TachasDefenseTurretModItems.HELICOPTERITEM.get(), 1);
		Play.useOn(dev, new BlockPos(0, 63, 6), Direction.UP);
		assertEquals(0, item.m_41613_(), "the item is used up");
		// only() asserts exactly one such entity within 8 blocks and returns it.
		HelicopterEntity heli = only(level, HelicopterEntity.class, new Vec3(0.5, 64, 6.5));
		// Using the item on the top face of the block at y 63 puts the helicopter at the centre of
		// the block above it.
		assertEquals(new Vec3(0.5, 64, 6.5), heli.m_20182_());

		// P right-clicks it with the use key: seat 1, on the server and on P's client.
		Play.tick(1);
		Play.look(heli.m_20182_().m_82520_(0, 2, 0));
		Play.press(mc.f_91066_.f_92095_);
		ArmorStand seat1 = assertInstanceOf(ArmorStand.class, dev.m_20202_());
		// Seat anchors are armor stands named "TDTSeat:<helicopter id>:<seat number>:".
		assertTrue(seat1.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":1:"), seat1.m_7770_().getString());
		// One more tick lets the client see the player riding the same anchor.
		Play.tick(1);
		assertEquals(seat1.m_19879_(), mc.f_91074_.m_20202_().m_19879_());

		// Ascend (space, also jump): the rotor spins up for 100 ticks, then it climbs.
		KeyMapping.pressKey(GLFW.GLFW_KEY_SPACE);
		int liftOff = Play.tickUntil(200, () -> heli.m_20186_() > 64.0, "lift-off");
		// The rotor spins up for 100 ticks, so lift-off must come just after, within 10 ticks.
		assertTrue(liftOff > 100 && liftOff < 110, "lift-off after " + liftOff + " ticks");
		Play.tick(40);
		assertTrue(heli.m_20186_() > 68.0, "climbed to " + heli.m_20186_());

		// Forward (W) while climbing: it flies along its nose, P's seat 1 block above it.
		Vec3 start = heli.m_20182_();
		float yaw = heli.m_146908_();
		KeyMapping.pressKey(GLFW.GLFW_KEY_W);
		Play.tick(40);
		KeyMapping.releaseKey(GLFW.GLFW_KEY_W);
		KeyMapping.releaseKey(GLFW.GLFW_KEY_SPACE);
		Vec3 moved = heli.m_20182_().m_82546_(start);
		// The move is projected on the nose direction. Over 15 blocks in 40 ticks, with almost
		// nothing off that line, rules out sideways drift.
		double along = moved.m_82526_(Vec3.m_82498_(0.0F, yaw));
		assertTrue(along > 15 && moved.m_165924_() - along < 0.01, "moved " + moved + " for nose yaw " + yaw);
		assertTrue(moved.f_82480_ > 3, "climbed " + moved.f_82480_);
		// Forward flight must not turn the helicopter.
		assertEquals(yaw, heli.m_146908_());
		// Seat 1 is 1 block above the helicopter's position, within 0.25.
		assertEquals(0.0, dev.m_20182_().m_82554_(heli.m_20182_().m_82520_(0, 1, 0)), 0.25, "P sits on the tilted hull");

		// Descend (left shift, also sneak): it sinks, and P stays in the seat.
		double top = heli.m_20186_();
		KeyMapping.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
		Play.tick(60);
		KeyMapping.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
		assertTrue(heli.m_20186_() < top - 2.0, "from " + top + " to " + heli.m_20186_());
		assertSame(seat1, dev.m_20202_());

		// A second player boards: seat 2, 1.5 blocks behind the centre.
		ServerPlayer alex = Play.join("Alex");
		Play.moveTo(alex, heli.m_20185_(), heli.m_20186_(), heli.m_20189_());
		alex.m_36157_(heli, InteractionHand.MAIN_HAND);
		ArmorStand seat2 = assertInstanceOf(ArmorStand.class, alex.m_20202_());
		assertTrue(seat2.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":2:"), seat2.m_7770_().getString());
		Play.tick(1);
		// Seat 2 is 1.5 blocks from the centre horizontally.
		assertEquals(1.5, Math.hypot(alex.m_20185_() - heli.m_20185_(), alex.m_20189_() - heli.m_20189_()), 0.25);

		// Both leave (Alex's sneak comes in with his input). P presses only the sneak mapping: with the
		// default keys shift is also "descend", and the helicopter releases sneak while descend is down.
		alex.m_20260_(true);
		Play.tick(1);
		assertNull(alex.m_20202_());
		Play.press(mc.f_91066_.f_92090_);
		Play.tick(1);
		assertNull(dev.m_20202_());
		double leftAt = heli.m_20186_();

		// Empty, it sinks after a second and lands on the ground.
		int landing = Play.tickUntil(400, () -> "cant".equals(heli.getPersistentData().m_128461_("fly")), "landing");
		// It settles exactly on the ground top at y 64.
		assertEquals(64.0, heli.m_20186_(), 1.0E-6, "landed from " + leftAt + " in " + landing + " ticks");
		assertTrue(heli.m_6084_());

		// P sneak-right-clicks it: it is packed up into the item, which P picks up.
		Play.moveTo(dev, heli.m_20185_(), 64, heli.m_20189_() - 5);
		Play.tick(1);
		Play.look(heli.m_20182_().m_82520_(0, 2, 0));
		// Shift is held a tick before the click, so the server sees the player sneaking when the
		// use arrives.
		KeyMapping.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
		Play.tick(1);
		Play.press(mc.f_91066_.f_92095_);
		KeyMapping.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
		assertFalse(heli.m_6084_());
		ItemEntity dropped = only(level, ItemEntity.class, heli.m_20182_());
		assertSame(TachasDefenseTurretModItems.HELICOPTERITEM.get(), dropped.m_32055_().m_41720_());
		Play.tick(1);
		// The anchors are removed one tick after the helicopter.
		assertFalse(seat1.m_6084_() || seat2.m_6084_(), "the seat anchors go with it");
		Play.moveTo(dev, dropped.m_20185_(), 64, dropped.m_20189_());
		Play.tickUntil(40, () -> dev.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == TachasDefenseTurretModItems.HELICOPTERITEM.get()), "picking up the item");
	}

	// Seats fill in order, are never shared and are reused; packing the helicopter with riders aboard ejects them.
	@Test
	void twoSeatsInOrderAndPackingEjectsTheRiders() {
		ServerLevel level = Play.level();
		HelicopterEntity heli = Play.summon(TachasDefenseTurretModEntities.HELICOPTER.get(), 200.5, 64, 0.5);
		ServerPlayer a = Play.join("A"), b = Play.join("B"), c = Play.join("C");
		for (ServerPlayer p : List.of(a, b, c))
			Play.moveTo(p, 200.5, 64, -3.5);
		Play.tick(1);
		a.m_36157_(heli, InteractionHand.MAIN_HAND);
		b.m_36157_(heli, InteractionHand.MAIN_HAND);
		c.m_36157_(heli, InteractionHand.MAIN_HAND);
		Entity seat1 = a.m_20202_(), seat2 = b.m_20202_();
		assertTrue(seat1.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":1:"));
		assertTrue(seat2.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":2:"));
		assertNull(c.m_20202_(), "no third seat");
		// Clicking again while seated keeps A in seat 1 and adds no anchor.
		a.m_36157_(heli, InteractionHand.MAIN_HAND);
		Play.tick(2);
		assertSame(seat1, a.m_20202_());
		// Only the two anchors exist within 2 blocks of the hull.
		assertEquals(2, level.m_45976_(ArmorStand.class, heli.m_20191_().m_82400_(2)).size(), "clicks reuse the two seat anchors");

		// A sneaking click packs the helicopter even with both seats taken, and both riders are
		// put off.
		c.m_20260_(true);
		c.m_36157_(heli, InteractionHand.MAIN_HAND);
		Play.tick(1);
		assertFalse(heli.m_6084_());
		assertNull(a.m_20202_());
		assertNull(b.m_20202_());
		assertFalse(seat1.m_6084_() || seat2.m_6084_());
		assertSame(TachasDefenseTurretModItems.HELICOPTERITEM.get(), only(level, ItemEntity.class, heli.m_20182_()).m_32055_().m_41720_());
	}

	private static <T extends Entity> T only(ServerLevel level, Class<T> type, Vec3 near) {
		List<T> found = level.m_45976_(type, new AABB(near, near).m_82400_(8));
		assertEquals(1, found.size(), type.getSimpleName() + " near " + near + ": " + found);
		return found.get(0);
	}
}
