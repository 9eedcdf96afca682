// Stand-in for GeckoLib 4 (not served by any registry): events posted on the Forge bus around a GeckoLib render.
package software.bernie.geckolib.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoRenderEvent extends Event {
	public abstract static class Entity extends GeoRenderEvent {
		private final net.minecraft.world.entity.Entity entity;
		private final PoseStack poseStack;
		private final BakedGeoModel model;
		private final float partialTick;

		/**
		 * The buffer source is dropped, whereas GeckoLib's event takes the renderer and packed
		 * light and gets the entity from the renderer.
		 */
		protected Entity(net.minecraft.world.entity.Entity entity, PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick) {
			this.entity = entity;
			this.poseStack = poseStack;
			this.model = model;
			this.partialTick = partialTick;
		}

		public net.minecraft.world.entity.Entity getEntity() {
			return entity;
		}

		public PoseStack getPoseStack() {
			return poseStack;
		}

		public BakedGeoModel getModel() {
			return model;
		}

		public float getPartialTick() {
			return partialTick;
		}

		// Before the entity renders; canceling skips it.
		@Cancelable
		public static class Pre extends Entity {
			public Pre(net.minecraft.world.entity.Entity entity, PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick) {
				super(entity, poseStack, model, bufferSource, partialTick);
			}
		}

		public static class Post extends Entity {
			public Post(net.minecraft.world.entity.Entity entity, PoseStack poseStack, BakedGeoModel model, MultiBufferSource bufferSource, float partialTick) {
				super(entity, poseStack, model, bufferSource, partialTick);
			}
		}
	}
}
