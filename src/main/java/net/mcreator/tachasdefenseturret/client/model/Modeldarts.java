/*
 * Defines a fixed dart mesh for entity rendering. createBodyLayer builds a 64x64-textured tree: a
 * root part named group, holding three flat planes. The constructor pulls that same group part
 * back out of the baked root, and rendering just draws it. The string "group" must match in both
 * places, or the constructor cannot find the part.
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

@OnlyIn(Dist.CLIENT)
public class Modeldarts<T extends Entity> extends EntityModel<T> {
	/**
	 * Key under which this mesh is baked: namespace tachas_defense_turret, path modeldarts, layer
	 * main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("tachas_defense_turret", "modeldarts"), "main");
	public final ModelPart group;

	public Modeldarts(ModelPart root) {
		// Looks up the child added in createBodyLayer; a different name here would make the lookup
		// fail when the model is built.
		this.group = root.m_171324_("group");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Pivot of the whole dart, offset (8, 21, 1) from the model origin; the three planes below
		// are placed relative to it.
		PartDefinition group = partdefinition.m_171599_("group", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.0F, 21.0F, 1.0F));

		// Zero X size makes every box a flat plane spanning y from -2.5355 to 2.5. Rotations are
		// radians: 2.3562 is 135 degrees of pitch and -1.5708 is -90 degrees of roll. This short
		// plane runs z from 0.5 to 5.5 and reads texture from (54, 0).
		PartDefinition cube_r1 = group.m_171599_("cube_r1", CubeListBuilder.m_171558_()
				.m_171514_(54, 0).m_171488_(0.0F, -2.5355F, 0.5F, 0.0F, 5.0355F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.9F, 2.0F, 1.1F, 2.3562F, 0.0F, -1.5708F));

		// cube_r2 and cube_r3 share an offset and size (z from -3 to 5) but mirror their angles:
		// yaw +45 against -45 degrees, roll +180 against -180. The two planes therefore cross
		// along the dart's length, and each reads its own texture area.
		PartDefinition cube_r2 = group.m_171599_("cube_r2", CubeListBuilder.m_171558_()
				.m_171514_(19, 51).m_171488_(0.0F, -2.5355F, -3.0F, 0.0F, 5.0355F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -2.0F, -1.0F, 1.5708F, 0.7854F, 3.1416F));

		PartDefinition cube_r3 = group.m_171599_("cube_r3", CubeListBuilder.m_171558_()
				.m_171514_(19, 19).m_171488_(0.0F, -2.5355F, -3.0F, 0.0F, 5.0355F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -2.0F, -1.0F, 1.5708F, -0.7854F, -3.1416F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Left empty, so the dart keeps its built pose whatever the entity is doing.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Drawing group also draws its three child planes, using the given light, overlay and
		// colour.
		group.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
