/*
 * Checks the mod's blocks on the server side. Every block registered under the mod namespace is
 * placed by Dev and must carry the block entity registered under its own id. The extractor's item
 * slots and persistent data must survive a save and reload, a block state change, and breaking.
 * filledExtractor() is the shared setup for the two extractor tests: it places the block, fills
 * slots 0 and 2 through the item handler capability, and returns the block entity that those tests
 * then save, restate or break.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.block.StarveiostoneextractorBlock;
import net.mcreator.tachasdefenseturret.block.entity.StarveiostoneextractorTileEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

class BlocksTest {
	/**
	 * Namespace used to pick this mod's blocks from the registry; the number of blocks under it is
	 * pinned at 14.
	 */
	private static final String MOD = "tachas_defense_turret";

	private static IItemHandler slots(BlockEntity blockEntity) {
		// Item handler capability with no side given; orElse(null) means a block entity without
		// one makes the later calls throw instead of failing an assertion.
		return blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
	}

	// Places the stone extractor as Dev and puts logs in slot 0 and a diamond in slot 2.
	private static BlockEntity filledExtractor(ServerPlayer dev, BlockPos pos) {
		// Dev stands at offsets 3.5 and 0.5 from the target position before placing.
		Play.moveTo(dev, pos.m_123341_() + 3.5, 64, pos.m_123343_() + 0.5);
		Play.place(dev, TachasDefenseTurretModItems.STARVEIOSTONEEXTRACTOR.get(), pos);
		BlockEntity extractor = Play.level().m_7702_(pos);
		IItemHandler slots = slots(extractor);
		assertEquals(3, slots.getSlots());
		// insertItem with simulate false returns what did not fit, and that remainder must pass
		// m_41619_, for both the 5 logs and the diamond.
		assertTrue(slots.insertItem(0, new ItemStack(Items.f_41837_, 5), false).m_41619_());
		assertTrue(slots.insertItem(2, new ItemStack(Items.f_42415_, 1), false).m_41619_());
		return extractor;
	}

	@Test
	void eachPlacedBlockHasItsBlockEntity() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		// The order of this list sets each block's spot at x = 1000 + 4i, so the block at index 3
		// goes to 1012.
		List<Block> blocks = ForgeRegistries.BLOCKS.getValues().stream().filter(b -> MOD.equals(ForgeRegistries.BLOCKS.getKey(b).m_135827_())).toList();
		assertEquals(14, blocks.size());
		for (int i = 0; i < blocks.size(); i++) {
			Block block = blocks.get(i);
			ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
			BlockPos pos = new BlockPos(1000 + 4 * i, 64, 1000);
			// Dev stands 3.5 away on the other axis from each spot, then places the item given by
			// m_5456_ of the block.
			Play.moveTo(dev, pos.m_123341_() + 0.5, 64, pos.m_123343_() + 3.5);
			Play.place(dev, block.m_5456_(), pos);
			assertSame(block, level.m_8055_(pos).m_60734_(), id.toString());
			BlockEntity blockEntity = level.m_7702_(pos);
			assertNotNull(blockEntity, id + " has no block entity");
			// The block entity's type must be the one registered under the block's own id, so each
			// block and its block entity type share a name.
			assertSame(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id), blockEntity.m_58903_(), id.toString());
			// The block entity must also be attached to this very level.
			assertSame(level, blockEntity.m_58904_(), id.toString());
		}
		// The turret base remembers its owner's team; the turret above joins it.
		assertEquals("Dev_s_turret", level.m_7702_(new BlockPos(1000 + 4 * blocks.indexOf(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(MOD, "basicturretbase"))), 64, 1000))
				.getPersistentData().m_128461_("team"));
	}

	@Test
	void extractorKeepsItsSlotsAndPersistentDataThroughSaveAndLoad() {
		ServerPlayer dev = Play.dev();
		BlockPos pos = new BlockPos(2000, 64, 1000);
		BlockEntity extractor = filledExtractor(dev, pos);
		Play.tick(1);
		// Saves to a CompoundTag and builds a new block entity from it, using the block state at
		// pos. Nothing new is placed, so loaded is a separate object compared against the live
		// one.
		CompoundTag saved = extractor.m_187481_();
		BlockEntity loaded = BlockEntity.m_155241_(pos, Play.level().m_8055_(pos), saved);
		assertTrue(loaded instanceof StarveiostoneextractorTileEntity, String.valueOf(loaded));
		// Compares each of the 3 slots with m_41728_ and names the slot on failure; slot 2 is then
		// checked by its item.
		for (int i = 0; i < 3; i++)
			assertTrue(ItemStack.m_41728_(slots(extractor).getStackInSlot(i), slots(loaded).getStackInSlot(i)), "slot " + i + ": " + slots(loaded).getStackInSlot(i));
		assertEquals(Items.f_42415_, slots(loaded).getStackInSlot(2).m_41720_());
		// The extraction the first tick started ("no": no new cycle until it ends) is saved with it.
		assertEquals("no", loaded.getPersistentData().m_128461_("抽出可能か"));
		// The whole persistent tag must match, not just the key checked above.
		assertEquals(extractor.getPersistentData(), loaded.getPersistentData());
	}

	@Test
	void extractorKeepsItsSlotsWhenItsAnimationChangesAndDropsThemWhenBroken() {
		ServerPlayer dev = Play.dev();
		ServerLevel level = Play.level();
		BlockPos pos = new BlockPos(3000, 64, 1000);
		BlockEntity extractor = filledExtractor(dev, pos);
		// Sets ANIMATION to 1 and writes the state with flag 3. The block entity at pos must stay
		// the same object, see the new state, and still hold the 5 logs.
		BlockState working = level.m_8055_(pos).m_61124_(StarveiostoneextractorBlock.ANIMATION, 1);
		level.m_7731_(pos, working, 3);
		assertSame(extractor, level.m_7702_(pos));
		assertSame(working, extractor.m_58900_());
		assertEquals(5, slots(extractor).getStackInSlot(0).m_41613_());
		// Dev breaks the block through f_8941_. Afterwards the position must pass m_60795_, and
		// the item entities within 2 blocks are totalled.
		dev.f_8941_.m_9280_(pos);
		assertTrue(level.m_8055_(pos).m_60795_());
		// Groups the drops by item path and sums their counts, so a stack split across several
		// item entities still totals 5 logs.
		Map<String, Integer> dropped = level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true).stream()
				.collect(Collectors.groupingBy(e -> ForgeRegistries.ITEMS.getKey(e.m_32055_().m_41720_()).m_135815_(), Collectors.summingInt(e -> e.m_32055_().m_41613_())));
		assertEquals(5, dropped.get("oak_log"), dropped.toString());
		assertEquals(1, dropped.get("diamond"), dropped.toString());
	}
}
