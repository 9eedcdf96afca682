/*
 * Gives the teleporter block an animation and nothing else: one GeckoLib controller loops a
 * working or idle animation picked from the block state's ANIMATION property. The entity keeps no
 * fields beyond its animation cache, so it saves no data of its own.
 */
package net.mcreator.tachasdefenseturret.block.entity;

import net.mcreator.tachasdefenseturret.block.Tf2teleporterBlock;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Teleporter block entity: holds the pad's persistent data and plays its GeckoLib animation.
 */
public class Tf2teleporterTileEntity extends BlockEntity implements GeoBlockEntity {
	// Names guessed: the animation file (tf2teleporter2.animation.json) is not in the tree.
	private static final RawAnimation WORKING = RawAnimation.begin().thenLoop("animation.tf2teleporter2.working");
	/**
	 * Static and shared by every instance; each one loops until the predicate picks the other.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.tf2teleporter2.idle");
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public Tf2teleporterTileEntity(BlockPos pos, BlockState state) {
		super(TachasDefenseTurretModBlockEntities.TF_2TELEPORTER.get(), pos, state);
	}

	// Block state "animation" 1 (linked) loops the working animation, 0 the idle one.
	private PlayState predicate(AnimationState<Tf2teleporterTileEntity> event) {
		// Only the value 1 picks WORKING; any other value falls to IDLE.
		return event.setAndContinue(this.m_58900_().m_61143_(Tf2teleporterBlock.ANIMATION) == 1 ? WORKING : IDLE);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A transition of 0 ticks makes the switch between the two animations immediate, without
		// blending.
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		// Returns the cache made at construction, so GeckoLib always sees the same per-instance
		// state.
		return this.cache;
	}
}
