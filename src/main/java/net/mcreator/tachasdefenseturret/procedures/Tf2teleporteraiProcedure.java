/*
 * Runs one step of a linked teleporter block at the given coordinates, using the block entity's
 * persistent data and a shared registry kept as SavedData under "tacha_teleporter_registry". While
 * the block's "destination_teleporter" key names a string entry in that registry, each call sets
 * the block's integer "animation" property to 1 where the block allows it. On the server it also
 * advances a "tick" counter that plays a ready sound and wraps to 0 after passing 80. A
 * ServerPlayer standing on the block is sent to the dimension and coordinates read from the
 * registry entry, with sound and particles at the start and at the end point. An entry is one
 * string: the dimension id sits between "/ " and "]", and its "|"-separated fields 1 to 3 hold x,
 * y and z. TeleporterArrivalLock is asked before a player is sent and is told after each player
 * arrives; a key that is set but missing from the registry resets the animation property to 0.
 */
package net.mcreator.tachasdefenseturret.procedures;

import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.network.TeleporterArrivalLock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Tf2teleporteraiProcedure {
	/**
	 * Each BlockPos below is rebuilt from the double coordinates with BlockPos.m_274561_, and each
	 * registry read opens the data storage again instead of caching it. A registry change made
	 * between two steps of one call is therefore seen by the later steps, for example between the
	 * gate check and the coordinate parsing.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		double animation = 0;
		// Gate on the destination key. getBlockNBTString yields an empty string both when there is
		// no block entity and when the key is absent, and in either case the method returns
		// without touching the animation property, the tick counter or any nearby player.
		if (!(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter").equals(""))) {
			// Only active while the linked destination is present in the shared teleporter registry
			if (((BooleanSupplier) (() -> {
				// The lookup answers false on a non-server level, for an empty key, when the saved
				// data has no "entries" compound, or when the key is not stored there as a string.
				// Only a string entry under exactly this key activates the teleporter.
				if (world instanceof ServerLevel _tachaServerLevel) {
					String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
					if (_tachaKey.isEmpty())
						return false;
					// The server is taken from this level, and the storage is taken from that
					// server's overworld. The block therefore reads the same registry whichever
					// dimension it stands in.
					DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
					String _tachaDataName = "tacha_teleporter_registry";
					// m_164861_ takes a loader for saved data and a factory for a new empty
					// instance, keyed by the data name. With nothing stored under that name the
					// registry starts empty, so the "entries" check below fails and the teleporter
					// stays inactive.
					SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
							() -> new TachaRegistryData(), _tachaDataName);
					// Serialising the data into a new CompoundTag gives a tag whose top level
					// mirrors the stored data. That is how "entries" is reached, since
					// TachaRegistryData exposes no getter of its own.
					CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
					// Type id 10 is the NBT compound tag. Without an "entries" compound, every
					// destination counts as unregistered.
					if (!_tachaSerialized.m_128425_("entries", 10))
						return false;
					CompoundTag _tachaEntries = _tachaSerialized.m_128469_("entries");
					// Type id 8 is the NBT string tag. The key must map to a string and not to a
					// number or a nested compound.
					return _tachaEntries.m_128425_(_tachaKey, 8);
				}
				return false;
			})).getAsBoolean()) {
				{
					// The block's "animation" integer property is switched to 1, but only when the
					// block defines an IntegerProperty of that name whose allowed values include
					// 1. Other blocks keep their state, and the rest of the call still runs for
					// them.
					int _value = 1;
					BlockPos _pos = BlockPos.m_274561_(x, y, z);
					// The state is read fresh at the position, so the write below changes only the
					// "animation" property and keeps every other property of the current state.
					BlockState _bs = world.m_8055_(_pos);
					if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp
							&& _integerProp.m_6908_().contains(_value))
						world.m_7731_(_pos, _bs.m_61124_(_integerProp, _value), 3);
				}
				// Persistent-data writes happen only when m_5776_ is false. They store the string
				// "true" under "animation" and rewrite "tick" as its current value plus one. An
				// absent "tick" reads as 0, so the first active call stores 1.
				if (!world.m_5776_()) {
					BlockPos _bp = BlockPos.m_274561_(x, y, z);
					// The block entity at this position holds both the "animation" string and the
					// "tick" counter. With no block entity present, both writes are skipped and
					// the position is still reported as updated below.
					BlockEntity _blockEntity = world.m_7702_(_bp);
					BlockState _bs = world.m_8055_(_bp);
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128359_("animation", "true");
					if (_blockEntity != null)
						_blockEntity.getPersistentData().m_128347_("tick", (getBlockNBTNumber(world, BlockPos.m_274561_(x, y, z), "tick") + 1));
					// The position is reported as updated, with identical old and new state and
					// flags 3, after the data write.
					if (world instanceof Level _level)
						_level.m_7260_(_bp, _bs, _bs, 3);
				}
				// Ready cycle: the counter must exceed 80. Counting up from 0, the call that
				// stores 81 passes the test, plays "tachas_defense_turret:ready" at volume 0.5 and
				// writes 0 back, so the cycle repeats every 81 active server calls. Without a
				// block entity getBlockNBTNumber returns -1, so the branch is never entered there.
				if (getBlockNBTNumber(world, BlockPos.m_274561_(x, y, z), "tick") > 80) {
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							// On the server the sound is played at the block position with a null
							// first argument. The client arm plays it locally at the raw
							// coordinates with the final boolean false.
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:ready")), SoundSource.BLOCKS, 0.5f, 1);
						} else {
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:ready")),
									SoundSource.BLOCKS, 0.5f, 1, false);
						}
					}
					// Only the server resets the counter. A client pass through this branch, if
					// the client data shows a value above 80, plays the sound but leaves the value
					// as it is.
					if (!world.m_5776_()) {
						BlockPos _bp = BlockPos.m_274561_(x, y, z);
						// Writing 0 restarts the wait: the next active server call stores 1, and
						// 80 more are needed before the ready sound plays again.
						BlockEntity _blockEntity = world.m_7702_(_bp);
						BlockState _bs = world.m_8055_(_bp);
						if (_blockEntity != null)
							_blockEntity.getPersistentData().m_128347_("tick", 0);
						if (world instanceof Level _level)
							_level.m_7260_(_bp, _bs, _bs, 3);
					}
				}
				// Teleport trigger. A box is built from Vec3.f_82478_, moved by (x, y, z) and
				// grown by 0.5 on each side, and any ServerPlayer inside it qualifies. The step is
				// skipped when TeleporterArrivalLock.blocked reports true for the nearest
				// ServerPlayer that findEntityInWorldRange finds within range 1. The lock is
				// consulted on every call, so a player it blocks is checked again on the next
				// call.
				if (!world.m_6443_(ServerPlayer.class, new AABB(Vec3.f_82478_, Vec3.f_82478_).m_82383_(new Vec3(x, y, z)).m_82400_(0.5), e -> true).isEmpty()
						&& !TeleporterArrivalLock.blocked(findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 1))) {
					// The departure sound "tachas_defense_turret:teleport" plays at volume 1 and
					// pitch 1 at the teleporter, before the player is moved.
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:teleport")), SoundSource.BLOCKS, 1, 1);
						} else {
							_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:teleport")),
									SoundSource.BLOCKS, 1, 1, false);
						}
					}
					// Departure burst: 15 particles of ParticleTypes.f_123796_ at the source
					// coordinates, spread 0.5, 1 and 0.5 along x, y and z with speed 0.1. Only a
					// ServerLevel emits them.
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123796_, x, y, z, 15, 0.5, 1, 0.5, 0.1);
					// The nearest ServerPlayer is searched for again at each use here instead of
					// being stored. m_20194_ supplies that player's MinecraftServer, which is
					// needed to reach a level in another dimension.
					if (findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 1) != null
							&& findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 1).m_20194_() != null) {
						// Every failed lookup from here on (dimension id, level) only skips the
						// move and leaves the player where it stands. The queued arrival effects
						// after this block are scheduled either way.
						MinecraftServer _server = findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 1).m_20194_();
						// Registry entry text: the dimension id sits between "/ " and "]"
						ResourceLocation _dimLoc = ResourceLocation.m_135820_(String.valueOf(new Object() {
							// Splits text with space treated as a regular expression and returns
							// the piece at index. An index past the last piece throws, so the
							// entry must contain "/ " for the dimension id to be read.
							private String split(String text, String space, int index) {
								String s = text.split(space)[index];
								return s;
							}
						}.split(new Object() {
							// Same helper, applied second to the piece after "/ ". Its piece 0 is
							// the text before the first "]", or the whole piece when there is no
							// "]".
							private String split(String text, String space, int index) {
								String s = text.split(space)[index];
								return s;
							}
						}.split(((Supplier<String>) () -> {
							// Same registry read as the gate above, but it returns the stored
							// string. It returns an empty string for a non-server level, an empty
							// key or a missing "entries" compound, and an absent key also reads as
							// empty.
							if (world instanceof ServerLevel _tachaServerLevel) {
								String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
								if (_tachaKey.isEmpty())
									return "";
								DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
								String _tachaDataName = "tacha_teleporter_registry";
								SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
										() -> new TachaRegistryData(), _tachaDataName);
								CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
								if (!_tachaSerialized.m_128425_("entries", 10))
									return "";
								return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
							}
							return "";
						}).get(), "/ ", 1), "]", 0)));
						// Example entry "[Home / minecraft:the_nether]|100|64|-20". Splitting on
						// "/ " and taking piece 1 gives "minecraft:the_nether]|100|64|-20".
						// Splitting that on "]" and taking piece 0 leaves "minecraft:the_nether",
						// which becomes the level key. When the parse yields no location, the move
						// is skipped.
						if (_dimLoc != null) {
							// The parsed id is wrapped as a ResourceKey<Level> so the server can
							// look up the matching loaded level.
							ResourceKey<Level> _dimKey = ResourceKey.m_135785_(Registries.f_256858_, _dimLoc);
							// m_129880_ resolves the key against the server's levels. When nothing
							// matches, _dest is null and the player stays put, though the arrival
							// effects are still queued below.
							ServerLevel _dest = _server.m_129880_(_dimKey);
							if (_dest != null) {
								// Coordinates are the "|"-separated fields 1..3 of the registry entry
								double _x = new Object() {
									// convert trims the text and parses it as a double. Any
									// exception, including one from an empty string, yields 0, so
									// a missing or malformed field sends the player to 0 on that
									// axis instead of failing.
									double convert(String s) {
										try {
											return Double.parseDouble(s.trim());
										} catch (Exception e) {
										}
										return 0;
									}
								}.convert(String.valueOf("|").isEmpty()
										? (((int) Math.floor(1) == 0) ? String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()) : "")
										: (((int) Math.floor(1) >= 0 && (int) Math.floor(1) < String.valueOf(((Supplier<String>) () -> {
											// Field selection: the entry is split on the quoted
											// "|" with limit -1, so trailing empty fields are kept
											// and counted. Index 1 is used when the split has more
											// than one piece; otherwise the empty string reaches
											// convert and x becomes 0. For the example entry the
											// pieces are "[Home / minecraft:the_nether]", "100",
											// "64" and "-20", so x is 100.
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
											// The entry is fetched again to read the piece itself,
											// so the length test and the index read each make
											// their own registry lookup.
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(1)] : ""));
								// y takes field 2 and, unlike x and z, has 0.5 added after
								// parsing. The example's "64" becomes 64.5, and a missing or
								// unparsable field becomes 0.5.
								double _y = new Object() {
									double convert(String s) {
										try {
											return Double.parseDouble(s.trim());
										} catch (Exception e) {
										}
										return 0;
									}
								}.convert(String.valueOf("|").isEmpty()
										? (((int) Math.floor(2) == 0) ? String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()) : "")
										: (((int) Math.floor(2) >= 0 && (int) Math.floor(2) < String.valueOf(((Supplier<String>) () -> {
											// The bounds test for index 2 needs at least three
											// pieces, meaning two "|" separators; with fewer, y
											// falls back to the empty string and then to 0 plus
											// 0.5.
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(2)] : ""))
										+ 0.5;
								// z takes field 3 with no offset, so the example's "-20" becomes
								// -20.0. It needs at least four pieces to be read at all.
								double _z = new Object() {
									double convert(String s) {
										try {
											return Double.parseDouble(s.trim());
										} catch (Exception e) {
										}
										return 0;
									}
								}.convert(String.valueOf("|").isEmpty()
										? (((int) Math.floor(3) == 0) ? String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()) : "")
										: (((int) Math.floor(3) >= 0 && (int) Math.floor(3) < String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
											if (world instanceof ServerLevel _tachaServerLevel) {
												String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
												if (_tachaKey.isEmpty())
													return "";
												DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
												String _tachaDataName = "tacha_teleporter_registry";
												SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
														() -> new TachaRegistryData(), _tachaDataName);
												CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
												if (!_tachaSerialized.m_128425_("entries", 10))
													return "";
												return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
											}
											return "";
										}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(3)] : ""));
								{
									// The nearest ServerPlayer is searched for one more time here,
									// so the entity moved is the one nearest at this moment.
									Entity _ent = findEntityInWorldRange(world, ServerPlayer.class, x, y, z, 1);
									if (_ent instanceof ServerPlayer _player) {
										// The player is moved with m_8999_ into the destination
										// level at the parsed coordinates, keeping its current
										// m_146908_ and m_146909_ rotation values.
										// TeleporterArrivalLock.arrived then records the player in
										// the same lock whose blocked check guards the trigger
										// above.
										_player.m_8999_(_dest, _x, _y, _z, _player.m_146908_(), _player.m_146909_());
										TeleporterArrivalLock.arrived(_player);
									} else if (_ent.m_9236_() != _dest) {
										_ent = _ent.m_5489_(_dest);
										if (_ent != null)
											_ent.m_6021_(_x, _y, _z);
									} else {
										_ent.m_6021_(_x, _y, _z);
									}
								}
							}
						}
					}
					// Arrival effects are handed to TachasDefenseTurretMod.queueServerWork with a
					// delay argument of 1. The task captures world, x, y and z but not the parsed
					// destination, so when it runs it reads fields 1 to 3 from the registry again.
					// It plays and emits in world, the teleporter's own level, at those
					// coordinates.
					TachasDefenseTurretMod.queueServerWork(1, () -> {
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								// The sound position is a BlockPos built from the three reparsed
								// doubles, without the 0.5 added to y for the teleport. With the
								// example entry this gives (100, 64, -20).
								_level.m_5594_(null, BlockPos.m_274561_(
										new Object() {
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(1) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(1) >= 0 && (int) Math.floor(1) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														// Each coordinate here repeats the full split and
														// bounds test on a newly read entry, so three reads
														// per axis happen inside the queued task.
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(1)] : "")),
										new Object() {
											// Second coordinate of the sound position: field 2,
											// parsed the same way as the teleport y but without
											// the 0.5 offset.
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(2) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(2) >= 0 && (int) Math.floor(2) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(2)] : "")),
										new Object() {
											// Third coordinate of the sound position: field 3,
											// with 0 when the split yields fewer than four pieces.
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(3) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(3) >= 0 && (int) Math.floor(3) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(3)] : ""))),
										(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:teleport"))), SoundSource.BLOCKS, 1,
										1);
							} else {
								// Client arm of the arrival sound: same sound, volume and pitch,
								// played locally at the raw reparsed coordinates with the final
								// boolean false.
								_level.m_7785_(
										new Object() {
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(1) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(1) >= 0 && (int) Math.floor(1) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(1)] : "")),
										new Object() {
											// Second argument of the local sound: field 2 of the
											// entry, again without any offset.
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(2) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(2) >= 0 && (int) Math.floor(2) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(2)] : "")),
										new Object() {
											// Third argument of the local sound: field 3 of the
											// entry, read in the same way as in the server arm.
											double convert(String s) {
												try {
													return Double.parseDouble(s.trim());
												} catch (Exception e) {
												}
												return 0;
											}
										}.convert(String.valueOf("|").isEmpty()
												? (((int) Math.floor(3) == 0) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()) : "")
												: (((int) Math.floor(3) >= 0 && (int) Math.floor(3) < String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
													if (world instanceof ServerLevel _tachaServerLevel) {
														String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
														if (_tachaKey.isEmpty())
															return "";
														DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
														String _tachaDataName = "tacha_teleporter_registry";
														SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
																() -> new TachaRegistryData(), _tachaDataName);
														CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
														if (!_tachaSerialized.m_128425_("entries", 10))
															return "";
														return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
													}
													return "";
												}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(3)] : "")),
										(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("tachas_defense_turret:teleport"))), SoundSource.BLOCKS, 1,
										1, false);
							}
						}
						// The arrival burst mirrors the departure one: 15 particles spread 0.5, 1
						// and 0.5 with speed 0.1, at fields 1, 2 and 3 of the reparsed entry. As
						// with the sound, y has no 0.5 offset, and only a ServerLevel emits them.
						if (world instanceof ServerLevel _level)
							_level.m_8767_(ParticleTypes.f_123796_, new Object() {
								double convert(String s) {
									try {
										return Double.parseDouble(s.trim());
									} catch (Exception e) {
									}
									return 0;
								}
							}.convert(String.valueOf("|").isEmpty()
									? (((int) Math.floor(1) == 0) ? String.valueOf(((Supplier<String>) () -> {
										if (world instanceof ServerLevel _tachaServerLevel) {
											String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
											if (_tachaKey.isEmpty())
												return "";
											DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
											String _tachaDataName = "tacha_teleporter_registry";
											SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
													() -> new TachaRegistryData(), _tachaDataName);
											CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
											if (!_tachaSerialized.m_128425_("entries", 10))
												return "";
											return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
										}
										return "";
									}).get()) : "")
									: (((int) Math.floor(1) >= 0 && (int) Math.floor(1) < String.valueOf(((Supplier<String>) () -> {
										if (world instanceof ServerLevel _tachaServerLevel) {
											String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
											if (_tachaKey.isEmpty())
												return "";
											DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
											String _tachaDataName = "tacha_teleporter_registry";
											SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
													() -> new TachaRegistryData(), _tachaDataName);
											CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
											if (!_tachaSerialized.m_128425_("entries", 10))
												return "";
											return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
										}
										return "";
									}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
										if (world instanceof ServerLevel _tachaServerLevel) {
											String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
											if (_tachaKey.isEmpty())
												return "";
											DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
											String _tachaDataName = "tacha_teleporter_registry";
											SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
													() -> new TachaRegistryData(), _tachaDataName);
											CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
											if (!_tachaSerialized.m_128425_("entries", 10))
												return "";
											return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
										}
										return "";
									}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(1)] : "")),
									new Object() {
										// Particle y comes from field 2, and a missing field sends
										// the burst to height 0 in the teleporter's level.
										double convert(String s) {
											try {
												return Double.parseDouble(s.trim());
											} catch (Exception e) {
											}
											return 0;
										}
									}.convert(String.valueOf("|").isEmpty()
											? (((int) Math.floor(2) == 0) ? String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()) : "")
											: (((int) Math.floor(2) >= 0 && (int) Math.floor(2) < String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(2)] : "")),
									new Object() {
										// Particle z comes from field 3, parsed through the same
										// convert fallback to 0.
										double convert(String s) {
											try {
												return Double.parseDouble(s.trim());
											} catch (Exception e) {
											}
											return 0;
										}
									}.convert(String.valueOf("|").isEmpty()
											? (((int) Math.floor(3) == 0) ? String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()) : "")
											: (((int) Math.floor(3) >= 0 && (int) Math.floor(3) < String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()).split(Pattern.quote(String.valueOf("|")), -1).length) ? String.valueOf(((Supplier<String>) () -> {
												if (world instanceof ServerLevel _tachaServerLevel) {
													String _tachaKey = String.valueOf(getBlockNBTString(world, BlockPos.m_274561_(x, y, z), "destination_teleporter"));
													if (_tachaKey.isEmpty())
														return "";
													DimensionDataStorage _tachaStorage = _tachaServerLevel.m_7654_().m_129783_().m_8895_();
													String _tachaDataName = "tacha_teleporter_registry";
													SavedData _tachaCurrent = _tachaStorage.m_164861_(tag -> new TachaRegistryData(tag),
															() -> new TachaRegistryData(), _tachaDataName);
													CompoundTag _tachaSerialized = _tachaCurrent.m_7176_(new CompoundTag());
													if (!_tachaSerialized.m_128425_("entries", 10))
														return "";
													return _tachaSerialized.m_128469_("entries").m_128461_(_tachaKey);
												}
												return "";
											}).get()).split(Pattern.quote(String.valueOf("|")), -1)[(int) Math.floor(3)] : "")),
									15, 0.5, 1, 0.5, 0.1);
					});
				}
			} else {
				{
					// The key is set but has no string entry in the registry. When the block has
					// an IntegerProperty named "animation", it is set to 0. The persistent
					// "animation" string and the "tick" counter are left unchanged, so a counter
					// stopped mid-cycle resumes from its stored value once the entry appears.
					int _value = 0;
					BlockPos _pos = BlockPos.m_274561_(x, y, z);
					BlockState _bs = world.m_8055_(_pos);
					if (_bs.m_60734_().m_49965_().m_61081_("animation") instanceof IntegerProperty _integerProp)
						world.m_7731_(_pos, _bs.m_61124_(_integerProp, _value), 3);
				}
			}
		}
	}

	/**
	 * Reads a string from the block entity's persistent data. With no block entity at the position
	 * the result is the empty string, the same value an absent key gives, so callers cannot tell
	 * the two cases apart.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.m_7702_(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().m_128461_(tag);
		return "";
	}

	/**
	 * Reads a double from the block entity's persistent data. It returns -1 when there is no block
	 * entity and 0 for an absent key; the -1 keeps the "tick" threshold test false at a position
	 * with no block entity.
	 */
	private static double getBlockNBTNumber(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.m_7702_(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().m_128459_(tag);
		return -1;
	}

	/**
	 * Collects entities of clazz in the box AABB.m_165882_ builds around (x, y, z) with range on
	 * each axis. It sorts them in ascending order of m_20275_ measured from those coordinates and
	 * returns the first, or null when the box holds none.
	 */
	private static Entity findEntityInWorldRange(LevelAccessor world, Class<? extends Entity> clazz, double x, double y, double z, double range) {
		return world.m_6443_(clazz, AABB.m_165882_(new Vec3(x, y, z), range, range, range), e -> true).stream()
				.sorted(Comparator.comparingDouble(e -> e.m_20275_(x, y, z))).findFirst().orElse(null);
	}

	// Shared teleporter registry kept in the overworld's data storage
	private static class TachaRegistryData extends SavedData {
		/**
		 * Holds the tag given by the loader itself, or a new empty tag, and m_7176_ writes that
		 * same tag's contents out.
		 */
		private final CompoundTag data;

		/**
		 * Loader that m_164861_ uses when the storage already has data saved under the registry
		 * name; the loaded tag becomes the registry contents.
		 */
		TachaRegistryData(CompoundTag tag) {
			this.data = tag;
		}

		/**
		 * Factory for the case with nothing stored. Its empty tag has no "entries" compound, so
		 * every lookup in execute fails: the gate returns false and the string reads return empty.
		 */
		TachaRegistryData() {
			this.data = new CompoundTag();
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			tag.m_128391_(this.data);
			return tag;
		}
	}
}
