/*
 * Hooks the mod's four animated block entity types to their GeckoLib tile renderers when the
 * client fires the renderer-registration event on the mod bus. Each type gets a factory lambda,
 * and the game calls that factory to obtain the renderer.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.block.renderer.StarvediamondextractorTileRenderer;
import net.mcreator.tachasdefenseturret.block.renderer.StarvegoldextractorTileRenderer;
import net.mcreator.tachasdefenseturret.block.renderer.StarveiostoneextractorTileRenderer;
import net.mcreator.tachasdefenseturret.block.renderer.Tf2teleporterTileRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only: the GeckoLib renderers of the animated blocks (their render shape is
 * ENTITYBLOCK_ANIMATED, so nothing else draws them).
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModBlockEntityRenderers {
	@SubscribeEvent
	public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The context argument is unused, and each factory call builds a new renderer with no
		// arguments. The get() calls need the block entity types already registered by the time
		// this event fires.
		event.registerBlockEntityRenderer(TachasDefenseTurretModBlockEntities.TF_2TELEPORTER.get(), context -> new Tf2teleporterTileRenderer());
		event.registerBlockEntityRenderer(TachasDefenseTurretModBlockEntities.STARVEIOSTONEEXTRACTOR.get(), context -> new StarveiostoneextractorTileRenderer());
		event.registerBlockEntityRenderer(TachasDefenseTurretModBlockEntities.STARVEGOLDEXTRACTOR.get(), context -> new StarvegoldextractorTileRenderer());
		event.registerBlockEntityRenderer(TachasDefenseTurretModBlockEntities.STARVEDIAMONDEXTRACTOR.get(), context -> new StarvediamondextractorTileRenderer());
	}
}
