package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

// The drone-system chestplate launches drones on its wearer's team; they hover, shoot, follow and expire.
class DroneSystemTest {
	/**
	 * The box covers every spot used here, from x -2000.5 to 2100.5.
	 */
	private static final AABB WORLD = new AABB(-3000, -64, -3000, 3000, 320, 3000);

	private static List<DroneEntity> drones() {
		return Play.level().m_45976_(DroneEntity.class, WORLD);
	}

	// Takes the chestplate off, lets queued launches and shots run out, and clears the mobs, drones and arrows.
	@BeforeEach
	void clearField() {
		ServerPlayer dev = Play.dev();
		dev.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		Play.tick(25);
		for (Entity e : Play.level().m_45976_(Entity.class, WORLD))
			if (!(e instanceof ServerPlayer))
				e.m_146870_();
		// Dev starts each test at full health; the skeleton test expects 20 - 2 = 18 after its
		// hit.
		dev.m_21153_(dev.m_21233_());
		Play.tick(1);
	}

	private static ServerPlayer wearChestplate(double x, double z) {
		ServerPlayer dev = Play.dev();
		dev.m_7678_(x, 64, z, 0.0F, 0.0F);
		dev.m_8061_(EquipmentSlot.CHEST, new ItemStack(TachasDefenseTurretModItems.DRONESYSTEM_CHESTPLATE.get()));
		return dev;
	}

	// Summons a zombie 10 blocks east of the player whenever none is within 20 blocks: a steady stream of them.
	private static Zombie zombieNear(ServerPlayer dev) {
		List<Zombie> near = Play.level().m_45976_(Zombie.class, dev.m_20191_().m_82400_(20));
		return near.isEmpty() ? Play.summon(EntityType.f_20501_, dev.m_20185_() + 10, 64, dev.m_20189_()) : near.get(0);
	}

	@Test
	void chestplateLaunchesUpToThreeDronesThatShootZombiesAndExpire() {
		ServerPlayer dev = wearChestplate(0.5, 0.5);
		Play.tick(1);
		// The first drone leaves at once, behind the wearer, on the wearer's team, with 800 ticks to live.
		assertEquals(1, drones().size());
		DroneEntity first = drones().get(0);
		assertEquals("Dev_s_turret", first.m_5647_().m_5758_());
		assertEquals(800.0, first.getPersistentData().m_128459_("life"));
		// The drone starts 1.2 above Dev's feet (64 + 1.2 = 65.2) and 0.65 behind along z (0.5 -
		// 0.65 = -0.15), since Dev faces +z.
		assertEquals(65.2, first.m_20186_(), 1.0E-6);
		assertEquals(-0.15, first.m_20189_(), 1.0E-6);
		// With no enemy in sight it hovers about 2 blocks above the ground and no other drone follows.
		Play.tick(250);
		assertEquals(1, drones().size());
		// Two blocks above the ground at 64 gives 66, within 0.15.
		assertEquals(66.0, first.m_20186_(), 0.15);

		Zombie zombie = zombieNear(dev);
		// The second drone must leave within 3 ticks of the zombie appearing.
		Play.tickUntil(3, () -> drones().size() == 2, "a second drone once the zombie is seen");
		Play.tickUntil(40, () -> zombie.m_21223_() < 20.0F, "a drone's arrow hitting the zombie");
		// 5 an arrow; both drones' first arrows may land in the same tick.
		assertEquals(0.0F, (20.0F - zombie.m_21223_()) % 5.0F);

		// Zombies keep coming: one more drone 200 ticks later, and never a fourth.
		int most = 0;
		// The loop ends early once the first drone dies, so 500 is only an upper bound.
		for (int t = 0; t < 500 && first.m_6084_(); t++) {
			zombieNear(dev);
			Play.tick(1);
			most = Math.max(most, drones().size());
		}
		assertEquals(3, most);

		// Its life runs out on its 801st tick and it is gone.
		double life = first.getPersistentData().m_128459_("life");
		int gone = Play.tickUntil(801, () -> first.m_213877_(), "the first drone's life running out");
		// A drone with L ticks of life left is gone on tick L + 1. A fresh one's 800 gives 801,
		// the wait's limit.
		assertEquals(life + 1, gone);
		assertFalse(drones().contains(first));
	}

	@Test
	void droneSummonedFarFromEveryPlayerSpawnsOnNoTeam() {
		// At x -2000.5 no player is near, so the drone joins no team. Its life still drops by one
		// a tick: 800 to 795 after 5.
		DroneEntity drone = Play.summon(TachasDefenseTurretModEntities.DRONE.get(), -2000.5, 66, 0.5);
		assertEquals(800.0, drone.getPersistentData().m_128459_("life"));
		assertNull(drone.m_5647_());
		Play.tick(5);
		assertTrue(drones().contains(drone));
		assertEquals(795.0, drone.getPersistentData().m_128459_("life"));
	}

	@Test
	void dronesGoForWhateverHurtsTheWearer() {
		ServerPlayer dev = wearChestplate(1000.5, 0.5);
		Play.tick(30);
		DroneEntity drone = drones().get(0);
		// 21 blocks ahead of the wearer: outside both the chestplate's and the drone's 20-block search.
		Skeleton skeleton = Play.summon(EntityType.f_20524_, 1000.5, 64, 21.5);
		Play.tick(20);
		assertNull(drone.m_5448_());
		assertEquals(20.0F, skeleton.m_21223_());

		// The drone takes the attacker as its target in the same call, before any tick.
		dev.m_6469_(Play.level().m_269111_().m_269333_(skeleton), 2);
		assertEquals(18.0F, dev.m_21223_());
		assertSame(skeleton, drone.m_5448_());
		Play.tickUntil(80, () -> skeleton.m_21223_() < 20.0F, "the drone's arrow hitting the skeleton");
		// One drone arrow does 5: 20 - 5 = 15.
		assertEquals(15.0F, skeleton.m_21223_());
	}

	@Test
	void dronesFlyAfterTheirOwnerAndJumpToThemOnlyFromFarAway() {
		ServerPlayer dev = wearChestplate(2000.5, 0.5);
		Play.tick(30);
		DroneEntity drone = drones().get(0);
		// 30 blocks away the drone flies back, no faster than 0.6 blocks a tick, until it is within 20.
		dev.m_7678_(2030.5, 64, 0.5, 0.0F, 0.0F);
		double fastest = 0;
		for (int t = 0; t < 60; t++) {
			double x = drone.m_20185_(), z = drone.m_20189_();
			Play.tick(1);
			fastest = Math.max(fastest, Math.hypot(drone.m_20185_() - x, drone.m_20189_() - z));
		}
		// A step between 0.3 and 0.6 blocks shows the drone flew back at speed and was not placed.
		assertTrue(fastest > 0.3 && fastest < 0.6, "fastest step " + fastest);
		assertTrue(drone.m_20270_(dev) < 20.0F, "distance " + drone.m_20270_(dev));
		// Beyond 48 blocks it is put 1.5 blocks behind the owner and 1.5 up at once.
		dev.m_7678_(2100.5, 64, 0.5, 0.0F, 0.0F);
		Play.tick(1);
		// Behind the owner, who faces +z, is -z: 0.5 - 1.5 = -1.0. The height is about 64 + 1.5 =
		// 65.5.
		assertEquals(2100.5, drone.m_20185_(), 0.3);
		assertEquals(-1.0, drone.m_20189_(), 0.3);
		assertTrue(drone.m_20186_() > 65.0 && drone.m_20186_() < 66.5, "y " + drone.m_20186_());
	}
}
