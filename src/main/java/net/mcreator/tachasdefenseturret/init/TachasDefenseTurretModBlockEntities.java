/*
 * Declares the mod's block entity types in a Forge DeferredRegister under the
 * tachas_defense_turret namespace. Each type pairs a block entity constructor with exactly one
 * block from TachasDefenseTurretModBlocks, through the shared register helper. Nothing is built
 * when the class loads. Each builder runs only when the registry invokes the stored supplier, and
 * the block RegistryObject is resolved at that time. Each field yields its type through get() only
 * after that registration has happened.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.block.entity.BasicturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.DodaiBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.DoublemortarturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.FeedstripblowgunturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.FirethrowerturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.IcethrowerturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.RocketturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.ShieldturretbaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.SniperballistabaseBlockEntity;
import net.mcreator.tachasdefenseturret.block.entity.StarvediamondextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.entity.StarvegoldextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.entity.StarveiostoneextractorTileEntity;
import net.mcreator.tachasdefenseturret.block.entity.Tf2teleporterTileEntity;
import net.mcreator.tachasdefenseturret.block.entity.TorchturretbaseBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModBlockEntities {
    /**
     * Static fields initialize in textual order, so REGISTRY must stay above the fields that call
     * register(). Otherwise the helper would see a null REGISTRY.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "tachas_defense_turret");
    /**
     * The string is the registry path, giving tachas_defense_turret:dodai here. Repeating a name
     * within one DeferredRegister makes register throw.
     */
    public static final RegistryObject<BlockEntityType<DodaiBlockEntity>> DODAI = register("dodai", TachasDefenseTurretModBlocks.DODAI, DodaiBlockEntity::new);
    public static final RegistryObject<BlockEntityType<SniperballistabaseBlockEntity>> SNIPERBALLISTABASE = register("sniperballistabase", TachasDefenseTurretModBlocks.SNIPERBALLISTABASE, SniperballistabaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<ShieldturretbaseBlockEntity>> SHIELDTURRETBASE = register("shieldturretbase", TachasDefenseTurretModBlocks.SHIELDTURRETBASE, ShieldturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<RocketturretbaseBlockEntity>> ROCKETTURRETBASE = register("rocketturretbase", TachasDefenseTurretModBlocks.ROCKETTURRETBASE, RocketturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<BasicturretbaseBlockEntity>> BASICTURRETBASE = register("basicturretbase", TachasDefenseTurretModBlocks.BASICTURRETBASE, BasicturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<Tf2teleporterTileEntity>> TF_2TELEPORTER = register("tf_2teleporter", TachasDefenseTurretModBlocks.TF_2TELEPORTER, Tf2teleporterTileEntity::new);
    public static final RegistryObject<BlockEntityType<StarveiostoneextractorTileEntity>> STARVEIOSTONEEXTRACTOR = register("starveiostoneextractor", TachasDefenseTurretModBlocks.STARVEIOSTONEEXTRACTOR, StarveiostoneextractorTileEntity::new);
    public static final RegistryObject<BlockEntityType<StarvegoldextractorTileEntity>> STARVEGOLDEXTRACTOR = register("starvegoldextractor", TachasDefenseTurretModBlocks.STARVEGOLDEXTRACTOR, StarvegoldextractorTileEntity::new);
    public static final RegistryObject<BlockEntityType<StarvediamondextractorTileEntity>> STARVEDIAMONDEXTRACTOR = register("starvediamondextractor", TachasDefenseTurretModBlocks.STARVEDIAMONDEXTRACTOR, StarvediamondextractorTileEntity::new);
    public static final RegistryObject<BlockEntityType<DoublemortarturretbaseBlockEntity>> DOUBLEMORTARTURRETBASE = register("doublemortarturretbase", TachasDefenseTurretModBlocks.DOUBLEMORTARTURRETBASE, DoublemortarturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<TorchturretbaseBlockEntity>> TORCHTURRETBASE = register("torchturretbase", TachasDefenseTurretModBlocks.TORCHTURRETBASE, TorchturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<FeedstripblowgunturretbaseBlockEntity>> FEEDSTRIPBLOWGUNTURRETBASE = register("feedstripblowgunturretbase", TachasDefenseTurretModBlocks.FEEDSTRIPBLOWGUNTURRETBASE, FeedstripblowgunturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<IcethrowerturretbaseBlockEntity>> ICETHROWERTURRETBASE = register("icethrowerturretbase", TachasDefenseTurretModBlocks.ICETHROWERTURRETBASE, IcethrowerturretbaseBlockEntity::new);
    public static final RegistryObject<BlockEntityType<FirethrowerturretbaseBlockEntity>> FIRETHROWERTURRETBASE = register("firethrowerturretbase", TachasDefenseTurretModBlocks.FIRETHROWERTURRETBASE, FirethrowerturretbaseBlockEntity::new);

    /**
     * The generic T ties the returned type to the supplier's block entity class, which lets each
     * field stay typed, for example BlockEntityType<DodaiBlockEntity>. The block argument is a
     * RegistryObject rather than a Block because the block does not exist yet when this method
     * runs.
     */
    private static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<T> supplier) {
        // block.get() sits inside the lambda so that it runs only when the registry calls it,
        // after the block entry has been registered. Calling it eagerly while the class loads
        // would fail because the RegistryObject has no value yet. The builder is given only this
        // one block, and m_58966_ is passed null.
        return REGISTRY.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
    }
}
