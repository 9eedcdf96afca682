/*
 * Toggles the controller string in the entity's player-variables capability, stepping an empty
 * value to "true", "true" to "false" and "false" back to "true", and calls markSyncDirty after
 * each write. Each test reads through orElseGet with a fresh PlayerVariables, but each write is
 * skipped when the capability is absent, so such an entity is left as it was.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.network.TachasDefenseTurretModVariables;
import net.minecraft.world.entity.Entity;

public class Controller_OnOffProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Any value other than these three strings matches no branch, so the call then changes
		// nothing.
		if (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).controller.equals("")) {
			{
				TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
				if (_vars != null) {
					_vars.controller = "true";
					_vars.markSyncDirty();
				}
			}
		} else if (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).controller.equals("true")) {
			{
				TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
				if (_vars != null) {
					_vars.controller = "false";
					_vars.markSyncDirty();
				}
			}
		} else if (entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElseGet(TachasDefenseTurretModVariables.PlayerVariables::new).controller.equals("false")) {
			{
				TachasDefenseTurretModVariables.PlayerVariables _vars = entity.getCapability(TachasDefenseTurretModVariables.PLAYER_VARIABLES).orElse(null);
				if (_vars != null) {
					_vars.controller = "true";
					_vars.markSyncDirty();
				}
			}
		}
	}
}
