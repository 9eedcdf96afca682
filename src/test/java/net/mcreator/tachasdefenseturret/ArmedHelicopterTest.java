package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.mcreator.tachasdefenseturret.entity.HelicopterarrowEntity;
import net.mcreator.tachasdefenseturret.entity.HelicopterrocketEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;

// The armed helicopter (model 2): flying, aiming through the sight, crossbow and rockets.
class ArmedHelicopterTest {
	// What the last frame's HUD wrote, and the projectiles the server has spawned.
	private static final List<String> hud = new ArrayList<>();
	/**
	 * Static and shared by every test, but placeAndBoard clears it, so counts cover only the
	 * current helicopter.
	 */
	private static final List<Entity> shots = new ArrayList<>();

	@BeforeAll
	static void watch() {
		Play.mc();
		// LOWEST priority, so the text is taken after every other handler has drawn into the
		// frame.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RenderGuiEvent.Post.class, e -> {
			hud.clear();
			hud.addAll(e.getGuiGraphics().drawnText);
		});
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, EntityJoinLevelEvent.class, e -> {
			// Server-side joins only, so each projectile is counted once and not again as its
			// client copy.
			if (!e.getLevel().m_5776_() && (e.getEntity() instanceof HelicopterarrowEntity || e.getEntity() instanceof HelicopterrocketEntity))
				shots.add(e.getEntity());
		});
	}

	@Test
	void flyAimShootAZombieAndRocketAnother() {
		ServerLevel level = Play.level();
		Minecraft mc = Play.mc();
		Helicoptermodel2Entity heli = placeAndBoard(0);

		// Take off (space), climb, hover.
		KeyMapping.pressKey(GLFW.GLFW_KEY_SPACE);
		// Fails if 200 ticks pass before the helicopter is above y 68.
		Play.tickUntil(200, () -> heli.m_20186_() > 68.0, "climbing");
		KeyMapping.releaseKey(GLFW.GLFW_KEY_SPACE);
		Play.tick(20);
		// A horizontal unit vector along the helicopter's yaw, and the first zombie stands 14
		// blocks along it.
		Vec3 nose = Vec3.m_82498_(0.0F, heli.m_146908_());
		Vec3 ahead = heli.m_20182_().m_82549_(nose.m_82490_(14));
		Zombie first = zombie(ahead.f_82479_, ahead.f_82481_);
		// The nose vector turned 90 degrees, times 6: the second zombie is 6 blocks to the side of
		// the first.
		Zombie second = zombie(ahead.f_82479_ + nose.f_82481_ * 6, ahead.f_82481_ - nose.f_82479_ * 6);

		// Holding use aims: first person (from third), the view at the gun sight ahead of the nose, the HUD up.
		mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
		mc.f_91066_.f_92095_.press();
		Play.tick(2);
		select("HELI CROSSBOW");
		assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
		Vec3 sight = mc.f_91063_.m_109153_().m_90583_().m_82546_(heli.m_20182_());
		// The sight is 2.5 to 4 blocks from the helicopter horizontally, and above its origin.
		assertTrue(sight.m_165924_() > 2.5 && sight.m_165924_() < 4.0 && sight.f_82480_ > 0.0, "sight at " + sight);
		assertTrue(hud.contains("HELI CROSSBOW") && hud.contains("AMMO 12 / 12"), hud.toString());

		// Crossbow: one arrow, 5 damage to the zombie in the sight; the magazine shows 11.
		aimAt(first);
		Play.press(mc.f_91066_.f_92096_);
		Play.tickUntil(10, () -> first.m_21223_() < 20.0F, "the arrow hitting");
		// 20 down to 15, so one arrow deals exactly 5.
		assertEquals(15.0F, first.m_21223_());
		assertEquals(1, count(HelicopterarrowEntity.class));
		assertTrue(hud.contains("AMMO 11 / 12"), hud.toString());

		// Scroll to rockets, fire: a burst of 4 (two pods, twice) blasts the other zombie.
		mc.scrollMouse(-1.0);
		aimAt(second);
		// Entries 3 and 4 are the selected card's name and ammo.
		assertEquals(List.of("HELI ROCKET", "AMMO 8 / 8"), hud.subList(3, 5), "the rocket card is selected: " + hud);
		Play.press(mc.f_91066_.f_92096_);
		// Two rockets right after the press, then four 3 ticks later.
		assertEquals(2, count(HelicopterrocketEntity.class), "one from each pod");
		Play.tick(3);
		assertEquals(4, count(HelicopterrocketEntity.class), "the second pair");
		Play.tickUntil(20, () -> shots.stream().noneMatch(Entity::m_6084_), "the rockets exploding");
		// The zombie starts at 20, so 13 or less means at least one 7-point blast landed.
		assertTrue(second.m_21223_() <= 13.0F, "blasted (7 a blast) down to " + second.m_21223_());
		assertTrue(hud.contains("AMMO 4 / 8"), hud.toString());
		// Standing 6 blocks away, the first zombie must keep its 15.
		assertTrue(first.m_6084_() && first.m_21223_() == 15.0F, "the first zombie is out of the blast");

		mc.f_91066_.f_92095_.release();
		Play.tick(1);
		// Releasing use brings back the camera type that was set before aiming.
		assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
		assertFalse(hud.contains("HELI ROCKET"));
	}

	// Crossbow 12 shots, then 60 ticks of reload; rockets 8 (two bursts), then 200. No shot while reloading.
	@Test
	void magazinesEmptyAndReload() {
		Minecraft mc = Play.mc();
		// Each test builds at its own x (0, 200, 400), so the helicopters stay apart.
		Helicoptermodel2Entity heli = placeAndBoard(200);
		mc.f_91074_.m_146922_(heli.m_146908_());
		mc.f_91074_.m_146926_(30.0F);
		mc.f_91066_.f_92095_.press();
		Play.tick(1);
		select("HELI CROSSBOW");
		mc.f_91066_.f_92096_.press();
		Play.tickUntil(120, () -> count(HelicopterarrowEntity.class) == 12, "12 arrows");
		assertTrue(hud.stream().anyMatch(s -> s.startsWith("RELOAD ")), hud.toString());
		// 55 ticks into the 60-tick reload, there is still no 13th arrow.
		Play.tick(55);
		assertEquals(12, count(HelicopterarrowEntity.class), "none while reloading");
		int reload = Play.tickUntil(20, () -> count(HelicopterarrowEntity.class) == 13, "the reloaded magazine firing");
		// More than 2 further ticks, so the reload took over 57 ticks in all.
		assertTrue(reload > 2, "reloaded after " + (55 + reload) + " ticks");
		mc.f_91066_.f_92096_.release();

		select("HELI ROCKET");
		mc.f_91066_.f_92096_.press();
		Play.tickUntil(60, () -> count(HelicopterrocketEntity.class) == 8, "8 rockets");
		// Still inside the 200-tick rocket reload.
		Play.tick(190);
		assertEquals(8, count(HelicopterrocketEntity.class), "none while reloading");
		// Ten is the 8 rockets plus the refilled pods' first pair. The HUD already reads 4, so a
		// burst takes all 4 rounds when it starts.
		Play.tickUntil(20, () -> count(HelicopterrocketEntity.class) == 10, "the reloaded pods firing");
		assertTrue(hud.contains("AMMO 4 / 8"), hud.toString());
		mc.f_91066_.f_92096_.release();
		mc.f_91066_.f_92095_.release();
	}

	// Dev leaves the seat, then is put on the helicopter itself, as /ride Dev mount does: the helicopter seats Dev again.
	@Test
	void aRiderPutOnTheHelicopterItselfIsSeated() {
		ServerPlayer dev = Play.dev();
		Helicoptermodel2Entity heli = placeAndBoard(400);
		Play.press(Play.mc().f_91066_.f_92090_);
		Play.tick(1);
		assertFalse(dev.m_20159_());
		// Put on the helicopter itself, not on a seat; one tick later Dev must sit on seat 1.
		dev.m_7998_(heli, true);
		Play.tick(1);
		ArmorStand seat = assertInstanceOf(ArmorStand.class, dev.m_20202_());
		// The seat's name starts with "TDTSeat:", the helicopter's id and seat 1.
		assertTrue(seat.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":1:"));
	}

	// P walks to x (on foot first: the sneak mapping alone, see HelicopterTest), places one with the item and boards it.
	private static Helicoptermodel2Entity placeAndBoard(int x) {
		ServerLevel level = Play.level();
		ServerPlayer dev = Play.dev();
		Minecraft mc = Play.mc();
		// Dismount first, so the move below does not carry a vehicle along.
		if (dev.m_20159_())
			Play.press(mc.f_91066_.f_92090_);
		Play.tick(1);
		Play.moveTo(dev, x + 0.5, 64, 0.5);
		ItemStack item = Play.hold(dev, TachasDefenseTurretModItems.HELICOPTERMODEL_2ITEM.get(), 1);
		Play.useOn(dev, new BlockPos(x, 63, 6), Direction.UP);
		// Placing uses up the one item held.
		assertEquals(0, item.m_41613_());
		// The box around the placement spot must hold exactly one helicopter; the other tests'
		// helicopters are 200 blocks away.
		List<Helicoptermodel2Entity> placed = level.m_45976_(Helicoptermodel2Entity.class, new AABB(x - 8, 60, -2, x + 8, 70, 14));
		assertEquals(1, placed.size());
		Helicoptermodel2Entity heli = placed.get(0);
		Play.tick(1);
		// Looks 2 blocks above the helicopter's origin, so pressing use hits it and boards.
		Play.look(heli.m_20182_().m_82520_(0, 2, 0));
		Play.press(mc.f_91066_.f_92095_);
		ArmorStand seat = assertInstanceOf(ArmorStand.class, dev.m_20202_());
		assertTrue(seat.m_7770_().getString().startsWith("TDTSeat:" + heli.m_19879_() + ":1:"));
		Play.tick(1);
		// Projectiles from earlier tests are forgotten.
		shots.clear();
		return heli;
	}

	// Scrolls while aiming until the HUD shows the weapon as selected (its card is drawn last).
	private static void select(String weapon) {
		// At most two scrolls; the assertion below fails if the weapon is still not selected.
		for (int i = 0; i < 2 && !weapon.equals(hud.get(3)); i++) {
			Play.mc().scrollMouse(-1.0);
			Play.tick(1);
		}
		assertEquals(weapon, hud.get(3), hud.toString());
	}

	private static Zombie zombie(double x, double z) {
		Zombie zombie = Play.summon(EntityType.f_20501_, x, 64, z);
		zombie.m_21557_(true);
		return zombie;
	}

	// Turns P's view so that the sight (where the camera is while aiming) looks at the target's middle.
	private static void aimAt(Entity target) {
		Minecraft mc = Play.mc();
		// Three passes with a tick each, because the camera moves as the view turns and the angle
		// is measured from it.
		for (int i = 0; i < 3; i++) {
			Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(mc.f_91063_.m_109153_().m_90583_());
			// Pitch grows downward, hence the minus. Yaw 0 faces +Z, hence atan2(z, x) minus 90.
			mc.f_91074_.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, to.m_165924_())));
			mc.f_91074_.m_146922_((float) Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0F);
			Play.tick(1);
		}
	}

	private static long count(Class<? extends Entity> type) {
		return shots.stream().filter(type::isInstance).count();
	}
}
