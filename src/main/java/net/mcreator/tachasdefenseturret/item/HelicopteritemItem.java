/*
 * Makes the packed helicopter a GeckoLib item that loops an idle animation and becomes a
 * HELICOPTER entity when used on a block. The use handler acts only on a ServerLevel, where it
 * spawns the entity and shrinks the stack. Any other level just gets the returned result. On the
 * client it is drawn by a GeoItemRenderer over HelicopteritemItemModel.
 */
package net.mcreator.tachasdefenseturret.item;

import java.util.function.Consumer;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.item.model.HelicopteritemItemModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The packed helicopter: used on a block, it places a helicopter there.
 */
public class HelicopteritemItem extends Item implements GeoItem {
	/**
	 * Looped without end and shared by all stacks of this item.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("helicopter.animation.idle");
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public HelicopteritemItem() {
		super(new Item.Properties());
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			// Built when the extension object is created and reused for every getCustomRenderer
			// call.
			private final BlockEntityWithoutLevelRenderer renderer = new GeoItemRenderer<HelicopteritemItem>(new HelicopteritemItemModel());

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "idleController", 0, state -> state.setAndContinue(IDLE)));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	// Places the vehicle on top of the clicked block and uses up one item unless in creative.
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level world = context.m_43725_();
		if (world instanceof ServerLevel _level) {
			// The spawn call's return is not checked, so the count drops whatever the call
			// returns.
			TachasDefenseTurretModEntities.HELICOPTER.get().m_262496_(_level, context.m_8083_().m_7494_(), MobSpawnType.MOB_SUMMONED);
			// A null player counts as non-creative, so a use with no player still takes one item.
			if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
		}
		// The result depends only on this flag of the level, not on whether anything was spawned.
		return InteractionResult.m_19078_(world.m_5776_());
	}
}
