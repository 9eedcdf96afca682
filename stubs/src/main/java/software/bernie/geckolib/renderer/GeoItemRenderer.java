// Stand-in for GeckoLib 4 (not served by any registry): renders a GeckoLib item stack: runs the item's animation controllers; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Runs the item's animation controllers, with the stack attached, under one instance id shared by
 * every stack, then opens a buffer and counts the frame. Unlike GeckoLib, which draws the baked
 * model, this stub draws nothing.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
	// Stacks carry no GeckoLib id here, so all stacks of an item share one animation instance.
	static final long ITEM_INSTANCE = Long.MAX_VALUE;
	protected final GeoModel<T> model;
	public int framesRendered;
	public ResourceLocation lastTexture;

	public GeoItemRenderer(GeoModel<T> model) {
		this.model = model;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (!(stack.m_41720_() instanceof GeoAnimatable))
			return;
		T item = (T) stack.m_41720_();
		model.getBakedModel(model.getModelResource(item));
		poseStack.m_85836_();
		AnimationState<T> state = new AnimationState<>(item, 0, 0, 0, false);
		state.setData(DataTickets.ITEMSTACK, stack);
		model.handleAnimations(item, ITEM_INSTANCE, state);
		lastTexture = getTextureLocation(item);
		RenderType renderType = getRenderType(item, lastTexture, bufferSource, 0);
		if (renderType != null && bufferSource != null)
			bufferSource.m_6299_(renderType);
		framesRendered++;
		poseStack.m_85849_();
	}

	public ResourceLocation getTextureLocation(T animatable) {
		return model.getTextureResource(animatable);
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110473_(texture);
	}
}
