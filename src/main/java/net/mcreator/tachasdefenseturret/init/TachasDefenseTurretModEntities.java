/*
 * Declares the mod's twenty entity types in one deferred entity-type registry under the namespace
 * tachas_defense_turret, then wires two mod-bus handlers to them. Thirteen types use
 * MobCategory.MONSTER with an update interval of 3. The other seven use MobCategory.MISC with an
 * interval of 1, and both handlers leave those seven out. For the thirteen, init runs each class's
 * static init during common setup, and registerAttributes maps each type to the attributes its
 * class builds. Both handlers read types through RegistryObject.get(), so they depend on the
 * registry having already run.
 */
package net.mcreator.tachasdefenseturret.init;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TachasDefenseTurretModEntities {
	/**
	 * Must stay above every register call. Static fields initialise in textual order, so if this
	 * came later, register would read it as null and class loading would fail with a
	 * NullPointerException.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tachas_defense_turret");
	/**
	 * Pattern shared by the turret entries: MONSTER category, velocity updates on, tracking range
	 * 64, update interval 3. The constructor is reused as the client factory, so the client can
	 * build the entity from a spawn packet.
	 */
	public static final RegistryObject<EntityType<RapidarrowturretEntity>> RAPIDARROWTURRET = register("rapidarrowturret",
			EntityType.Builder.<RapidarrowturretEntity>m_20704_(RapidarrowturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(RapidarrowturretEntity::new)
					.m_20719_().m_20699_(0.6f, 0.8f));
	/**
	 * Projectile pattern: MISC category and update interval 1, so updates go out every tick rather
	 * than every third, and there is no m_20719_ call.
	 */
	public static final RegistryObject<EntityType<TurretarrowEntity>> TURRETARROW = register("turretarrow",
			EntityType.Builder.<TurretarrowEntity>m_20704_(TurretarrowEntity::new, MobCategory.MISC).setCustomClientFactory(TurretarrowEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<SniperballistaEntity>> SNIPERBALLISTA = register("sniperballista",
			EntityType.Builder.<SniperballistaEntity>m_20704_(SniperballistaEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(SniperballistaEntity::new).m_20719_().m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<SniperarrowEntity>> SNIPERARROW = register("sniperarrow",
			EntityType.Builder.<SniperarrowEntity>m_20704_(SniperarrowEntity::new, MobCategory.MISC).setCustomClientFactory(SniperarrowEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<ShieldturretEntity>> SHIELDTURRET = register("shieldturret",
			EntityType.Builder.<ShieldturretEntity>m_20704_(ShieldturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ShieldturretEntity::new).m_20719_().m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<RocketturretEntity>> ROCKETTURRET = register("rocketturret",
			EntityType.Builder.<RocketturretEntity>m_20704_(RocketturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(RocketturretEntity::new).m_20719_().m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<RocketEntity>> ROCKET = register("rocket",
			EntityType.Builder.<RocketEntity>m_20704_(RocketEntity::new, MobCategory.MISC).setCustomClientFactory(RocketEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<BasicturretEntity>> BASICTURRET = register("basicturret",
			EntityType.Builder.<BasicturretEntity>m_20704_(BasicturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(BasicturretEntity::new).m_20719_().m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<DoublemortarturretEntity>> DOUBLEMORTARTURRET = register("doublemortarturret",
			EntityType.Builder.<DoublemortarturretEntity>m_20704_(DoublemortarturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(DoublemortarturretEntity::new).m_20719_().m_20699_(0.6f, 0.8f));
	/**
	 * Unlike most turrets, this chain has no m_20719_ call, as with DRONE, FEEDSTRIPBLOWGUNTURRET
	 * and ICETHROWERTURRET; keep that difference in mind when editing these entries.
	 */
	public static final RegistryObject<EntityType<TorchturretEntity>> TORCHTURRET = register("torchturret",
			EntityType.Builder.<TorchturretEntity>m_20704_(TorchturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TorchturretEntity::new).m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<TorchEntity>> TORCH = register("torch",
			EntityType.Builder.<TorchEntity>m_20704_(TorchEntity::new, MobCategory.MISC).setCustomClientFactory(TorchEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	/**
	 * The two helicopter types pass 5f, 5f to m_20699_, where the other MONSTER types pass 0.6f,
	 * 0.8f.
	 */
	public static final RegistryObject<EntityType<HelicopterEntity>> HELICOPTER = register("helicopter",
			EntityType.Builder.<HelicopterEntity>m_20704_(HelicopterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(HelicopterEntity::new).m_20719_().m_20699_(5f, 5f));
	public static final RegistryObject<EntityType<Helicoptermodel2Entity>> HELICOPTERMODEL_2 = register("helicoptermodel_2",
			EntityType.Builder.<Helicoptermodel2Entity>m_20704_(Helicoptermodel2Entity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Helicoptermodel2Entity::new).m_20719_().m_20699_(5f, 5f));
	public static final RegistryObject<EntityType<HelicopterarrowEntity>> HELICOPTERARROW = register("helicopterarrow",
			EntityType.Builder.<HelicopterarrowEntity>m_20704_(HelicopterarrowEntity::new, MobCategory.MISC).setCustomClientFactory(HelicopterarrowEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<HelicopterrocketEntity>> HELICOPTERROCKET = register("helicopterrocket",
			EntityType.Builder.<HelicopterrocketEntity>m_20704_(HelicopterrocketEntity::new, MobCategory.MISC).setCustomClientFactory(HelicopterrocketEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
					.setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<DroneEntity>> DRONE = register("drone",
			EntityType.Builder.<DroneEntity>m_20704_(DroneEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DroneEntity::new)
					.m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<FeedstripblowgunturretEntity>> FEEDSTRIPBLOWGUNTURRET = register("feedstripblowgunturret",
			EntityType.Builder.<FeedstripblowgunturretEntity>m_20704_(FeedstripblowgunturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(FeedstripblowgunturretEntity::new).m_20699_(0.6f, 0.8f));
	public static final RegistryObject<EntityType<DartsEntity>> DARTS = register("darts",
			EntityType.Builder.<DartsEntity>m_20704_(DartsEntity::new, MobCategory.MISC).setCustomClientFactory(DartsEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
					.m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<IcethrowerturretEntity>> ICETHROWERTURRET = register("icethrowerturret",
			EntityType.Builder.<IcethrowerturretEntity>m_20704_(IcethrowerturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(IcethrowerturretEntity::new).m_20699_(0.6f, 0.8f));
	/**
	 * Each MONSTER entry here is paired with a line in init and in registerAttributes, and each
	 * MISC entry with a renderer in TachasDefenseTurretModEntityRenderers, so a new entry follows
	 * the same pattern.
	 */
	public static final RegistryObject<EntityType<FirethrowerturretEntity>> FIRETHROWERTURRET = register("firethrowerturret",
			EntityType.Builder.<FirethrowerturretEntity>m_20704_(FirethrowerturretEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(FirethrowerturretEntity::new).m_20719_().m_20699_(0.6f, 0.8f));

	/**
	 * Wraps the builder in a supplier, so the type is built only when the deferred registry fires,
	 * not at class load. The captured builder is finished with m_20712_ using the same string as
	 * the registry key. For example, "rocket" becomes both the id tachas_defense_turret:rocket and
	 * the name passed to the builder.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork defers these calls to the main thread after the parallel setup dispatch, so
		// the static init methods do not run at the same time as other mods' setup work.
		event.enqueueWork(() -> {
			RapidarrowturretEntity.init();
			SniperballistaEntity.init();
			ShieldturretEntity.init();
			RocketturretEntity.init();
			BasicturretEntity.init();
			DoublemortarturretEntity.init();
			TorchturretEntity.init();
			HelicopterEntity.init();
			Helicoptermodel2Entity.init();
			DroneEntity.init();
			FeedstripblowgunturretEntity.init();
			IcethrowerturretEntity.init();
			FirethrowerturretEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(RAPIDARROWTURRET.get(), RapidarrowturretEntity.createAttributes().m_22265_());
		event.put(SNIPERBALLISTA.get(), SniperballistaEntity.createAttributes().m_22265_());
		event.put(SHIELDTURRET.get(), ShieldturretEntity.createAttributes().m_22265_());
		event.put(ROCKETTURRET.get(), RocketturretEntity.createAttributes().m_22265_());
		event.put(BASICTURRET.get(), BasicturretEntity.createAttributes().m_22265_());
		event.put(DOUBLEMORTARTURRET.get(), DoublemortarturretEntity.createAttributes().m_22265_());
		event.put(TORCHTURRET.get(), TorchturretEntity.createAttributes().m_22265_());
		event.put(HELICOPTER.get(), HelicopterEntity.createAttributes().m_22265_());
		event.put(HELICOPTERMODEL_2.get(), Helicoptermodel2Entity.createAttributes().m_22265_());
		event.put(DRONE.get(), DroneEntity.createAttributes().m_22265_());
		event.put(FEEDSTRIPBLOWGUNTURRET.get(), FeedstripblowgunturretEntity.createAttributes().m_22265_());
		event.put(ICETHROWERTURRET.get(), IcethrowerturretEntity.createAttributes().m_22265_());
		// A MONSTER type left out of this list gets no attributes from this handler.
		event.put(FIRETHROWERTURRET.get(), FirethrowerturretEntity.createAttributes().m_22265_());
	}
}
