/*
 * Defines a fixed sniper-arrow mesh. It is built like Modeldarts, but its two crossed planes are
 * 27 units long instead of 8. createBodyLayer produces a 64x64-textured root part named group,
 * holding three flat planes. The constructor fetches group by that name, and rendering draws it
 * with no animation. Both uses of "group" must stay identical.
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
public class Modelsniperarrow<T extends Entity> extends EntityModel<T> {
	/**
	 * Bake key for this mesh: namespace tachas_defense_turret, path modelsniperarrow, layer main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("tachas_defense_turret", "modelsniperarrow"), "main");
	public final ModelPart group;

	public Modelsniperarrow(ModelPart root) {
		// Must name the same child that createBodyLayer adds, or the part lookup fails when the
		// model is constructed.
		this.group = root.m_171324_("group");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Pivot at (8, 21, 1); the child planes' offsets and rotations are relative to this point.
		PartDefinition group = partdefinition.m_171599_("group", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.0F, 21.0F, 1.0F));

		// Flat plane (zero X size) 5.0355 tall, tilted 135 degrees of pitch (2.3562 rad) and
		// rolled -90 degrees. Its offset (-6, 1, 1) differs slightly from the dart's (-5.9, 2,
		// 1.1).
		PartDefinition cube_r1 = group.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(0.0F, -2.5355F, 0.5F, 0.0F, 5.0355F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 1.0F, 1.0F, 2.3562F, 0.0F, -1.5708F));

		// The long planes run z from -22 to 5, 27 units. This one is yawed +45 degrees and rolled
		// 180 degrees, and its texture starts at (0, 32).
		PartDefinition cube_r2 = group.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(0.0F, -2.5355F, -22.0F, 0.0F, 5.0355F, 27.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -2.0F, -1.0F, 1.5708F, 0.7854F, 3.1416F));

		// Mirror of cube_r2 at -45 degrees yaw and -180 degrees roll, so the pair forms an X along
		// the shaft. It reads the texture block at (0, 0), directly above cube_r2's.
		PartDefinition cube_r3 = group.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, -2.5355F, -22.0F, 0.0F, 5.0355F, 27.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -2.0F, -1.0F, 1.5708F, -0.7854F, -3.1416F));
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * No animation; every frame renders the same built pose.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws group together with all three children under the caller's pose, light, overlay and
		// colour.
		group.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
