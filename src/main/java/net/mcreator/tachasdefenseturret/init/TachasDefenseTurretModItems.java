/*
 * Registers this mod's items as lazily built entries in one Forge DeferredRegister for items,
 * under the tachas_defense_turret namespace. Each field pairs a registry name with a supplier.
 * Plain items use their own class constructors. Spawn eggs wrap entity registry objects from
 * TachasDefenseTurretModEntities. Block items come from the private block helpers or from
 * display-item classes wrapping blocks from TachasDefenseTurretModBlocks. No item object exists
 * until Forge runs item registration for this register; until then each field is only a
 * RegistryObject handle, and calling get() on it before that fails.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.block.display.StarvediamondextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.display.StarvegoldextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.display.StarveiostoneextractorDisplayItem;
import net.mcreator.tachasdefenseturret.block.display.Tf2teleporterDisplayItem;
import net.mcreator.tachasdefenseturret.item.BlacklisttabletItem;
import net.mcreator.tachasdefenseturret.item.ControlleranimedItem;
import net.mcreator.tachasdefenseturret.item.DronesystemItem;
import net.mcreator.tachasdefenseturret.item.HelicopteritemItem;
import net.mcreator.tachasdefenseturret.item.Helicoptermodel2itemItem;
import net.mcreator.tachasdefenseturret.item.HelironingotItem;
import net.mcreator.tachasdefenseturret.item.HelisPropellerItem;
import net.mcreator.tachasdefenseturret.item.PumpkinironcoreItem;
import net.mcreator.tachasdefenseturret.item.PumpkinstonecoreItem;
import net.mcreator.tachasdefenseturret.item.RadaritemItem;
import net.mcreator.tachasdefenseturret.item.StarveberryItem;
import net.mcreator.tachasdefenseturret.item.StarvebookItem;
import net.mcreator.tachasdefenseturret.item.TailrotorItem;
import net.mcreator.tachasdefenseturret.item.TemperedglassItem;
import net.mcreator.tachasdefenseturret.item.Tf2teleporterbaseItem;
import net.mcreator.tachasdefenseturret.item.Tf2teleporterpropellerItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModItems {
	/**
	 * This must stay the first static field. Static fields initialize top to bottom, and every
	 * field below calls REGISTRY.register, so moving it down would leave it null when they run.
	 * The namespace string prefixes every name below, giving tachas_defense_turret:<name>.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "tachas_defense_turret");
	/**
	 * Spawn eggs receive the entity RegistryObject itself rather than its value, so
	 * ForgeSpawnEggItem can resolve the entity type after entities are registered. The two ints
	 * are the egg's colour arguments and are passed through unchanged.
	 */
	public static final RegistryObject<Item> RAPIDARROWTURRET_SPAWN_EGG = REGISTRY.register("rapidarrowturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.RAPIDARROWTURRET, -8099512, -4539718, new Item.Properties()));
	/**
	 * Items made through block(...) take their registry name from the block's own id, so the item
	 * and block share one name. This one, like every other block(...) call in this class, passes
	 * Item.Properties modified by m_41487_(4).
	 */
	public static final RegistryObject<Item> DODAI = block(TachasDefenseTurretModBlocks.DODAI, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> PUMPKINSTONECORE = REGISTRY.register("pumpkinstonecore", PumpkinstonecoreItem::new);
	public static final RegistryObject<Item> SNIPERBALLISTA_SPAWN_EGG = REGISTRY.register("sniperballista_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.SNIPERBALLISTA, -8355712, -9873083, new Item.Properties()));
	public static final RegistryObject<Item> SNIPERBALLISTABASE = block(TachasDefenseTurretModBlocks.SNIPERBALLISTABASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> PUMPKINIRONCORE = REGISTRY.register("pumpkinironcore", PumpkinironcoreItem::new);
	public static final RegistryObject<Item> SHIELDTURRET_SPAWN_EGG = REGISTRY.register("shieldturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.SHIELDTURRET, -5270173, -11184811, new Item.Properties()));
	public static final RegistryObject<Item> SHIELDTURRETBASE = block(TachasDefenseTurretModBlocks.SHIELDTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> ROCKETTURRET_SPAWN_EGG = REGISTRY.register("rocketturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.ROCKETTURRET, -10066330, -8039879, new Item.Properties()));
	public static final RegistryObject<Item> ROCKETTURRETBASE = block(TachasDefenseTurretModBlocks.ROCKETTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> BASICTURRET_SPAWN_EGG = REGISTRY.register("basicturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.BASICTURRET, -6188966, -4210753, new Item.Properties()));
	public static final RegistryObject<Item> BASICTURRETBASE = block(TachasDefenseTurretModBlocks.BASICTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> TF_2TELEPORTERPROPELLER = REGISTRY.register("tf_2teleporterpropeller", Tf2teleporterpropellerItem::new);
	public static final RegistryObject<Item> TF_2TELEPORTERBASE = REGISTRY.register("tf_2teleporterbase", Tf2teleporterbaseItem::new);
	/**
	 * This item is built from a dedicated display-item class instead of BlockItem. Its name is
	 * read from the block's id eagerly, at class load. The block value is fetched with get() only
	 * inside the supplier, and Forge registers blocks before items.
	 */
	public static final RegistryObject<Item> TF_2TELEPORTER = REGISTRY.register(TachasDefenseTurretModBlocks.TF_2TELEPORTER.getId().m_135815_(),
			() -> new Tf2teleporterDisplayItem(TachasDefenseTurretModBlocks.TF_2TELEPORTER.get(), new Item.Properties()));
	public static final RegistryObject<Item> STARVEBERRY = REGISTRY.register("starveberry", StarveberryItem::new);
	public static final RegistryObject<Item> STARVEBOOK = REGISTRY.register("starvebook", StarvebookItem::new);
	/**
	 * The three extractor entries follow the same pattern as TF_2TELEPORTER: the name comes from
	 * the block id and a display-item class wraps the block.
	 */
	public static final RegistryObject<Item> STARVEIOSTONEEXTRACTOR = REGISTRY.register(TachasDefenseTurretModBlocks.STARVEIOSTONEEXTRACTOR.getId().m_135815_(),
			() -> new StarveiostoneextractorDisplayItem(TachasDefenseTurretModBlocks.STARVEIOSTONEEXTRACTOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> STARVEGOLDEXTRACTOR = REGISTRY.register(TachasDefenseTurretModBlocks.STARVEGOLDEXTRACTOR.getId().m_135815_(),
			() -> new StarvegoldextractorDisplayItem(TachasDefenseTurretModBlocks.STARVEGOLDEXTRACTOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> STARVEDIAMONDEXTRACTOR = REGISTRY.register(TachasDefenseTurretModBlocks.STARVEDIAMONDEXTRACTOR.getId().m_135815_(),
			() -> new StarvediamondextractorDisplayItem(TachasDefenseTurretModBlocks.STARVEDIAMONDEXTRACTOR.get(), new Item.Properties()));
	public static final RegistryObject<Item> DOUBLEMORTARTURRET_SPAWN_EGG = REGISTRY.register("doublemortarturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.DOUBLEMORTARTURRET, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> DOUBLEMORTARTURRETBASE = block(TachasDefenseTurretModBlocks.DOUBLEMORTARTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> TORCHTURRET_SPAWN_EGG = REGISTRY.register("torchturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.TORCHTURRET, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TORCHTURRETBASE = block(TachasDefenseTurretModBlocks.TORCHTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> CONTROLLERANIMED = REGISTRY.register("controlleranimed", ControlleranimedItem::new);
	public static final RegistryObject<Item> RADARITEM = REGISTRY.register("radaritem", RadaritemItem::new);
	public static final RegistryObject<Item> HELICOPTERITEM = REGISTRY.register("helicopteritem", HelicopteritemItem::new);
	public static final RegistryObject<Item> HELIS_PROPELLER = REGISTRY.register("helis_propeller", HelisPropellerItem::new);
	public static final RegistryObject<Item> TAILROTOR = REGISTRY.register("tailrotor", TailrotorItem::new);
	public static final RegistryObject<Item> TEMPEREDGLASS = REGISTRY.register("temperedglass", TemperedglassItem::new);
	public static final RegistryObject<Item> HELIRONINGOT = REGISTRY.register("helironingot", HelironingotItem::new);
	public static final RegistryObject<Item> HELICOPTERMODEL_2_SPAWN_EGG = REGISTRY.register("helicoptermodel_2_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.HELICOPTERMODEL_2, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> HELICOPTERMODEL_2ITEM = REGISTRY.register("helicoptermodel_2item", Helicoptermodel2itemItem::new);
	/**
	 * This field is typed as RegistryObject<DronesystemItem> rather than Item, so get() yields the
	 * concrete class without a cast. It is built as a chestplate through
	 * ArmorItem.Type.CHESTPLATE.
	 */
	public static final RegistryObject<DronesystemItem> DRONESYSTEM_CHESTPLATE = REGISTRY.register("dronesystem_chestplate",
			() -> new DronesystemItem(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
	public static final RegistryObject<Item> DRONE_SPAWN_EGG = REGISTRY.register("drone_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.DRONE, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> FEEDSTRIPBLOWGUNTURRET_SPAWN_EGG = REGISTRY.register("feedstripblowgunturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.FEEDSTRIPBLOWGUNTURRET, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> FEEDSTRIPBLOWGUNTURRETBASE = block(TachasDefenseTurretModBlocks.FEEDSTRIPBLOWGUNTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> ICETHROWERTURRET_SPAWN_EGG = REGISTRY.register("icethrowerturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.ICETHROWERTURRET, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> ICETHROWERTURRETBASE = block(TachasDefenseTurretModBlocks.ICETHROWERTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> FIRETHROWERTURRET_SPAWN_EGG = REGISTRY.register("firethrowerturret_spawn_egg",
			() -> new ForgeSpawnEggItem(TachasDefenseTurretModEntities.FIRETHROWERTURRET, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> FIRETHROWERTURRETBASE = block(TachasDefenseTurretModBlocks.FIRETHROWERTURRETBASE, new Item.Properties().m_41487_(4));
	public static final RegistryObject<Item> BLACKLISTTABLET = REGISTRY.register("blacklisttablet", BlacklisttabletItem::new);

	/**
	 * Convenience overload that supplies fresh default Item.Properties and delegates to the
	 * two-argument form.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Registers a plain BlockItem under the block's path. block.get() sits inside the supplier, so
	 * this can be called during static initialization while the block is not yet registered. The
	 * props instance given here is captured and handed to the BlockItem when the supplier runs.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties props) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), props));
	}
}
