/*
 * For a non-null Player, calls m_6915_ once, then a second time only if its f_36096_ is a
 * Tf2teleporterGUIMenu; any other entity, or null, returns without effect.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.world.inventory.Tf2teleporterGUIMenu;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CloseGUIProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			if (entity instanceof Player _player)
				_player.m_6915_();
			if (entity instanceof Player _plr && _plr.f_36096_ instanceof Tf2teleporterGUIMenu && entity instanceof Player _player)
				_player.m_6915_();
		}
	}
}
