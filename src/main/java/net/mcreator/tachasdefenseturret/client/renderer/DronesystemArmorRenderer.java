/*
 * Renders the drone system item as GeckoLib armour through DronesystemModel. The constructor names
 * one bone per armour slot. The render type is derived from the item's own texture lookup.
 */
package net.mcreator.tachasdefenseturret.client.renderer;

import net.mcreator.tachasdefenseturret.item.DronesystemItem;
import net.mcreator.tachasdefenseturret.item.model.DronesystemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class DronesystemArmorRenderer extends GeoArmorRenderer<DronesystemItem> {
	public DronesystemArmorRenderer() {
		// The model supplied here provides the geometry, texture and animations for every render.
		super(new DronesystemModel());

		// Each slot field gets a parentless bone, named in the pattern armorHead, armorBody
		// through armorLeftBoot. The renderer treats these fields as the bones for each worn
		// armour piece.
		this.head = new GeoBone(null, "armorHead", false, 0, false, false);
		this.body = new GeoBone(null, "armorBody", false, 0, false, false);
		this.rightArm = new GeoBone(null, "armorRightArm", false, 0, false, false);
		this.leftArm = new GeoBone(null, "armorLeftArm", false, 0, false, false);
		this.rightLeg = new GeoBone(null, "armorRightLeg", false, 0, false, false);
		this.leftLeg = new GeoBone(null, "armorLeftLeg", false, 0, false, false);
		this.rightBoot = new GeoBone(null, "armorRightBoot", false, 0, false, false);
		this.leftBoot = new GeoBone(null, "armorLeftBoot", false, 0, false, false);
	}

	@Override
	public RenderType getRenderType(DronesystemItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// Ignores the texture and bufferSource arguments and looks up the texture again from the
		// animatable. The render type therefore always follows getTextureLocation for this item.
		return RenderType.m_110473_(getTextureLocation(animatable));
	}
}
