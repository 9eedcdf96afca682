/*
 * Gives the entity a "life" value of 800 and puts it on the scoreboard team named after the
 * nearest server player around (x,y,z) plus "_s_turret", the same name the drone procedures use to
 * count a player's drones. If joining leaves a living entity on no team, the team is created with
 * friendly fire off and the join is tried again.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public class DroneteamProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// "life" is set before the player check, so it is written even when no team is joined.
		entity.getPersistentData().m_128347_("life", 800);
		// Every lookup picks again the nearest player within 4 blocks; with none there the entity
		// joins no team.
		if (findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 4) == null)
			return;
		Entity _entityTeam = entity;
		// Joining works only if the team already exists; players are entered by profile name,
		// other entities by UUID string.
		PlayerTeam _pt = _entityTeam.m_9236_().m_6188_().m_83489_(
				(findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 4)).m_5446_().getString() + "_s_turret");
		if (_pt != null) {
			if (_entityTeam instanceof Player _player) {
				_entityTeam.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt);
			} else {
				_entityTeam.m_9236_().m_6188_().m_6546_(_entityTeam.m_20149_(), _pt);
			}
		}
		// An entity that is not living, or that is on no team, yields the empty string and takes
		// this branch.
		if ((entity instanceof LivingEntity _teamEnt
				? _teamEnt.m_9236_().m_6188_()
						.m_83500_(_teamEnt instanceof Player _pl ? _pl.m_36316_().getName() : _teamEnt.m_20149_()) != null
								? _teamEnt.m_9236_().m_6188_()
										.m_83500_(_teamEnt instanceof Player _pl1 ? _pl1.m_36316_().getName() : _teamEnt.m_20149_())
										.m_5758_()
								: ""
				: "").equals("")) {
			if (world instanceof Level _level)
				_level.m_6188_().m_83492_((findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 4)).m_5446_().getString() + "_s_turret");
			if (world instanceof Level _level) {
				PlayerTeam _pt1 = _level.m_6188_().m_83489_(
						(findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 4)).m_5446_().getString() + "_s_turret");
				if (_pt1 != null)
					_pt1.m_83355_(false);
			}
			Entity _entityTeam1 = entity;
			PlayerTeam _pt1 = _entityTeam1.m_9236_().m_6188_().m_83489_(
					(findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 4)).m_5446_().getString() + "_s_turret");
			if (_pt1 != null) {
				if (_entityTeam1 instanceof Player _player) {
					_entityTeam1.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt1);
				} else {
					_entityTeam1.m_9236_().m_6188_().m_6546_(_entityTeam1.m_20149_(), _pt1);
				}
			}
		}
	}

	/**
	 * Collects entities of the given class in the box built from range around (x,y,z), sorts them
	 * by squared distance to that point and returns the closest, or null when the box holds none.
	 */
	private static Entity findEntityInWorldRange(LevelAccessor world, Class<? extends Entity> entityClass, double x, double y, double z, double range) {
		return world.m_6443_(entityClass, AABB.m_165882_(new Vec3(x, y, z), range, range, range), _unused -> true).stream()
				.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(x, y, z))).findFirst().orElse(null);
	}
}
