// Stand-in for Minecraft 1.20.1 (not served by any registry): draws the items a living entity holds, through each item's renderer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
	public ItemInHandLayer(LivingEntityRenderer<T, M> renderer) {
		super(renderer);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
			float netHeadYaw, float headPitch) {
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = entity.m_21120_(hand);
			if (stack.m_41619_())
				continue;
			poseStack.m_85836_();
			// The main hand is always the right hand here, and the item is not moved to the arm;
			// the game follows both.
			ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
			IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, context, poseStack, buffers, packedLight, OverlayTexture.f_118083_);
			poseStack.m_85849_();
		}
	}
}
