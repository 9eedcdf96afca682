/*
 * Checks the mod's items from the player's side: the order of entries in the mod's two creative
 * tabs and of its spawn eggs in a vanilla tab, spawning a basic turret from its egg on its base
 * and away from one, and eating a starveberry. Registry ids are compared through names without the
 * mod's prefix, and turretsAt finds turrets around a position.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModTabs;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

class ItemsTest {
	private static List<String> names(Collection<ItemStack> stacks) {
		// Maps each stack to its item's registry id and strips the mod's namespace, so vanilla ids
		// would keep theirs.
		return stacks.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString().replace("tachas_defense_turret:", "")).toList();
	}

	private static List<BasicturretEntity> turretsAt(BlockPos pos) {
		// Searches the one-block box at pos grown by one block on every side and accepts any
		// turret found there.
		return Play.level().m_6443_(BasicturretEntity.class, new AABB(pos).m_82400_(1), e -> true);
	}

	@Test
	void bothTabsHoldTheirItemsInTheirOrder() {
		// Main.start is called here before the tabs are read, since this class has no @BeforeAll
		// setup.
		Main.start();
		assertEquals(List.of("dodai", "pumpkinstonecore", "sniperballistabase", "pumpkinironcore", "shieldturretbase", "rocketturretbase", "basicturretbase",
				"tf_2teleporterpropeller", "tf_2teleporterbase", "tf_2teleporter", "doublemortarturretbase", "torchturretbase", "controlleranimed", "helicopteritem",
				"helis_propeller", "tailrotor", "temperedglass", "helironingot", "helicoptermodel_2item", "dronesystem_chestplate", "feedstripblowgunturretbase",
				"icethrowerturretbase", "firethrowerturretbase", "blacklisttablet"), names(TachasDefenseTurretModTabs.TACHASDEFENSETURRET.get().m_261235_()));
		assertEquals(List.of("starveberry", "starvebook", "starveiostoneextractor", "starvegoldextractor", "starvediamondextractor"),
				names(TachasDefenseTurretModTabs.STARVEIOITEM.get().m_261235_()));
		// The vanilla tab read through Main.tabContents must list exactly these five spawn eggs,
		// in this order.
		assertEquals(List.of("rapidarrowturret_spawn_egg", "sniperballista_spawn_egg", "shieldturret_spawn_egg", "rocketturret_spawn_egg", "basicturret_spawn_egg"),
				names(Main.tabContents(CreativeModeTabs.f_256731_)));
	}

	@Test
	void basicTurretSpawnEggUsedOnItsBaseSummonsATurretOnIt() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(1000, 64, 1000);
		Play.moveTo(dev, 1000.5, 64, 1003.5);
		Play.place(dev, TachasDefenseTurretModItems.BASICTURRETBASE.get(), base);
		// Two eggs are held; one use on the base's top face consumes one and leaves one.
		ItemStack eggs = Play.hold(dev, TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get(), 2);
		Play.useOn(dev, base, Direction.UP);
		List<BasicturretEntity> turrets = turretsAt(base.m_7494_());
		assertEquals(1, turrets.size());
		BasicturretEntity turret = turrets.get(0);
		// The turret stands centred on the block over the base: x and z offset by 0.5, y 65.
		assertEquals(new Vec3(1000.5, 65, 1000.5), turret.m_20182_());
		assertEquals(1, eggs.m_41613_());
		// It joined its base's team, and stays there.
		assertEquals("Dev_s_turret", turret.m_5647_().m_5758_());
		// Twenty ticks later it is still alive, unlike a turret away from a base, which the next
		// test sees removed on its first tick.
		Play.tick(20);
		assertTrue(turret.m_6084_());
	}

	@Test
	void turretSummonedAwayFromABaseIsRemovedOnItsFirstTick() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos ground = new BlockPos(2000, 63, 1000);
		Play.moveTo(dev, 2000.5, 64, 1003.5);
		Play.hold(dev, TachasDefenseTurretModItems.BASICTURRET_SPAWN_EGG.get(), 2);
		// Two of them: the second finds the team the first made for "no base".
		Play.useOn(dev, ground, Direction.UP);
		// Both uses target the same ground block, so both turrets are found in the box over it.
		Play.useOn(dev, ground, Direction.UP);
		List<BasicturretEntity> turrets = turretsAt(ground.m_7494_());
		assertEquals(2, turrets.size());
		assertEquals("", turrets.get(1).m_5647_().m_5758_());
		Play.tick(1);
		// A single tick removes both turrets, while the ground block under them stays in place.
		assertTrue(turrets.stream().noneMatch(BasicturretEntity::m_6084_));
		assertTrue(turretsAt(ground.m_7494_()).isEmpty());
		assertFalse(level.m_8055_(ground).m_60795_());
	}

	@Test
	void starveberryIsEatenWhileUseIsHeld() {
		ServerPlayer dev = Play.dev();
		Play.moveTo(dev, 3000.5, 64, 1000.5);
		ItemStack berries = Play.hold(dev, TachasDefenseTurretModItems.STARVEBERRY.get(), 3);
		Play.look(new Vec3(3000.5, 200, 1000.5));
		Play.tick(1);
		KeyMapping use = Play.mc().f_91066_.f_92095_;
		// The use key mapping is held down rather than tapped, so the player keeps eating until
		// one berry is gone.
		use.press();
		int ticks = Play.tickUntil(60, () -> dev.m_21205_().m_41613_() == 2, "one starveberry eaten");
		use.release();
		// Eating takes at least 32 ticks; berries is the held stack itself, so its count drops
		// from 3 to 2.
		assertTrue(ticks >= 32, "eaten after " + ticks + " ticks");
		assertEquals(2, berries.m_41613_());
	}
}
