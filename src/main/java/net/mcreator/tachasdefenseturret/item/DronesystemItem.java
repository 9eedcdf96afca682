/*
 * Makes the drone-system armor piece a GeckoLib item whose animation is chosen by outside code.
 * Procedures name an animation in the stack's "geckoAnim" tag, and procedurePredicate reads it
 * each time the controller is evaluated. onArmorTick runs Dronesystem_aiProcedure with the wearer
 * and the worn stack. The worn model is one DronesystemArmorRenderer, re-prepared for each
 * request.
 */
package net.mcreator.tachasdefenseturret.item;

import java.util.function.Consumer;

import net.mcreator.tachasdefenseturret.client.renderer.DronesystemArmorRenderer;
import net.mcreator.tachasdefenseturret.procedures.Dronesystem_aiProcedure;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The drone-system chestplate: while worn it keeps the wearer's drones flying.
 */
public class DronesystemItem extends ArmorItem implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	// The real material is unknown; iron stands in for it.
	public DronesystemItem(ArmorItem.Type type, Item.Properties properties) {
		// The armor type and properties come from the caller; only the material is fixed here.
		super(ArmorMaterials.IRON, type, properties);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			// Null until the first armor-model request, so the renderer is built only when
			// something asks for it.
			private DronesystemArmorRenderer renderer;

			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
				if (this.renderer == null)
					this.renderer = new DronesystemArmorRenderer();
				// The single renderer is re-prepared with the current entity, stack, slot and
				// original model before each return, because one instance serves every wearer.
				this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
				return this.renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		controllers.add(new AnimationController<>(this, "procedureController", 0, this::procedurePredicate));
	}

	// Plays the animation the procedures name in the rendered stack's "geckoAnim" tag; "empty" (or no tag) stops it.
	private PlayState procedurePredicate(AnimationState<DronesystemItem> state) {
		// The stack may be missing from the animation state; a missing stack and a missing tag
		// both produce an empty name.
		ItemStack stack = state.getData(DataTickets.ITEMSTACK);
		CompoundTag tag = stack == null ? null : stack.m_41783_();
		String anim = tag == null ? "" : tag.m_128461_("geckoAnim");
		if (anim.isEmpty() || anim.equals("empty"))
			return PlayState.STOP;
		// Example: a "geckoAnim" of "spin" plays spin once through thenPlay. A new RawAnimation is
		// built on every evaluation.
		return state.setAndContinue(RawAnimation.begin().thenPlay(anim));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	public void onArmorTick(ItemStack itemstack, Level world, Player entity) {
		// Passes the worn stack itself, together with the player and three values read from the
		// player.
		Dronesystem_aiProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity, itemstack);
	}
}
