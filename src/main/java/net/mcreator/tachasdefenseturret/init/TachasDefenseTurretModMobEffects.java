/*
 * Registers ten custom mob effects in a Forge DeferredRegister under the tachas_defense_turret
 * namespace. Each effect is built by the no-argument constructor of its own MobEffect subclass.
 * The effects exist only after Forge runs mob-effect registration for this register. Until then
 * the fields are handles, to be resolved with get() afterwards.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.potion.AttackCommandMobEffect;
import net.mcreator.tachasdefenseturret.potion.ControllingMobEffect;
import net.mcreator.tachasdefenseturret.potion.Rappidfirecontrol1MobEffect;
import net.mcreator.tachasdefenseturret.potion.Rappidfirecontrol2MobEffect;
import net.mcreator.tachasdefenseturret.potion.Rappidfirecontrol3MobEffect;
import net.mcreator.tachasdefenseturret.potion.RelordingMobEffect;
import net.mcreator.tachasdefenseturret.potion.TeleportcooltimeMobEffect;
import net.mcreator.tachasdefenseturret.potion.Time2MobEffect;
import net.mcreator.tachasdefenseturret.potion.Time3MobEffect;
import net.mcreator.tachasdefenseturret.potion.TimeMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TachasDefenseTurretModMobEffects {
	/**
	 * Declared before the entries because static fields initialize in order and each entry calls
	 * register on it.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tachas_defense_turret");
	/**
	 * The string becomes the registry id tachas_defense_turret:relording. Anything that looks the
	 * effect up by id, such as commands, depends on it staying unchanged.
	 */
	public static final RegistryObject<MobEffect> RELORDING = REGISTRY.register("relording", RelordingMobEffect::new);
	public static final RegistryObject<MobEffect> TIME = REGISTRY.register("time", TimeMobEffect::new);
	/**
	 * The _2 and _3 suffixes make separate effects, not levels of TIME. Each has its own class and
	 * registry entry, as do the three RAPPIDFIRECONTROL entries.
	 */
	public static final RegistryObject<MobEffect> TIME_2 = REGISTRY.register("time_2", Time2MobEffect::new);
	public static final RegistryObject<MobEffect> TIME_3 = REGISTRY.register("time_3", Time3MobEffect::new);
	public static final RegistryObject<MobEffect> RAPPIDFIRECONTROL_1 = REGISTRY.register("rappidfirecontrol_1", Rappidfirecontrol1MobEffect::new);
	public static final RegistryObject<MobEffect> RAPPIDFIRECONTROL_2 = REGISTRY.register("rappidfirecontrol_2", Rappidfirecontrol2MobEffect::new);
	public static final RegistryObject<MobEffect> RAPPIDFIRECONTROL_3 = REGISTRY.register("rappidfirecontrol_3", Rappidfirecontrol3MobEffect::new);
	public static final RegistryObject<MobEffect> TELEPORTCOOLTIME = REGISTRY.register("teleportcooltime", TeleportcooltimeMobEffect::new);
	public static final RegistryObject<MobEffect> ATTACK_COMMAND = REGISTRY.register("attack_command", AttackCommandMobEffect::new);
	public static final RegistryObject<MobEffect> CONTROLLING = REGISTRY.register("controlling", ControllingMobEffect::new);
}
