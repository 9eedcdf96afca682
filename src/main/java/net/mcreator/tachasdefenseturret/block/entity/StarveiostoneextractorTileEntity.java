/*
 * Joins a three-slot item inventory to a GeckoLib animation driven by the block state. The slots
 * are saved under the NBT key "inventory" and read back from it, and other code reaches the same
 * slots through the Forge item-handler capability. The animation controller checks the block
 * state's ANIMATION property whenever GeckoLib runs it, so the looped animation follows whatever
 * code changes that property.
 */
package net.mcreator.tachasdefenseturret.block.entity;

import net.mcreator.tachasdefenseturret.block.StarveiostoneextractorBlock;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Extractor block entity: three item slots (the ai procedures take logs from 0 and put the
 * product in 1; StoneextractorGUI_openedProcedure also reads 2) and the GeckoLib animation.
 */
public class StarveiostoneextractorTileEntity extends BlockEntity implements GeoBlockEntity {
	// Names guessed: the animation file (stoneextractor2.animation.json) is not in the tree.
	private static final RawAnimation WORKING = RawAnimation.begin().thenLoop("animation.stoneextractor2.working");
	/**
	 * Both animations are static, built once and shared by every instance; thenLoop keeps each one
	 * repeating until the predicate picks the other.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.stoneextractor2.idle");
	/**
	 * Per-instance store for this entity's GeckoLib animation state; getAnimatableInstanceCache
	 * hands back this same object.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Slots are indexed 0 to 2; any change to any slot calls the enclosing block entity's m_6596_.
	 */
	private final ItemStackHandler inventory = new ItemStackHandler(3) {
		@Override
		protected void onContentsChanged(int slot) {
			m_6596_();
		}
	};
	/**
	 * Wraps the very same handler, so capability users and the NBT load and save all touch one set
	 * of slots until invalidateCaps runs.
	 */
	private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> inventory);

	public StarveiostoneextractorTileEntity(BlockPos pos, BlockState state) {
		super(TachasDefenseTurretModBlockEntities.STARVEIOSTONEEXTRACTOR.get(), pos, state);
	}

	// Block state "animation" 1 (extracting) loops the working animation, 0 the idle one.
	private PlayState predicate(AnimationState<StarveiostoneextractorTileEntity> event) {
		// Only the value 1 picks WORKING; every other value falls to IDLE.
		return event.setAndContinue(this.m_58900_().m_61143_(StarveiostoneextractorBlock.ANIMATION) == 1 ? WORKING : IDLE);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A transition length of 0 ticks means a change of state swaps animations without
		// blending.
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// Must read the same key that the save method writes.
		inventory.deserializeNBT(compound.m_128469_("inventory"));
	}

	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		compound.m_128365_("inventory", inventory.serializeNBT());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction facing) {
		// The facing is not checked, so every side, and null, gets the same three slots; while
		// f_58859_ is true the base class answers instead.
		if (!this.f_58859_ && capability == ForgeCapabilities.ITEM_HANDLER)
			return handler.cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Runs after the base invalidation so holders of the handler learn it is no longer usable.
		handler.invalidate();
	}
}
