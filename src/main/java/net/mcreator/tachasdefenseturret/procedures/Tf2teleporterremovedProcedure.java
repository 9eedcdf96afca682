/*
 * Removes a teleporter from the tacha_teleporter_registry saved data, given its level and
 * coordinates. It builds a dimension|x|y|z string, reads the registry's entries, and deletes every
 * key whose stored value equals that string. A new registry object holding the pruned entries is
 * stored only when at least one key was removed.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class Tf2teleporterremovedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// On any accessor that is not a ServerLevel the method returns without touching the
		// registry.
		if (world instanceof ServerLevel _tachaServerLevel) {
			// Coordinates are joined as Java double strings, so x=1, y=64, z=-3.5 gives
			// dimension|1.0|64.0|-3.5, and a match needs the registered value to have been built
			// the same way.
			String _tachaValue = (String) ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : (world instanceof WorldGenLevel _wgl ? _wgl.m_6018_().m_46472_() : Level.f_46428_)) + "|" + x + "|" + y + "|" + z);
			DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
			String _tachaDataName = "tacha_teleporter_registry";
			SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new Tf2teleporterremovedProcedure$1_TachaRegistryData(tag), () -> new Tf2teleporterremovedProcedure$1_TachaRegistryData(), _tachaDataName);
			CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
			// Falls back to an empty tag when the serialized registry fails the check for entries.
			CompoundTag _tachaEntries = _tachaSerialized.m_128425_("entries", 10) ? _tachaSerialized.m_128469_("entries").m_6426_() : new CompoundTag();
			// Drop every registry entry that points at this teleporter's position
			boolean _tachaChanged = false;
			// Loops over a snapshot of the keys so that removals inside the loop do not change the
			// collection being iterated.
			for (String _tachaKey : new ArrayList<>(_tachaEntries.m_128431_())) {
				if (_tachaValue.equals(_tachaEntries.m_128461_(_tachaKey))) {
					_tachaEntries.m_128473_(_tachaKey);
					_tachaChanged = true;
				}
			}
			// When no key matched, nothing is written back.
			if (_tachaChanged) {
				Tf2teleporterremovedProcedure$1_TachaRegistryData _tachaReplacement = new Tf2teleporterremovedProcedure$1_TachaRegistryData();
				_tachaReplacement.entries = _tachaEntries;
				// The replacement is then registered under the same data name that was used to
				// load the registry.
				_tachaReplacement.m_77762_();
				_tachaStorage.m_164855_(_tachaDataName, _tachaReplacement);
			}
		}
	}
}
