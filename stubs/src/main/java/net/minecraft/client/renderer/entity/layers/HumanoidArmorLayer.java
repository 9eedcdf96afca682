// Stand-in for Minecraft 1.20.1 (not served by any registry): draws worn armor with the model the item gives (IClientItemExtensions), else the default armor model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
	private static final EquipmentSlot[] SLOTS = {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD};
	private final A innerModel, outerModel;

	public HumanoidArmorLayer(LivingEntityRenderer<T, M> renderer, A innerModel, A outerModel) {
		super(renderer);
		this.innerModel = innerModel;
		this.outerModel = outerModel;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
			float netHeadYaw, float headPitch) {
		for (EquipmentSlot slot : SLOTS) {
			ItemStack stack = entity.m_6844_(slot);
			// Any non-empty stack is drawn; the game draws only armor items made for that slot.
			if (stack.m_41619_())
				continue;
			A defaultModel = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
			HumanoidModel model = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, slot, defaultModel);
			m_117386_().m_102872_(model);
			if (model == defaultModel)
				setPartVisibility(defaultModel, slot);
			ResourceLocation item = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
			// The game names the texture after the armor material and layer, through Forge's
			// texture hook; here it comes from the item's registry name, or a missing path.
			ResourceLocation texture = new ResourceLocation(item == null ? "minecraft" : item.m_135827_(), "textures/models/armor/" + (item == null ? "missing" : item.m_135815_()) + ".png");
			model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110452_(texture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	private void setPartVisibility(A model, EquipmentSlot slot) {
		model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = slot == EquipmentSlot.HEAD;
		model.f_102810_.f_104207_ = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
		model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = slot == EquipmentSlot.CHEST;
		model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
	}
}
