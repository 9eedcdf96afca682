/*
 * Tests the turret controller item. Held near the holder's own turret, it turns that turret toward
 * where the holder looks, and the client draws an outline around the looked-at entity. It also
 * sends radar particle rings, and the turret fires only after the use key. turret(), arrowHits()
 * and arrowsNear() observe the server, while outlines() and radarMade() read the client through
 * Play.mc(), and vars() reads the capability holding radar_cooltime. The last test follows that
 * timer through death, respawn and a dimension change, checking the client's player copy each
 * time.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModParticleTypes;
import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;

class ControllerTest {
	// The player places a basic turret base and hatches a turret on it with the spawn egg.
	private static BasicturretEntity turret(ServerPlayer owner, BlockPos base) {
		Play.place(owner, TachasDefenseTurretModItems.BASICTURRETBASE.get(), base);
		Play.hold(owner, TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(owner, base, Direction.UP);
		return Play.level().m_6443_(BasicturretEntity.class, new AABB(base.m_7494_()), e -> true).get(0);
	}

	// Counts the turret arrows that hit the entity.
	private static int[] arrowHits(Entity target) {
		int[] hits = {0};
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ProjectileImpactEvent.class, event -> {
			if (event.getProjectile() instanceof TurretarrowEntity && event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() == target)
				hits[0]++;
		});
		return hits;
	}

	private static int arrowsNear(BlockPos pos) {
		// Counts every TurretarrowEntity within 30 of the position, hit or not, so a zero proves
		// no shot was fired at all.
		return Play.level().m_6443_(TurretarrowEntity.class, new AABB(pos).m_82400_(30), e -> true).size();
	}

	private static Vec3 center(Entity entity) {
		// Centre of the entity's box, used both as the aim point and for the outline check.
		return entity.m_20191_().m_82399_();
	}

	// How far the entity's yaw is from facing the point.
	private static float yawOff(Entity entity, Vec3 point) {
		// Converts the horizontal offset to a yaw with atan2(-dx, dz) and passes the difference
		// through m_14177_ before taking its size. A point straight along +z gives yaw 0, and one
		// along -x gives 90.
		double dx = point.f_82479_ - entity.m_20185_(), dz = point.f_82481_ - entity.m_20189_();
		return Math.abs(Mth.m_14177_(entity.m_146908_() - (float) Math.toDegrees(Math.atan2(-dx, dz))));
	}

	// The line boxes the client's last frame drew, in world coordinates.
	private static List<AABB> outlines() {
		// Each line box is shifted by the camera position with m_82383_, so it can be compared
		// with entity boxes.
		Vec3 camera = Play.mc().f_91063_.m_109153_().m_90583_();
		List<AABB> boxes = new ArrayList<>();
		for (AABB box : Play.mc().f_91060_.lineBoxes)
			boxes.add(box.m_82383_(camera));
		return boxes;
	}

	private static int radarMade() {
		// Running total of RADAR particles on the client; callers take differences across one tick
		// to get per-tick counts.
		return Play.mc().f_91061_.created(TachasDefenseTurretModParticleTypes.RADAR.get());
	}

	private static TachasDefenseTurretModVariables.PlayerVariables vars(Entity player) {
		// Player variables capability, or null if the player lacks it.
		return player.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
	}

	@Test
	void steeredTurretHoldsFireUntilRightClickThenShootsTheLookedAtArmorStand() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(200, 64, 200);
		Play.moveTo(dev, 198.5, 64, 200.5);
		BasicturretEntity turret = turret(dev, base);
		ArmorStand stand = Play.summon(EntityType.f_20529_, 206.5, 64, 209.5);
		int[] hits = arrowHits(stand);
		Play.tick(40);
		assertEquals(0, arrowsNear(base), "on its own the turret never shoots an armor stand");

		Play.hold(dev, TachasDefenseTurretModItems.CONTROLLERANIMED.get(), 1);
		Play.look(center(stand));
		List<Integer> radarPerTick = new ArrayList<>();
		// 165 ticks hold at least two pulses 81 apart wherever the cycle starts: the first falls
		// at index 80 at the latest and the next at 161, so the spacing check always has a pair.
		for (int i = 0; i < 165; i++) {
			int before = radarMade();
			Play.tick(1);
			radarPerTick.add(radarMade() - before);
		}
		assertTrue(dev.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get()), "the holder is controlling");
		assertTrue(yawOff(turret, center(stand)) < 1, "turret yaw " + turret.m_146908_());
		assertTrue(yawOff(Play.clientCopy(turret), center(stand)) < 1, "client turret yaw " + Play.clientCopy(turret).m_146908_());
		List<AABB> outlines = outlines();
		assertEquals(1, outlines.size(), "one outline: " + outlines);
		assertTrue(outlines.get(0).m_82390_(center(stand)) && outlines.get(0).m_82381_(stand.m_20191_()), "outline " + outlines.get(0) + " around " + stand.m_20191_());
		// The controller's ring (90 particles) goes out every 81 ticks; the steered turret's own ring has 32.
		List<Integer> pulses = new ArrayList<>();
		for (int i = 0; i < radarPerTick.size(); i++)
			if (radarPerTick.get(i) >= 90)
				pulses.add(i);
		assertTrue(pulses.size() >= 2, "radar particles per tick " + radarPerTick);
		// Every gap between consecutive pulses must be exactly 81 ticks.
		for (int i = 1; i < pulses.size(); i++)
			assertEquals(81, pulses.get(i) - pulses.get(i - 1), "pulses at ticks " + pulses);
		assertEquals(0, arrowsNear(base), "no shot without the right-click");
		assertEquals(0, hits[0]);

		// The use-key press is the trigger, and the arrow gets up to 40 ticks to land.
		Play.press(Play.mc().f_91066_.f_92095_);
		Play.tickUntil(40, () -> hits[0] > 0, "a turret arrow hits the armor stand");
		// Removes ATTACK_COMMAND from Dev at the end, so later tests that reuse Play.dev() start
		// without it.
		dev.m_21195_(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get());
	}

	@Test
	void steersOnlyTheHoldersOwnTurretsWithinSixBlocksWhileInHand() {
		ServerPlayer dev = Play.dev();
		ServerPlayer other = Play.join("Q");
		// Another player's turret, 2 blocks from the holder: not steered.
		BlockPos othersBase = new BlockPos(300, 64, 200);
		Play.moveTo(other, 298.5, 64, 195.5);
		BasicturretEntity othersTurret = turret(other, othersBase);
		ArmorStand stand = Play.summon(EntityType.f_20529_, 296.5, 64, 190.5);
		Play.moveTo(dev, 300.5, 64, 198.5);
		Play.tick(1);
		Play.hold(dev, TachasDefenseTurretModItems.CONTROLLERANIMED.get(), 1);
		Play.look(center(stand));
		// The yaw is sampled after looking and compared exactly after 5 ticks, so any turn at all
		// fails.
		float othersYaw = othersTurret.m_146908_();
		Play.tick(5);
		assertFalse(dev.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get()));
		assertEquals(othersYaw, othersTurret.m_146908_());
		assertTrue(outlines().isEmpty(), "no outline: " + outlines());

		// The holder's own turret, 8 blocks away, or with the controller in the hotbar but not in hand: not steered.
		BlockPos ownBase = new BlockPos(360, 64, 200);
		Play.moveTo(dev, 360.5, 64, 198.5);
		BasicturretEntity ownTurret = turret(dev, ownBase);
		ArmorStand ownStand = Play.summon(EntityType.f_20529_, 356.5, 64, 190.5);
		// Dev moves about 8 blocks from the base before taking the controller, beyond the 6-block
		// limit in the test name.
		Play.moveTo(dev, 368.5, 64, 200.5);
		Play.tick(1);
		Play.hold(dev, TachasDefenseTurretModItems.CONTROLLERANIMED.get(), 1);
		Play.look(center(ownStand));
		float ownYaw = ownTurret.m_146908_();
		Play.tick(5);
		assertFalse(dev.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get()));
		assertEquals(ownYaw, ownTurret.m_146908_());
		// With another item in hand and the controller put in slot 1, Dev is moved to within
		// range, so only the in-hand rule keeps the turret still.
		Play.hold(dev, Items.f_42412_, 1);
		dev.m_150109_().m_6836_(1, new ItemStack(TachasDefenseTurretModItems.CONTROLLERANIMED.get()));
		Play.moveTo(dev, 362.5, 64, 200.5);
		Play.tick(1);
		Play.look(center(ownStand));
		// radar_cooltime is read before the 5 ticks; equality afterwards shows the timer does not
		// run unless the controller is in hand.
		double timer = vars(dev).radar_cooltime;
		Play.tick(5);
		assertFalse(dev.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get()));
		assertEquals(ownYaw, ownTurret.m_146908_());
		assertEquals(timer, vars(dev).radar_cooltime, "the controller's ring waits for the hand");

		// In hand within 6 blocks: steered.
		Play.hold(dev, TachasDefenseTurretModItems.CONTROLLERANIMED.get(), 1);
		Play.tick(5);
		assertTrue(dev.m_21023_(TachasDefenseTurretModMobEffects.CONTROLLING.get()));
		assertTrue(yawOff(ownTurret, center(ownStand)) < 1, "own turret yaw " + ownTurret.m_146908_());
	}

	@Test
	void radarTimerReachesTheClientAndOutlivesDeath() {
		ServerPlayer dev = Play.dev();
		Play.moveTo(dev, 400.5, 64, 200.5);
		Play.hold(dev, TachasDefenseTurretModItems.CONTROLLERANIMED.get(), 1);
		// After 10 ticks of holding, radar_cooltime must have changed; left is the value that
		// death and the dimension change must keep.
		double before = vars(dev).radar_cooltime;
		Play.tick(10);
		double left = vars(dev).radar_cooltime;
		assertTrue(left != before, "the timer runs while held");

		// 1000 damage is far above a player's health, so m_21224_ must then hold.
		dev.m_6469_(dev.m_269291_().m_269264_(), 1000);
		assertTrue(dev.m_21224_());
		// The call returns a new ServerPlayer; the tick lets the client catch up before both
		// copies are compared.
		ServerPlayer respawned = Main.server().m_6846_().m_11236_(dev, false);
		Play.tick(1);
		assertEquals(left, vars(respawned).radar_cooltime);
		assertEquals(left, vars(Play.mc().f_91074_).radar_cooltime, "the new client player's copy");

		// And after a move to the Nether (/execute in the_nether run tp), for which the client makes a new player too.
		respawned.m_8999_(Main.server().m_129880_(Level.f_46429_), 0.5, 64, 0.5, 0.0F, 0.0F);
		Play.tick(1);
		assertEquals(left, vars(Play.mc().f_91074_).radar_cooltime, "the client player in the Nether");
	}
}
