/*
 * Registers two particle types, radar and attacking, as SimpleParticleType entries that carry no
 * extra data. Their client-side providers are bound in TachasDefenseTurretModParticles.
 */
package net.mcreator.tachasdefenseturret.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tachas_defense_turret");
	/**
	 * Passing false leaves the normal particle limit in force, so these particles are not forced
	 * to show when the client's particle setting would drop them.
	 */
	public static final RegistryObject<SimpleParticleType> RADAR = REGISTRY.register("radar", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> ATTACKING = REGISTRY.register("attacking", () -> new SimpleParticleType(false));
}
