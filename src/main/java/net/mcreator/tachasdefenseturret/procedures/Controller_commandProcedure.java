/*
 * Scans entities around (x, y, z), and for each one whose team name minus "_s_turret" differs from
 * the caller's display name, calls m_6672_ on the caller's main hand and gives it ATTACK_COMMAND
 * for 72000 ticks at amplifier 1.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.List;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Controller_commandProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		{
			final Vec3 _center = new Vec3(x, y, z);
			// The zero-size box at the point is widened by m_82400_(3), the filter e -> true keeps
			// every entity, and the list is sorted ascending by m_20238_ to the point.
			List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(3), e -> true).stream().sorted(Comparator.comparingDouble(_e -> _e.m_20238_(_center))).toList();
			// The body runs once per mismatching entity, so several neighbours repeat the hand
			// call and the effect. An entity without a team gives an empty string, which
			// mismatches any non-empty name.
			for (Entity entityiterator : _entfound) {
				// compare the controller's name with the turret's team name, minus the turret suffix
				if (!entity.m_5446_().getString().equals((entityiterator instanceof LivingEntity _teamEnt && _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
						? _teamEnt.m_9236_().m_6188_().m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_()).m_5758_()
						: "").replace("_s_turret", ""))) {
					{
						Entity _ent = entity;
						if (_ent instanceof LivingEntity _livingEntity && !_livingEntity.m_21120_(InteractionHand.MAIN_HAND).m_41619_())
							_livingEntity.m_6672_(InteractionHand.MAIN_HAND);
					}
					if (entity instanceof LivingEntity _entity) {
						// The effect is only added where m_5776_ is false for the caller's level.
						if (!_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(TachasDefenseTurretModMobEffects.ATTACK_COMMAND.get(), 72000, 1, (false), (false)));
					}
				}
			}
		}
	}
}
