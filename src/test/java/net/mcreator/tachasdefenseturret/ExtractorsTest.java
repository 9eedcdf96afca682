/*
 * Drives the three extractor blocks through a simulated player and checks how much output each
 * cycle yields, how long a cycle takes, what stays in the slots, the block's "animation" state and
 * where the block may be placed. Setup runs through a chain of helpers: load places a block and
 * calls put, which opens the block's screen through use and shift-clicks the held stack in, then
 * load returns the block entity's item handler. Tests then advance time with Play.tickUntil, which
 * returns the ticks it took, and poll slot 0 (input) and slot 1 (output) with count. Each test
 * works at its own x coordinate.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.mcreator.tachasdefenseturret.block.StarveiostoneextractorBlock;
import net.mcreator.tachasdefenseturret.client.gui.StoneextractorGUIScreen;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.mcreator.tachasdefenseturret.world.inventory.StoneextractorGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

class ExtractorsTest {
	@Test
	void iostoneExtractorMakesOneStonePerLogAndShowsItsSlots() {
		BlockPos pos = new BlockPos(0, 64, 100);
		// Three of the input item go in; each cycle is expected to turn one into one output, so
		// three cycles empty slot 0.
		IItemHandler slots = load(TachasDefenseTurretModItems.STARVEIOSTONEEXTRACTOR, pos, Items.f_41837_, 3);
		// first is the number of ticks tickUntil needed, at most 700; with the assertion below,
		// the first output must land between tick 600 and tick 700.
		int first = Play.tickUntil(700, () -> count(slots, 1, Blocks.f_50069_.m_5456_()) == 1, "the first stone");
		assertTrue(first >= 600, "one stone per 600 ticks, got one after " + first);
		// While input remains, the block state's animation property is 1; it drops to 0 once slot
		// 0 is empty.
		assertEquals(1, animation(pos), "it animates while working");

		// Dev right-clicks it holding logs and stone: its screen opens on its slots.
		Play.hold(Play.dev(), Items.f_41852_, 0);
		Screen screen = use(pos);
		assertInstanceOf(StoneextractorGUIScreen.class, screen);
		// The right-click opened the extractor's menu on the client player, and its x, y, z fields
		// must equal the clicked position.
		StoneextractorGUIMenu menu = (StoneextractorGUIMenu) Play.mc().f_91074_.f_36096_;
		assertEquals(List.of(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), List.of(menu.x, menu.y, menu.z));
		// The frame records the stacks it renders in drawnItems, so after one render the test can
		// look for both slot stacks among them.
		GuiGraphics frame = new GuiGraphics(Play.mc(), Play.mc().m_91269_().m_110104_());
		screen.m_88315_(frame, 0, 0, 1.0F);
		for (int i = 0; i < 2; i++) {
			// Each slot is checked twice: the handler's stack against the menu's slot, and the
			// handler's stack against what the screen drew.
			assertTrue(ItemStack.m_41728_(slots.getStackInSlot(i), menu.getSlots().get(i).m_7993_()), "menu slot " + i);
			ItemStack shown = slots.getStackInSlot(i);
			assertTrue(frame.drawnItems.stream().anyMatch(s -> ItemStack.m_41728_(s, shown)), "drawn: " + shown);
		}
		screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);

		// Two more cycles, within 1300 ticks, bring the output to three stones; then the input
		// slot is empty and animation is back to 0.
		Play.tickUntil(1300, () -> count(slots, 1, Blocks.f_50069_.m_5456_()) == 3, "three stones");
		assertTrue(slots.getStackInSlot(0).m_41619_());
		assertEquals(0, animation(pos));
	}

	@Test
	void goldExtractorMakesAnIngotFromTwoLogs() {
		BlockPos pos = new BlockPos(100, 64, 100);
		IItemHandler slots = load(TachasDefenseTurretModItems.STARVEGOLDEXTRACTOR, pos, Items.f_41837_, 4);
		// Four inputs at two per ingot give two ingots within 1300 ticks, leaving slot 0 empty and
		// the block idle.
		Play.tickUntil(1300, () -> count(slots, 1, Items.f_42417_) == 2, "two gold ingots");
		assertTrue(slots.getStackInSlot(0).m_41619_());
		assertEquals(0, animation(pos));
	}

	@Test
	void diamondExtractorMakesADiamondFromFourLogsThenStopsAnimating() {
		BlockPos pos = new BlockPos(200, 64, 100);
		// Ten logs: two diamonds, and the two logs left are too few for a third, so the animation stops.
		IItemHandler slots = load(TachasDefenseTurretModItems.STARVEDIAMONDEXTRACTOR, pos, Items.f_41837_, 10);
		// The first diamond uses four of the ten inputs; six remain, enough for another cycle, so
		// animation stays 1.
		Play.tickUntil(700, () -> count(slots, 1, Items.f_42415_) == 1, "the first diamond");
		assertEquals(1, animation(pos), "logs enough for another cycle: it keeps working");
		Play.tickUntil(700, () -> count(slots, 1, Items.f_42415_) == 2, "the second diamond");
		// After the second diamond only two inputs remain, fewer than four, so the block stops
		// animating.
		assertEquals(0, animation(pos));
		// 700 more ticks, longer than a cycle, show that nothing else is made: still two diamonds
		// and two inputs.
		Play.tick(700);
		assertEquals(2, count(slots, 1, Items.f_42415_));
		assertEquals(2, count(slots, 0, Items.f_41837_));
	}

	@Test
	void nonLogDoesNothing() {
		BlockPos pos = new BlockPos(300, 64, 100);
		Item leaves = Blocks.f_50050_.m_5456_();
		IItemHandler slots = load(TachasDefenseTurretModItems.STARVEGOLDEXTRACTOR, pos, leaves, 4);
		Play.tick(1300);
		// The leaves are not consumed, nothing reaches slot 1, and the block never starts
		// animating.
		assertEquals(4, count(slots, 0, leaves));
		assertTrue(slots.getStackInSlot(1).m_41619_());
		assertEquals(0, animation(pos));
	}

	// What Dev puts in slot 1 while a cycle runs (a log is left in slot 0), a full stack of stone or leaves, stays as it is when the cycle ends.
	@Test
	void aFinishedCycleKeepsWhatSlotOneHolds() {
		// Three extractors side by side, each with input left over after one cycle: 2 inputs for
		// stone, 3 for gold at two per ingot, 5 for diamond at four per diamond.
		BlockPos stone = new BlockPos(500, 64, 100), gold = new BlockPos(600, 64, 100), diamond = new BlockPos(700, 64, 100);
		Item stoneItem = Blocks.f_50069_.m_5456_(), leaves = Blocks.f_50050_.m_5456_();
		IItemHandler stoneSlots = load(TachasDefenseTurretModItems.STARVEIOSTONEEXTRACTOR, stone, Items.f_41837_, 2);
		// Slot 0 already holds the input, so put's shift-click lands in slot 1, and 64 stone makes
		// it a full stack.
		put(stone, stoneItem, 64);
		IItemHandler goldSlots = load(TachasDefenseTurretModItems.STARVEGOLDEXTRACTOR, gold, Items.f_41837_, 3);
		put(gold, leaves, 5);
		IItemHandler diamondSlots = load(TachasDefenseTurretModItems.STARVEDIAMONDEXTRACTOR, diamond, Items.f_41837_, 5);
		put(diamond, leaves, 5);
		// 610 ticks is just past the 600 the first test requires before the stone extractor's
		// first output; every output slot must still hold exactly what was put in.
		Play.tick(610);
		assertEquals(64, count(stoneSlots, 1, stoneItem));
		assertEquals(5, count(goldSlots, 1, leaves));
		assertEquals(5, count(diamondSlots, 1, leaves));
	}

	@Test
	void extractorNeedsAirBesideOrAboveIt() {
		ServerPlayer dev = Play.dev();
		// The pit is dug at y 63 and cover is the position over it, level with the player's feet
		// at y 64.
		BlockPos pit = new BlockPos(400, 63, 100), cover = pit.m_7494_();
		Play.moveTo(dev, 400.5, 64, 100.5);
		Play.tick(1);
		Play.hold(dev, Items.f_41852_, 0);
		Play.look(Vec3.m_82512_(pit));
		// Pressing this key mapping while holding nothing and looking at the pit must break it in
		// one press, as the assertion below requires.
		Play.press(Play.mc().f_91066_.f_92096_);
		assertTrue(Play.level().m_8055_(pit).m_60795_(), "dug the pit");
		Play.moveTo(dev, 400.5, 64, 103.5);
		// Stone on all four horizontal neighbours of cover, then on cover itself (clicked on the
		// east neighbour's west face), leaves no air beside or above the pit.
		for (Direction side : Direction.Plane.HORIZONTAL)
			Play.place(dev, Blocks.f_50069_, cover.m_121945_(side));
		Play.hold(dev, Blocks.f_50069_, 1);
		Play.useOn(dev, cover.m_121945_(Direction.EAST), Direction.WEST);
		assertFalse(Play.level().m_8055_(cover).m_60795_(), "covered the pit");

		Play.hold(dev, TachasDefenseTurretModItems.STARVEIOSTONEEXTRACTOR.get(), 1);
		// Placing the extractor against cover's underside returns FAIL and the pit stays air.
		assertEquals(InteractionResult.FAIL, Play.useOn(dev, cover, Direction.DOWN));
		assertTrue(Play.level().m_8055_(pit).m_60795_(), "no extractor in a closed pit");

		// Dev breaks the stone west of the cover.
		Play.moveTo(dev, 397.5, 64, 100.5);
		Play.tick(1);
		Play.hold(dev, Items.f_41852_, 0);
		// Breaking cover's west neighbour opens air beside the block over the pit, which is enough
		// for the same placement to succeed.
		Play.look(Vec3.m_82512_(cover.m_121945_(Direction.WEST)));
		Play.press(Play.mc().f_91066_.f_92096_);
		assertTrue(Play.level().m_8055_(cover.m_121945_(Direction.WEST)).m_60795_());
		Play.hold(dev, TachasDefenseTurretModItems.STARVEIOSTONEEXTRACTOR.get(), 1);
		Play.useOn(dev, cover, Direction.DOWN);
		assertInstanceOf(StarveiostoneextractorBlock.class, Play.level().m_8055_(pit).m_60734_(), "air beside the block above lets it stand");
	}

	// Dev places the extractor and puts the stack into it.
	private static IItemHandler load(Supplier<Item> extractor, BlockPos pos, ItemLike item, int count) {
		ServerPlayer dev = Play.dev();
		// Stands the player half a block into the column of pos and 2.5 blocks toward negative z,
		// at y 64, before placing.
		Play.moveTo(dev, pos.m_123341_() + 0.5, 64, pos.m_123343_() - 2.5);
		Play.place(dev, extractor.get(), pos);
		put(pos, item, count);
		// The handler is fetched with a null side; the check below requires put to have moved the
		// whole stack into slot 0.
		IItemHandler slots = Play.level().m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
		assertEquals(count, count(slots, 0, item.m_5456_()));
		return slots;
	}

	// Dev right-clicks it holding the stack and shift-clicks the stack into its first free slot.
	private static void put(BlockPos pos, ItemLike item, int count) {
		ServerPlayer dev = Play.dev();
		Play.hold(dev, item, count);
		Screen screen = use(pos);
		assertInstanceOf(StoneextractorGUIScreen.class, screen);
		// A shift-click on the held stack: the server's menu moves it, as it does for the click packet (menu slot 30 is hotbar slot 0).
		dev.f_36096_.m_7648_(dev, 30);
		screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		// Escape must leave no client screen open, so the next use starts from a closed screen.
		assertNull(Play.mc().f_91080_);
	}

	private static Screen use(BlockPos pos) {
		// One tick first, then aim at pos and press the use key mapping; the returned screen is
		// whatever the client has open afterwards, or null.
		Play.tick(1);
		Play.look(Vec3.m_82512_(pos));
		Play.press(Play.mc().f_91066_.f_92095_);
		return Play.mc().f_91080_;
	}

	private static int count(IItemHandler slots, int slot, Item item) {
		ItemStack stack = slots.getStackInSlot(slot);
		// Returns the stack size only when the slot holds the given item; an empty or different
		// stack counts 0.
		return stack.m_150930_(item) ? stack.m_41613_() : 0;
	}

	private static int animation(BlockPos pos) {
		BlockState state = Play.level().m_8055_(pos);
		// Reads the integer property named "animation" from the block's own state definition, so
		// it works for each of the three extractor blocks.
		return state.m_61143_((IntegerProperty) state.m_60734_().m_49965_().m_61081_("animation"));
	}
}
