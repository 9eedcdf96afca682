/*
 * Binds renderers to the mod's entity types when the client's renderer-registration event fires.
 * The class is only a static event listener and holds no state. Each call pairs an entity type
 * from the mod's entity registry with a renderer constructor, which the game invokes later to
 * build the renderer.
 */
package net.mcreator.tachasdefenseturret.client;

import net.mcreator.tachasdefenseturret.client.renderer.BasicturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.DoublemortarturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.DroneRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.FeedstripblowgunturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.FirethrowerturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.HelicopterRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.Helicoptermodel2Renderer;
import net.mcreator.tachasdefenseturret.client.renderer.IcethrowerturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.RapidarrowturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.RocketturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.ShieldturretRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.SniperballistaRenderer;
import net.mcreator.tachasdefenseturret.client.renderer.TorchturretRenderer;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the mod bus with Dist.CLIENT means this class is only loaded and run on the
 * client, which keeps client-only renderer classes off a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AnimatedEntityRenderers {
	/**
	 * The method must be static, because the annotation registers the class itself rather than an
	 * instance. Forge fires this event once during client setup, after entity types are
	 * registered.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each .get() resolves the registered entity type when the event runs, so the matching
		// registry entry must already exist by then. Each renderer constructor referenced here
		// must accept the renderer-provider context that the event passes in.
		event.registerEntityRenderer(TachasDefenseTurretModEntities.RAPIDARROWTURRET.get(),
				RapidarrowturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.SNIPERBALLISTA.get(), SniperballistaRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.SHIELDTURRET.get(), ShieldturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.ROCKETTURRET.get(), RocketturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.BASICTURRET.get(), BasicturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.DOUBLEMORTARTURRET.get(),
				DoublemortarturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.TORCHTURRET.get(), TorchturretRenderer::new);
		// The two helicopter entity types are registered separately, each with its own renderer,
		// so each needs its own line here.
		event.registerEntityRenderer(TachasDefenseTurretModEntities.HELICOPTER.get(), HelicopterRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.HELICOPTERMODEL_2.get(),
				Helicoptermodel2Renderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.DRONE.get(), DroneRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.FEEDSTRIPBLOWGUNTURRET.get(),
				FeedstripblowgunturretRenderer::new);
		event.registerEntityRenderer(TachasDefenseTurretModEntities.ICETHROWERTURRET.get(),
				IcethrowerturretRenderer::new);
		// An entity type left out of this list gets no renderer from this class, and the game
		// cannot draw it on the client.
		event.registerEntityRenderer(TachasDefenseTurretModEntities.FIRETHROWERTURRET.get(),
				FirethrowerturretRenderer::new);
	}
}
