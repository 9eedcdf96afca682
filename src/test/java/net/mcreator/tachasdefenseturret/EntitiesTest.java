/*
 * Checks the mod's entity registrations and how an animation passes from a server turret to its
 * client copy. LIVING and PROJECTILES pair each registered type with the class it must summon as.
 * The first test summons each type in a row along x: living types must have default attributes and
 * 10 health, and projectiles must have no attributes. The second test sets an animation on a
 * server turret during its tick. A lowest-priority listener records what the client copy's
 * animationprocedure receives, and the test checks that the procedure controller played the
 * animation and that the field was reset.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.DartsEntity;
import net.mcreator.tachasdefenseturret.entity.DoublemortarturretEntity;
import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.entity.FeedstripblowgunturretEntity;
import net.mcreator.tachasdefenseturret.entity.FirethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.mcreator.tachasdefenseturret.entity.HelicopterarrowEntity;
import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.mcreator.tachasdefenseturret.entity.HelicopterrocketEntity;
import net.mcreator.tachasdefenseturret.entity.IcethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.mcreator.tachasdefenseturret.entity.RocketEntity;
import net.mcreator.tachasdefenseturret.entity.RocketturretEntity;
import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
import net.mcreator.tachasdefenseturret.entity.SniperarrowEntity;
import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
import net.mcreator.tachasdefenseturret.entity.TorchEntity;
import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

class EntitiesTest {
	/**
	 * Thirteen living types, each of which must have default attributes and start at 10 of 10
	 * health.
	 */
	private static final List<Map.Entry<RegistryObject<? extends EntityType<?>>, Class<?>>> LIVING = List.of(
			Map.entry(TachasDefenseTurretModEntities.RAPIDARROWTURRET, RapidarrowturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.SNIPERBALLISTA, SniperballistaEntity.class),
			Map.entry(TachasDefenseTurretModEntities.SHIELDTURRET, ShieldturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.ROCKETTURRET, RocketturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.BASICTURRET, BasicturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.DOUBLEMORTARTURRET, DoublemortarturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.TORCHTURRET, TorchturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.HELICOPTER, HelicopterEntity.class),
			Map.entry(TachasDefenseTurretModEntities.HELICOPTERMODEL_2, Helicoptermodel2Entity.class),
			Map.entry(TachasDefenseTurretModEntities.DRONE, DroneEntity.class),
			Map.entry(TachasDefenseTurretModEntities.FEEDSTRIPBLOWGUNTURRET, FeedstripblowgunturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.ICETHROWERTURRET, IcethrowerturretEntity.class),
			Map.entry(TachasDefenseTurretModEntities.FIRETHROWERTURRET, FirethrowerturretEntity.class));
	/**
	 * Seven projectile types, none of which may have default attributes.
	 */
	private static final List<Map.Entry<RegistryObject<? extends EntityType<?>>, Class<?>>> PROJECTILES = List.of(
			Map.entry(TachasDefenseTurretModEntities.TURRETARROW, TurretarrowEntity.class),
			Map.entry(TachasDefenseTurretModEntities.SNIPERARROW, SniperarrowEntity.class),
			Map.entry(TachasDefenseTurretModEntities.ROCKET, RocketEntity.class),
			Map.entry(TachasDefenseTurretModEntities.TORCH, TorchEntity.class),
			Map.entry(TachasDefenseTurretModEntities.HELICOPTERARROW, HelicopterarrowEntity.class),
			Map.entry(TachasDefenseTurretModEntities.HELICOPTERROCKET, HelicopterrocketEntity.class),
			Map.entry(TachasDefenseTurretModEntities.DARTS, DartsEntity.class));

	@Test
	void livingTypesHaveAttributesAndEveryTypeSummonsAsItsClass() {
		ServerPlayer dev = Play.dev();
		// x grows by 3 after every summon across both loops, so no two entities share a spot. The
		// first living type is at 1000.5, the 13th at 1036.5 and the first projectile at 1039.5.
		int x = 1000;
		for (Map.Entry<RegistryObject<? extends EntityType<?>>, Class<?>> living : LIVING) {
			EntityType<?> type = living.getKey().get();
			assertTrue(DefaultAttributes.m_22301_(type), type + " has no attributes");
			// The drone joins the team of the player beside it when it spawns.
			Play.moveTo(dev, x + 0.5, 64, 1002.5);
			Entity entity = Play.summon(type, x + 0.5, 64, 1000.5);
			assertInstanceOf(living.getValue(), entity);
			// The cast throws for any entry in LIVING that does not summon a LivingEntity; both
			// max and current health must be 10.
			assertEquals(10.0F, ((LivingEntity) entity).m_21233_(), type.toString());
			assertEquals(10.0F, ((LivingEntity) entity).m_21223_(), type.toString());
			x += 3;
		}
		for (Map.Entry<RegistryObject<? extends EntityType<?>>, Class<?>> projectile : PROJECTILES) {
			EntityType<?> type = projectile.getKey().get();
			assertFalse(DefaultAttributes.m_22301_(type), type.toString());
			// Projectiles are summoned at y 70, above the y 64 used for living types.
			assertInstanceOf(projectile.getValue(), Play.summon(type, x + 0.5, 70, 1000.5));
			x += 3;
		}
	}

	@Test
	void animationSetOnTheServerIsHandedToTheClientCopysProcedureOnce() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(2000, 64, 1000);
		Play.moveTo(dev, 2000.5, 64, 1003.5);
		Play.place(dev, TachasDefenseTurretModItems.BASICTURRETBASE.get(), base);
		// The turret is summoned straight above the placed base instead of being hatched from an
		// egg; one tick lets the client create its copy.
		BasicturretEntity turret = Play.summon(TachasDefenseTurretModEntities.BASICTURRET.get(), 2000.5, 65, 1000.5);
		Play.tick(1);
		BasicturretEntity copy = (BasicturretEntity) Play.clientCopy(turret);
		List<String> handed = new ArrayList<>();
		// Records the client copy's animationprocedure on each of its ticks where the value is not
		// "empty", so the list shows how many times the animation arrived.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingEvent.LivingTickEvent.class, event -> {
			if (event.getEntity() == copy && !copy.animationprocedure.equals("empty"))
				handed.add(copy.animationprocedure);
		});
		// As its procedures do, during the turret's tick (after the tick event, which clears what it synced).
		boolean[] set = {false};
		// set[0] limits this to the turret's first tick, so the animation is set exactly once.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingEvent.LivingTickEvent.class, event -> {
			if (event.getEntity() == turret && !set[0]) {
				set[0] = true;
				turret.setAnimation("animation.basicturret.attack");
			}
		});
		// After 5 ticks, handed must hold the animation exactly once, not once per tick.
		Play.tick(5);
		assertEquals(List.of("animation.basicturret.attack"), handed);
		// Afterwards getSyncedAnimation reports "undefined" on both the copy and the turret.
		assertEquals("undefined", copy.getSyncedAnimation());
		assertEquals("undefined", turret.getSyncedAnimation());
		// The frame that followed played it on the turret's procedure controller.
		AnimationController<BasicturretEntity> procedure = copy.getAnimatableInstanceCache().<BasicturretEntity>getManagerForId(copy.m_19879_()).getAnimationControllers().get("procedure");
		assertEquals(RawAnimation.begin().thenPlay("animation.basicturret.attack"), procedure.getCurrentRawAnimation());
		// The copy's field is back to "empty", and the turret is still alive at the end.
		assertEquals("empty", copy.animationprocedure);
		assertTrue(turret.m_6084_());
	}
}
