/*
 * Puts an entity on the scoreboard team whose name is stored under "team" in the block entity data
 * one block below the given position. It first tries to join an existing team of that name. If the
 * entity then still reports no team, it registers the team, turns off friendly fire on it and
 * joins again. Turret entities also get their "tick" counter reset.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.scores.PlayerTeam;

public class TurretteamProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		{
			Entity _ent = entity;
			PlayerTeam _pt = _ent.m_9236_().m_6188_().m_83489_(getBlockNBTString(world, BlockPos.m_274561_(x, y + -1, z), "team"));
			if (_pt != null) {
				// Players join by profile name and other entities by UUID string, which is the
				// same key the team check below reads back.
				if (_ent instanceof Player _player) {
					_ent.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt);
				} else {
					_ent.m_9236_().m_6188_().m_6546_(_ent.m_20149_(), _pt);
				}
			}
		}
		// A non-living entity always yields "" here, so it always takes the creation branch.
		if ((entity instanceof LivingEntity _entGetTeam
				? ((_entGetTeam.m_9236_().m_6188_()
						.m_83500_(_entGetTeam instanceof Player _player ? _player.m_36316_().getName() : _entGetTeam.m_20149_()) != null)
								? _entGetTeam.m_9236_().m_6188_()
										.m_83500_(_entGetTeam instanceof Player _player ? _player.m_36316_().getName() : _entGetTeam.m_20149_())
										.m_5758_()
								: "")
				: "").equals("")) {
			{
				// Create the team named by the block below
				if (world instanceof Level _lvl)
					_lvl.m_6188_().m_83492_(getBlockNBTString(world, BlockPos.m_274561_(x, y + -1, z), "team"));
			}
			{
				PlayerTeam _pt = world instanceof Level _lvl ? _lvl.m_6188_().m_83489_(getBlockNBTString(world, BlockPos.m_274561_(x, y + -1, z), "team")) : null;
				// A null here means the world is not a Level or the lookup failed, so friendly
				// fire is left unchanged.
				if (_pt != null)
					_pt.m_83355_(false);
			}
			{
				Entity _ent = entity;
				PlayerTeam _pt = _ent.m_9236_().m_6188_().m_83489_(getBlockNBTString(world, BlockPos.m_274561_(x, y + -1, z), "team"));
				if (_pt != null) {
					if (_ent instanceof Player _player) {
						_ent.m_9236_().m_6188_().m_6546_(_player.m_36316_().getName(), _pt);
					} else {
						_ent.m_9236_().m_6188_().m_6546_(_ent.m_20149_(), _pt);
					}
				}
			}
		}
		if (entity instanceof TorchturretEntity) {
			// The counter is written as a double zero.
			entity.getPersistentData().m_128347_("tick", 0);
		}
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		String retval = "";
		// With no block entity the result stays "", and an absent tag also reads as "".
		BlockEntity blockEntity = world.m_7702_(pos);
		if (blockEntity != null) {
			retval = blockEntity.getPersistentData().m_128461_(tag);
		}
		return retval;
	}
}
