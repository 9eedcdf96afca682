// Stand-in for Minecraft 1.20.1 (not served by any registry): a level: a flat world of blocks (stone below y=64, air above unless set), block entities, entities, ray clips, light, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
	public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether"));
	public static final int GROUND_Y = 64;
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Set<BlockPos> lightSources = new HashSet<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<Integer, Entity> entitiesById = new HashMap<>();
	private final RandomSource random = RandomSource.m_216327_();
	private final DamageSources damageSources = new DamageSources();
	private long gameTime;
	public final List<String> soundLog = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	public RandomSource m_213780_() {
		return random;
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	public abstract Scoreboard m_6188_();

	public Scoreboard getScoreboard() {
		return m_6188_();
	}

	/**
	 * Always null here, so anything that reaches the server through a level gets nothing.
	 */
	public MinecraftServer m_7654_() {
		return null;
	}

	public MinecraftServer getServer() {
		return m_7654_();
	}

	public long m_46467_() {
		return gameTime;
	}

	public long getGameTime() {
		return m_46467_();
	}

	protected void advanceTime() {
		gameTime++;
	}

	/**
	 * Fixed for every dimension here; Minecraft reads the build range from the dimension type,
	 * which puts the nether at 0 to 256.
	 */
	public int m_141937_() {
		return -64;
	}

	public int getMinBuildHeight() {
		return m_141937_();
	}

	public int m_151558_() {
		return 320;
	}

	public int getMaxBuildHeight() {
		return m_151558_();
	}

	/**
	 * Every position counts as loaded here, as there are no chunks.
	 */
	public boolean m_46805_(BlockPos pos) {
		return true;
	}

	public boolean m_46749_(BlockPos pos) {
		return true;
	}

	// Blocks

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null)
			return state;
		// Outside the build range this gives plain air, where Minecraft gives void air.
		return pos.m_123342_() < GROUND_Y && pos.m_123342_() >= m_141937_() ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// The flags are ignored and the build height is not checked: neighbours are never notified
		// and nothing goes to clients, though Minecraft does both when the flags ask.
		pos = pos.m_7949_();
		BlockState old = m_8055_(pos);
		if (old == state)
			return false;
		blocks.put(pos, state);
		if (state.m_60791_() > 0)
			lightSources.add(pos);
		else
			lightSources.remove(pos);
		if (!f_46443_)
			old.m_60753_(this, pos, state, false);
		BlockEntity existing = blockEntities.get(pos);
		if (existing != null && old.m_60734_() != state.m_60734_())
			m_46747_(pos);
		if (!f_46443_)
			state.m_60696_(this, pos, old, false);
		if (state.m_60734_() instanceof EntityBlock block && m_8055_(pos) == state) {
			BlockEntity be = blockEntities.get(pos);
			if (be == null) {
				be = block.m_142194_(pos, state);
				if (be != null) {
					be.m_142339_(this);
					blockEntities.put(pos, be);
				}
			} else {
				be.m_155250_(state);
			}
		}
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public boolean m_46961_(BlockPos pos, boolean drop) {
		BlockState state = m_8055_(pos);
		if (state.m_60795_())
			return false;
		// One item of the block itself drops, with no loot table, and none of the break particles
		// or sound that Minecraft gives.
		if (drop && !f_46443_ && state.m_60734_().m_5456_() != null && state.m_60734_().m_5456_() != net.minecraft.world.item.Items.f_41852_) {
			ItemEntity item = new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(state.m_60734_()));
			m_7967_(item);
		}
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void m_46747_(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null)
			be.m_7651_();
	}

	public Iterable<BlockEntity> blockEntities() {
		return new ArrayList<>(blockEntities.values());
	}

	/**
	 * Does nothing here, so no block change reaches any client.
	 */
	public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
	}

	public int getBrightness(LightLayer layer, BlockPos pos) {
		return m_45517_(layer, pos);
	}

	public int m_45517_(LightLayer layer, BlockPos pos) {
		// Sky light is always full here. Block light is the strongest source's emission minus its
		// Manhattan distance, passing through walls with no light engine: a torch of 14 three
		// steps away gives 11.
		if (layer == LightLayer.SKY)
			return 15;
		int light = 0;
		for (BlockPos source : lightSources) {
			int emission = m_8055_(source).m_60791_();
			int d = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_()) + Math.abs(source.m_123343_() - pos.m_123343_());
			light = Math.max(light, emission - d);
		}
		return light;
	}

	// Collision and ray clips

	public List<AABB> collisionBoxes(Entity entity, AABB area) {
		// The entity is ignored, so every entity collides with the same shapes, and no world
		// border is added.
		List<AABB> out = new ArrayList<>();
		int x0 = (int) Math.floor(area.f_82288_) - 1, x1 = (int) Math.floor(area.f_82291_) + 1;
		int y0 = (int) Math.floor(area.f_82289_) - 1, y1 = (int) Math.floor(area.f_82292_) + 1;
		int z0 = (int) Math.floor(area.f_82290_) - 1, z1 = (int) Math.floor(area.f_82293_) + 1;
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
				for (int z = z0; z <= z1; z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = m_8055_(pos);
					if (state.m_60795_())
						continue;
					for (AABB box : state.m_60812_(this, pos).m_83299_()) {
						AABB world = box.m_82386_(x, y, z);
						if (world.m_82381_(area))
							out.add(world);
					}
				}
		return out;
	}

	public Iterable<VoxelShape> m_186434_(Entity entity, AABB area) {
		List<VoxelShape> shapes = new ArrayList<>();
		for (AABB box : collisionBoxes(entity, area))
			shapes.add(Shapes.m_83064_(box));
		return shapes;
	}

	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.m_45702_(), to = context.m_45693_();
		Vec3 delta = to.m_82546_(from);
		int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
		int stepX = (int) Math.signum(delta.f_82479_), stepY = (int) Math.signum(delta.f_82480_), stepZ = (int) Math.signum(delta.f_82481_);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82479_);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82480_);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82481_);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
		// The walk gives up after 4096 cells and reports a miss, and fluids are never hit,
		// whatever the context asks.
		for (int guard = 0; guard < 4096; guard++) {
			BlockPos pos = new BlockPos(x, y, z);
			BlockState state = m_8055_(pos);
			if (!state.m_60795_()) {
				VoxelShape shape = context.m_45694_(state, this, pos);
				BlockHitResult hit = shape.m_83220_(from, to, pos);
				if (hit != null)
					return hit;
			}
			if (tMaxX > 1.0 && tMaxY > 1.0 && tMaxZ > 1.0)
				break;
			if (tMaxX < tMaxY && tMaxX < tMaxZ) {
				x += stepX;
				tMaxX += tDeltaX;
			} else if (tMaxY < tMaxZ) {
				y += stepY;
				tMaxY += tDeltaY;
			} else {
				z += stepZ;
				tMaxZ += tDeltaZ;
			}
		}
		Vec3 d = from.m_82546_(to);
		return BlockHitResult.m_82426_(to, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
	}

	public BlockHitResult clip(ClipContext context) {
		return m_45547_(context);
	}

	// Entities

	public boolean m_7967_(Entity entity) {
		// Duplicates are judged by numeric id here, while Minecraft refuses an entity whose UUID
		// is already present.
		if (entity.m_213877_() || entitiesById.containsKey(entity.m_19879_()))
			return false;
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		entitiesById.put(entity.m_19879_(), entity);
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		return m_7967_(entity);
	}

	public void m_47205_(Entity entity) {
		m_7967_(entity);
		for (Entity passenger : entity.m_20197_())
			m_47205_(passenger);
	}

	public void removeEntityImmediately(Entity entity) {
		entities.remove(entity);
		entitiesById.remove(entity.m_19879_());
	}

	public List<Entity> allEntities() {
		return new ArrayList<>(entities);
	}

	public Entity m_6815_(int id) {
		Entity e = entitiesById.get(id);
		return e == null || e.m_213877_() ? null : e;
	}

	public Entity getEntityByUuid(UUID id) {
		for (Entity e : entities)
			if (!e.m_213877_() && e.m_20148_().equals(id))
				return e;
		return null;
	}

	public Player m_46003_(UUID id) {
		return getEntityByUuid(id) instanceof Player p ? p : null;
	}

	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof Player p && !p.m_213877_())
				players.add(p);
		return players;
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : new ArrayList<>(entities))
			if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(area) && filter.test(type.cast(e)))
				out.add(type.cast(e));
		return out;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		return m_6443_(type, area, filter);
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
		return m_6443_(type, area, e -> true);
	}

	public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
		return m_6443_(Entity.class, area, e -> e != except && filter.test(e));
	}

	protected void tickEntities() {
		for (Entity e : new ArrayList<>(entities)) {
			if (e.m_213877_() || e.m_20159_())
				continue;
			tickEntity(e);
		}
		entities.removeIf(e -> {
			if (e.m_213877_()) {
				entitiesById.remove(e.m_19879_());
				return true;
			}
			return false;
		});
	}

	protected void tickEntity(Entity e) {
		e.m_146867_();
		e.f_19797_++;
		e.m_8119_();
		for (Entity passenger : new ArrayList<>(e.m_20197_())) {
			if (passenger.m_213877_() || passenger.m_20202_() != e)
				continue;
			passenger.m_146867_();
			passenger.f_19797_++;
			passenger.m_6038_();
		}
	}

	protected void tickBlockEntities() {
		for (BlockEntity be : blockEntities()) {
			if (be.m_58901_())
				continue;
			BlockState state = m_8055_(be.m_58899_());
			if (state.m_60734_() instanceof EntityBlock block) {
				var ticker = block.m_142354_(this, state, be.m_58903_());
				if (ticker != null)
					tickBlockEntity(ticker, be, state);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends BlockEntity> void tickBlockEntity(net.minecraft.world.level.block.entity.BlockEntityTicker<T> ticker, BlockEntity be, BlockState state) {
		ticker.m_155252_(be.m_58904_(), be.m_58899_(), state, (T) be);
	}

	// Sounds

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Sounds are only logged: player, source, volume and pitch are dropped and nothing is
		// played.
		if (sound != null)
			soundLog.add(sound.m_11660_() + String.format(" @ %.1f %.1f %.1f", x, y, z));
	}

	/**
	 * In Minecraft a level does nothing here and only the client plays the sound, but this logs it
	 * like any other sound.
	 */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		m_6263_(null, x, y, z, sound, source, volume, pitch);
	}

}
