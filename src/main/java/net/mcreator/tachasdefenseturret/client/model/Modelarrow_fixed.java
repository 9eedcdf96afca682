/*
 * Entity model of a shaft and two crossed fins, kept in one part named "group" with the second fin
 * as its child "fin". The constructor finds "group" in the baked root, and rendering that part
 * also draws its child with the child's rotation. The setup method is empty, so the shape never
 * animates.
 */
package net.mcreator.tachasdefenseturret.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Placeholder arrow model (no geometry in the tree): a shaft along y and two crossed fin planes. */
@OnlyIn(Dist.CLIENT)
public class Modelarrow_fixed<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("tachas_defense_turret", "modelarrow_fixed"), "main");
	public final ModelPart group;

	public Modelarrow_fixed(ModelPart root) {
		this.group = root.m_171324_("group");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The shaft spans x and z -0.5 to 0.5 and y -8 to 8, with a box UV of 4 by 17 at 0, 0. The
		// first fin has zero width, so it is a flat 5 by 5 plane in y-z from y 4 to 9 and z -2.5
		// to 2.5, textured from 4, 0 over 10 by 10 pixels.
		PartDefinition group = partdefinition.m_171599_("group", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -8.0F, -0.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(4, 0).m_171488_(0.0F, 4.0F, -2.5F, 0.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
		// Same plane as the first fin but turned 1.5708 radians, a quarter turn, about y so it
		// lies in x-y and crosses the first; its UV starts at 4, 10, just below the first fin's
		// region of u 4 to 14 and v 0 to 10.
		group.m_171599_("fin", CubeListBuilder.m_171558_().m_171514_(4, 10).m_171488_(0.0F, 4.0F, -2.5F, 0.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
		// The 32 by 32 texture holds all three boxes, the lowest ending at v 20.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		group.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
