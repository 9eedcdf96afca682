/*
 * On the client, binds each of the two particle types to a provider factory from its particle
 * class, which receives the sprite set loaded for that type.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.client.particle.AttackingParticle;
import net.mcreator.tachasdefenseturret.client.particle.RadarParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Calling get() works here because this event fires after the registries, including
		// particle types, are filled. Without a provider, the client cannot create the particle
		// when it is spawned.
		event.registerSpriteSet(TachasDefenseTurretModParticleTypes.RADAR.get(), RadarParticle::provider);
		event.registerSpriteSet(TachasDefenseTurretModParticleTypes.ATTACKING.get(), AttackingParticle::provider);
	}
}
