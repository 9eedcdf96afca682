/*
 * Registers client-side renderers for the seven MISC projectile types declared in
 * TachasDefenseTurretModEntities, each built through its constructor reference once the event
 * supplies a context. The thirteen MONSTER types get no renderer from this class.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.client.renderer.DartsRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.HelicopterarrowRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.HelicopterrocketRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.RocketRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.SniperarrowRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.TorchRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.TurretarrowRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this subscriber from loading on a dedicated server, where client rendering
 * classes cannot be used.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModEntityRenderers {
	/**
	 * Runs after entity types are registered, so each .get() resolves. The constructor references
	 * are passed uncalled, and the event invokes them later with a renderer context.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(TachasDefenseTurretModEntities.TURRETARROW.get(), TurretarrowRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.SNIPERARROW.get(), SniperarrowRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.ROCKET.get(), RocketRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.TORCH.get(), TorchRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.HELICOPTERARROW.get(), HelicopterarrowRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.HELICOPTERROCKET.get(), HelicopterrocketRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.DARTS.get(), DartsRenderer::new);
	}
}
