/*
 * Makes the turret controller a GeckoLib-animated item that loops one idle animation and whose
 * clicks and inventory ticks drive two procedures. A right-click runs Controller_commandProcedure
 * after the normal item use. While the stack is in the selected hotbar slot, each inventory tick
 * runs ControllingturretProcedure. On the client it is drawn by a GeoItemRenderer built on
 * ControlleranimedItemModel.
 */
package net.mcreator.tachasdefenseturret.item;

import java.util.function.Consumer;

import net.mcreator.tachasdefenseturret.item.model.ControlleranimedItemModel;
import net.mcreator.tachasdefenseturret.procedures.Controller_commandProcedure;
import net.mcreator.tachasdefenseturret.procedures.ControllingturretProcedure;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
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
 * The turret controller: held in the main hand it steers the holder's turrets, right-click orders
 * them to attack.
 */
public class ControlleranimedItem extends Item implements GeoItem {
	/**
	 * One RawAnimation is shared by every stack, and thenLoop makes it repeat when it reaches its
	 * end.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("controller.animation.idle");
	/**
	 * GeckoLib keeps per-instance animation state here, and getAnimatableInstanceCache hands back
	 * this same object.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public ControlleranimedItem() {
		super(new Item.Properties());
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			// Created once when the extension object is built, then returned by every
			// getCustomRenderer call.
			private final BlockEntityWithoutLevelRenderer renderer = new GeoItemRenderer<ControlleranimedItem>(new ControlleranimedItemModel());

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A transition time of 0 switches to the idle with no blending, and setAndContinue keeps
		// the controller in the playing state.
		controllers.add(new AnimationController<>(this, "idleController", 0, state -> state.setAndContinue(IDLE)));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	// The command procedure starts using the item, so it is held in use until released.
	@Override
	public int m_8105_(ItemStack itemstack) {
		// The same value is returned for every stack, whatever its contents.
		return 72000;
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.NONE;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// The superclass result is returned unchanged, so nothing the procedure does alters it.
		InteractionResultHolder<ItemStack> ar = super.m_7203_(world, entity, hand);
		Controller_commandProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
		return ar;
	}

	// selected: the stack sits in the player's selected hotbar slot.
	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(itemstack, world, entity, slot, selected);
		// The superclass tick runs first; when the stack is not selected, nothing else happens.
		if (selected)
			ControllingturretProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
	}
}
