// Stand-in for Minecraft 1.20.1 (not served by any registry): the entity renderer providers by type (vanilla ones and those mods register).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	static {
		// Only these five types get renderers, and four share one humanoid renderer; the game
		// registers every vanilla type, each with its own renderer, and picks player renderers by
		// skin model.
		m_174036_(EntityType.f_20532_, context -> new HumanoidRenderer<>(context, new ResourceLocation("textures/entity/player/wide/steve.png")));
		m_174036_(EntityType.f_20501_, context -> new HumanoidRenderer<>(context, new ResourceLocation("textures/entity/zombie/zombie.png")));
		m_174036_(EntityType.f_20524_, context -> new HumanoidRenderer<>(context, new ResourceLocation("textures/entity/skeleton/skeleton.png")));
		m_174036_(EntityType.f_20529_, context -> new HumanoidRenderer<>(context, new ResourceLocation("textures/entity/armorstand/wood.png")));
		m_174036_(EntityType.f_20461_, ItemEntityRenderer::new);
	}

	public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
		Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
		PROVIDERS.forEach((type, provider) -> {
			try {
				renderers.put(type, provider.m_174009_(context));
			} catch (RuntimeException e) {
				throw new IllegalStateException("Failed to create renderer for " + type, e);
			}
		});
		return renderers;
	}

	// Humanoid mobs, armor stands and players: the humanoid model with its armor and held items.
	static final class HumanoidRenderer<T extends LivingEntity> extends LivingEntityRenderer<T, HumanoidModel<T>> {
		private final ResourceLocation texture;

		HumanoidRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
			super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER)), 0.5F);
			this.texture = texture;
			m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER_INNER_ARMOR)),
					new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER_OUTER_ARMOR))));
			m_115326_(new ItemInHandLayer<>(this));
		}

		@Override
		public ResourceLocation m_5478_(T entity) {
			return texture;
		}
	}

	// Dropped items: drawn by the item's own renderer.
	static final class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
		ItemEntityRenderer(EntityRendererProvider.Context context) {
			super(context);
		}

		@Override
		public void m_7392_(ItemEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
			poseStack.m_85836_();
			// The game's item renderer bobs, spins and stacks copies of the item; this stub sends
			// the stack straight to the item's custom renderer without any of that.
			IClientItemExtensions.of(entity.m_32055_()).getCustomRenderer().m_108829_(entity.m_32055_(), ItemDisplayContext.GROUND, poseStack, buffers, packedLight, OverlayTexture.f_118083_);
			poseStack.m_85849_();
			super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
		}

		@Override
		public ResourceLocation m_5478_(ItemEntity entity) {
			return new ResourceLocation("textures/atlas/blocks.png");
		}
	}
}
