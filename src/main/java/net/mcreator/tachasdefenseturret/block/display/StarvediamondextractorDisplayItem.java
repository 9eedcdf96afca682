/*
 * Lets the diamond extractor's block item render as an animated GeckoLib model. initializeClient
 * gives the game a custom item renderer, and registerControllers adds one controller whose
 * predicate always loops IDLE. The cache holds the per-instance animation state that GeckoLib
 * reads back through getAnimatableInstanceCache.
 */
package net.mcreator.tachasdefenseturret.block.display;

import java.util.function.Consumer;

import net.mcreator.tachasdefenseturret.block.renderer.StarvediamondextractorDisplayItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block item drawn with the block's GeckoLib model, idle.
 */
public class StarvediamondextractorDisplayItem extends BlockItem implements GeoItem {
	// Name guessed: the animation file (diamondextractor.animation.json) is not in the tree.
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.diamondextractor.idle");
	/**
	 * One cache per item instance, created with this item as the animatable.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public StarvediamondextractorDisplayItem(Block block, Item.Properties settings) {
		super(block, settings);
	}

	/**
	 * Returns the same looping animation on every evaluation, so the item never changes animation.
	 */
	private PlayState idlePredicate(AnimationState<StarvediamondextractorDisplayItem> event) {
		return event.setAndContinue(IDLE);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		// The renderer is built once per extension object and reused on every getCustomRenderer
		// call.
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new StarvediamondextractorDisplayItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A transition of 0 ticks means the controller switches animations with no blending.
		data.add(new AnimationController<>(this, "controller", 0, this::idlePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
