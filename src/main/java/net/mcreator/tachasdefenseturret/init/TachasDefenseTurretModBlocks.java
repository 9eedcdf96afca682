/*
 * Declares the mod's blocks in a Forge DeferredRegister under the tachas_defense_turret namespace.
 * Each field keeps a RegistryObject whose block is built from the referenced constructor only when
 * the registry processes its entries. TachasDefenseTurretModBlockEntities reads several of these
 * fields to bind its block entity types, so a renamed or removed field here has to change there as
 * well.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.block.BasicturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.DodaiBlock;
import net.mcreator.tachasdefenseturret.block.DoublemortarturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.FeedstripblowgunturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.FirethrowerturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.IcethrowerturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.RocketturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.ShieldturretbaseBlock;
import net.mcreator.tachasdefenseturret.block.SniperballistabaseBlock;
import net.mcreator.tachasdefenseturret.block.StarvediamondextractorBlock;
import net.mcreator.tachasdefenseturret.block.StarvegoldextractorBlock;
import net.mcreator.tachasdefenseturret.block.StarveiostoneextractorBlock;
import net.mcreator.tachasdefenseturret.block.Tf2teleporterBlock;
import net.mcreator.tachasdefenseturret.block.TorchturretbaseBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModBlocks {
    /**
     * Entries exist only once REGISTRY has been registered to an event bus. Calling get() on a
     * field before that throws rather than returning null.
     */
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "tachas_defense_turret");
    /**
     * Using DodaiBlock::new rather than a new instance defers construction to registration time,
     * so each block is built once, by the registry. A name repeated in this register throws, and
     * names must use only characters allowed in ResourceLocation paths.
     */
    public static final RegistryObject<Block> DODAI = REGISTRY.register("dodai", DodaiBlock::new);
    public static final RegistryObject<Block> SNIPERBALLISTABASE = REGISTRY.register("sniperballistabase", SniperballistabaseBlock::new);
    public static final RegistryObject<Block> SHIELDTURRETBASE = REGISTRY.register("shieldturretbase", ShieldturretbaseBlock::new);
    public static final RegistryObject<Block> ROCKETTURRETBASE = REGISTRY.register("rocketturretbase", RocketturretbaseBlock::new);
    public static final RegistryObject<Block> BASICTURRETBASE = REGISTRY.register("basicturretbase", BasicturretbaseBlock::new);
    public static final RegistryObject<Block> TF_2TELEPORTER = REGISTRY.register("tf_2teleporter", Tf2teleporterBlock::new);
    public static final RegistryObject<Block> STARVEIOSTONEEXTRACTOR = REGISTRY.register("starveiostoneextractor", StarveiostoneextractorBlock::new);
    public static final RegistryObject<Block> STARVEGOLDEXTRACTOR = REGISTRY.register("starvegoldextractor", StarvegoldextractorBlock::new);
    public static final RegistryObject<Block> STARVEDIAMONDEXTRACTOR = REGISTRY.register("starvediamondextractor", StarvediamondextractorBlock::new);
    public static final RegistryObject<Block> DOUBLEMORTARTURRETBASE = REGISTRY.register("doublemortarturretbase", DoublemortarturretbaseBlock::new);
    public static final RegistryObject<Block> TORCHTURRETBASE = REGISTRY.register("torchturretbase", TorchturretbaseBlock::new);
    public static final RegistryObject<Block> FEEDSTRIPBLOWGUNTURRETBASE = REGISTRY.register("feedstripblowgunturretbase", FeedstripblowgunturretbaseBlock::new);
    public static final RegistryObject<Block> ICETHROWERTURRETBASE = REGISTRY.register("icethrowerturretbase", IcethrowerturretbaseBlock::new);
    /**
     * The last entry declared, but declaration order has no bearing on which block a block entity
     * type binds to, since those bindings go through these fields.
     */
    public static final RegistryObject<Block> FIRETHROWERTURRETBASE = REGISTRY.register("firethrowerturretbase", FirethrowerturretbaseBlock::new);
}
