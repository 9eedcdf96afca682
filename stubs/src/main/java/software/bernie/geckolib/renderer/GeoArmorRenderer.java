// Stand-in for GeckoLib 4 (not served by any registry): a worn GeckoLib armor piece as a humanoid model: runs the item's animation controllers for the current stack; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel {
	protected final GeoModel<T> model;
	protected T animatable;
	protected Entity currentEntity;
	protected ItemStack currentStack;
	protected EquipmentSlot currentSlot;
	protected GeoBone head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot;
	public int framesRendered;
	public ResourceLocation lastTexture;

	// The vanilla parts come from the inner armor layer, as the real renderer's do.
	public GeoArmorRenderer(GeoModel<T> model) {
		super(new EntityModelSet().m_171103_(ModelLayers.PLAYER_INNER_ARMOR));
		this.model = model;
	}

	// Called before each render with the wearer, the worn stack, its slot and the vanilla model.
	@SuppressWarnings("unchecked")
	public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
		this.currentEntity = entity;
		this.currentStack = stack;
		this.currentSlot = slot;
		this.animatable = stack != null && stack.m_41720_() instanceof GeoItem ? (T) stack.m_41720_() : null;
	}

	// renderToBuffer: the render step the client frame calls after prepForRender.
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		if (animatable == null)
			return;
		BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
		for (GeoBone bone : new GeoBone[] {head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot})
			if (bone != null)
				baked.addBone(bone);
		poseStack.m_85836_();
		float limbSwingAmount = currentEntity == null ? 0 : GeoEntityRenderer.limbSwingAmount(currentEntity);
		// limbSwing and partialTick are fixed at 0 here; GeckoLib passes the frame's values.
		AnimationState<T> state = new AnimationState<>(animatable, 0, limbSwingAmount, 0, limbSwingAmount >= 0.15F);
		state.setData(DataTickets.ENTITY, currentEntity);
		state.setData(DataTickets.ITEMSTACK, currentStack);
		state.setData(DataTickets.EQUIPMENT_SLOT, currentSlot);
		// Every stack shares one instance id here; GeckoLib derives the id from the worn stack.
		model.handleAnimations(animatable, GeoItemRenderer.ITEM_INSTANCE, state);
		lastTexture = getTextureLocation(animatable);
		getRenderType(animatable, lastTexture, null, 0);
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
