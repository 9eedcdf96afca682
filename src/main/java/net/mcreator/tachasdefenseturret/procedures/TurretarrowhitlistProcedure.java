/*
 * Lets the mod's turret arrows, sniper arrows and rockets pass entities on the owner's side by
 * cancelling the Forge impact event. The subscriber handles entity hits only, passing the hit
 * entity, projectile and owner to the private execute, which compares scoreboard team names. The
 * public overload passes no event, so it can never cancel anything.
 */
package net.mcreator.tachasdefenseturret.procedures;

import javax.annotation.Nullable;

import net.mcreator.tachasdefenseturret.entity.RocketEntity;
import net.mcreator.tachasdefenseturret.entity.SniperarrowEntity;
import net.mcreator.tachasdefenseturret.entity.TurretarrowEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TurretarrowhitlistProcedure {
	@SubscribeEvent
	public static void onTDTProjectileEntityImpact(ProjectileImpactEvent event) {
		if (event == null)
			return;
		// Block hits are left alone; only entity hits are checked.
		if (event.getRayTraceResult() instanceof EntityHitResult entityHitResult) {
			Projectile projectile = event.getProjectile();
			Entity hitentity = entityHitResult.getEntity();
			Entity sourceentity = projectile.getOwner();
			entityHitResult.getLocation();
			execute(event, hitentity, projectile, sourceentity);
		}
	}

	public static void execute(Entity hitentity, Entity projectile, Entity sourceentity) {
		execute(null, hitentity, projectile, sourceentity);
	}

	private static void execute(@Nullable Event event, Entity hitentity, Entity projectile, Entity sourceentity) {
		// A projectile without an owner is never cancelled.
		if (hitentity == null || projectile == null || sourceentity == null)
			return;
		double returningvalue = 0;
		if (projectile instanceof TurretarrowEntity || projectile instanceof SniperarrowEntity || projectile instanceof RocketEntity) {
			// Players are looked up by profile name, other living entities by UUID string, and a
			// missing team becomes an empty string, so two teamless entities count as the same
			// side. The hit also matches when the hit entity's display name equals the owner's
			// team name with "_s_turret" removed.
			if ((((hitentity instanceof LivingEntity _teamEnt
					&& _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl ? _pl.getGameProfile().getName() : _teamEnt.getStringUUID()) != null)
					? _teamEnt.level().getScoreboard().getPlayersTeam(_teamEnt instanceof Player _pl1 ? _pl1.getGameProfile().getName() : _teamEnt.getStringUUID()).getName()
					: "")
					.equals((sourceentity instanceof LivingEntity _teamEnt1
							&& _teamEnt1.level().getScoreboard().getPlayersTeam(_teamEnt1 instanceof Player _pl2 ? _pl2.getGameProfile().getName() : _teamEnt1.getStringUUID()) != null)
									? _teamEnt1.level().getScoreboard().getPlayersTeam(_teamEnt1 instanceof Player _pl3 ? _pl3.getGameProfile().getName() : _teamEnt1.getStringUUID()).getName()
									: "")
					|| hitentity.getDisplayName().getString().equals(((sourceentity instanceof LivingEntity _teamEnt2
							&& _teamEnt2.level().getScoreboard().getPlayersTeam(_teamEnt2 instanceof Player _pl4 ? _pl4.getGameProfile().getName() : _teamEnt2.getStringUUID()) != null)
									? _teamEnt2.level().getScoreboard().getPlayersTeam(_teamEnt2 instanceof Player _pl5 ? _pl5.getGameProfile().getName() : _teamEnt2.getStringUUID()).getName()
									: "")
							.replace("_s_turret", ""))) && event != null && event.isCancelable()) {
				// Cancelling keeps the impact from being applied to the matched entity.
				event.setCanceled(true);
			}
		}
	}
}
