/*
 * Lets a player holding the controlleranimed item aim turrets. pick casts a 100-unit ray that
 * passes through turret base blocks, takes the nearest living non-turret entity on it, caches that
 * for the tick and sends it to the player through ControllerTargetSync. assign copies the pick
 * into a controlled entity's persistent data. target() accepts it for at most 3 ticks while the
 * same player still holds the item, and shoot aims a projectile at that target by solving for a
 * pitch under drag and gravity.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class ControllerAim {
	private static final String KEY = "tdt_controller_target";
	private static final Map<ServerPlayer, Pick> CACHE = new WeakHashMap<>();

	private record Pick(long tick, ResourceLocation dimension, LivingEntity target, Vec3 point) {
	}

	public static boolean holding(Player player) {
		return new ResourceLocation("tachas_defense_turret", "controlleranimed")
				.equals(ForgeRegistries.ITEMS.getKey(player.m_21205_().m_41720_()));
	}

	/**
	 * The team string needs at least one character before the 9-character "_s_turret" suffix; no
	 * block entity or no team gives false.
	 */
	public static boolean base(BlockGetter world, BlockPos pos) {
		BlockEntity block = world.m_7702_(pos);
		if (block == null)
			return false;
		String team = block.getPersistentData().m_128461_("team");
		return team.length() > 9 && team.endsWith("_s_turret");
	}

	/**
	 * An entity counts as a turret when the block one unit below it is a base whose team equals
	 * the entity's own team name.
	 */
	private static boolean turret(Entity entity) {
		BlockPos pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 1, entity.m_20189_());
		return base(entity.m_9236_(), pos) && entity.m_5647_() != null
				&& entity.m_5647_().m_5758_().equals(entity.m_9236_().m_7702_(pos).getPersistentData().m_128461_("team"));
	}

	private static Pick pick(ServerPlayer player) {
		Pick cached = CACHE.get(player);
		long tick = player.m_9236_().m_46467_();
		ResourceLocation dimension = player.m_9236_().m_46472_().m_135782_();
		// A repeat call in the same tick and dimension reuses the pick, so several turrets
		// assigned in one tick share one ray and one packet.
		if (cached != null && cached.tick == tick && cached.dimension.equals(dimension))
			return cached;
		Vec3 start = player.m_146892_();
		Vec3 end = start.m_82549_(player.m_20154_().m_82490_(100));
		// turret bases are transparent to the ray so the turret's own block doesn't stop it
		BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, player) {
			@Override
			public VoxelShape m_45694_(BlockState state, BlockGetter world, BlockPos pos) {
				return base(world, pos) ? Shapes.m_83040_() : super.m_45694_(state, world, pos);
			}
		});
		Vec3 stop = block.m_6662_() == HitResult.Type.MISS ? end : block.m_82450_();
		double nearest = start.m_82557_(stop);
		LivingEntity selected = null;
		for (LivingEntity entity : player.m_9236_().m_6443_(LivingEntity.class,
				new AABB(start, stop).m_82400_(0.2),
				e -> e != player && e.m_6084_() && !e.m_5833_() && e.m_6087_() && !turret(e))) {
			AABB box = entity.m_20191_().m_82400_(0.08);
			// A ray starting inside the box, grown by 0.08, hits at distance 0 and beats
			// everything; otherwise the entry point is used, compared as a squared distance.
			Optional<Vec3> hit = box.m_82390_(start) ? Optional.of(start) : box.m_82371_(start, stop);
			if (hit.isPresent() && start.m_82557_(hit.get()) < nearest) {
				nearest = start.m_82557_(hit.get());
				selected = entity;
			}
		}
		Pick result = new Pick(tick, dimension, selected, selected == null ? stop : center(selected));
		CACHE.put(player, result);
		// Sent on every fresh pick, null included, so the player's client also learns when nothing
		// is selected.
		ControllerTargetSync.send(player, selected);
		return result;
	}

	/**
	 * The point always goes to xx/yy/zz, even with no target; KEY is removed in that case so
	 * target() can't reuse an older target UUID.
	 */
	public static void assign(Entity source, Entity controlled) {
		if (!(source instanceof ServerPlayer player) || !holding(player) || controlled == null)
			return;
		Pick pick = pick(player);
		CompoundTag data = controlled.getPersistentData();
		data.m_128347_("xx", pick.point.f_82479_);
		data.m_128347_("yy", pick.point.f_82480_);
		data.m_128347_("zz", pick.point.f_82481_);
		data.m_128356_("tdt_controller_target_tick", player.m_9236_().m_46467_());
		data.m_128362_("tdt_controller_target_player", player.m_20148_());
		if (pick.target == null)
			data.m_128473_(KEY);
		else
			data.m_128362_(KEY, pick.target.m_20148_());
	}

	/**
	 * elapsed counts from the tick written by assign, and only 0 to 3 is accepted: stored 1000
	 * with now 1004 gives 4 and null. Player and target are looked up by UUID in the turret's own
	 * level.
	 */
	public static LivingEntity target(Entity turret) {
		if (!(turret.m_9236_() instanceof ServerLevel level))
			return null;
		CompoundTag data = turret.getPersistentData();
		long elapsed = level.m_46467_() - data.m_128454_("tdt_controller_target_tick");
		if (!data.m_128403_(KEY) || !data.m_128403_("tdt_controller_target_player") || elapsed < 0 || elapsed > 3)
			return null;
		Entity player = level.m_8791_(data.m_128342_("tdt_controller_target_player"));
		if (!(player instanceof ServerPlayer controller) || !holding(controller))
			return null;
		Entity entity = level.m_8791_(data.m_128342_(KEY));
		return entity instanceof LivingEntity living && living.m_6084_() && !living.m_5833_() ? living : null;
	}

	public static Vec3 center(LivingEntity target) {
		return target.m_20191_().m_82399_();
	}

	/**
	 * Returns false without touching the projectile if speed isn't positive or the owner has no
	 * current controller target.
	 */
	public static boolean shoot(Projectile projectile, float speed, float spread) {
		Entity owner = projectile.m_19749_();
		if (owner == null || speed <= 0)
			return false;
		LivingEntity target = target(owner);
		if (target == null)
			return false;
		Vec3 delta = center(target).m_82546_(projectile.m_20182_());
		double horizontal = Math.hypot(delta.f_82479_, delta.f_82481_);
		double gravity = projectile.m_20068_() ? 0 : projectile.getClass().getSimpleName().equals("DartsEntity") ? 0.01 : projectile instanceof AbstractArrow ? 0.05 : 0.03;
		// The straight-line angle stays if the search is skipped: with no gravity, or when the
		// target is almost straight above or below.
		double angle = Math.atan2(delta.f_82480_, horizontal);
		// scan pitch angles by degree, then refine the first crossing of the target height by bisection
		if (horizontal > 0.00001 && gravity > 0) {
			double best = Double.POSITIVE_INFINITY;
			// Its start value is never read, since previousValue begins as NaN and both are set
			// before any crossing test.
			double previous = -1.5393804002589986;
			double previousValue = Double.NaN;
			for (int degree = -88; degree <= 88; degree++) {
				double test = Math.toRadians(degree);
				double value = height(horizontal, test, speed, gravity) - delta.f_82480_;
				if (!Double.isFinite(value)) {
					previousValue = Double.NaN;
					continue;
				}
				if (Math.abs(value) < best) {
					best = Math.abs(value);
					angle = test;
				}
				// Pitches rise from -88 degrees, so the first rise through the target height is
				// the lowest pitch that reaches it; 18 halvings shrink the 1-degree bracket to
				// about 0.000004 degrees.
				if (Double.isFinite(previousValue) && previousValue <= 0 && value >= 0) {
					double low = previous;
					double high = test;
					for (int i = 0; i < 18; i++) {
						double middle = (low + high) / 2;
						if (height(horizontal, middle, speed, gravity) < delta.f_82480_)
							low = middle;
						else
							high = middle;
					}
					angle = (low + high) / 2;
					break;
				}
				previousValue = value;
				previous = test;
			}
		}
		// Keeps delta's horizontal heading and applies the chosen pitch, giving a unit vector;
		// with no horizontal distance it is just delta normalized.
		Vec3 direction = horizontal < 0.00001 ? delta.m_82541_() : new Vec3(delta.f_82479_ / horizontal * Math.cos(angle), Math.sin(angle), delta.f_82481_ / horizontal * Math.cos(angle));
		projectile.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, spread);
		return true;
	}

	// height of a projectile with per-tick drag 0.99 and the given gravity once it has travelled the horizontal distance
	static double height(double distance, double angle, double speed, double gravity) {
		double vx = speed * Math.cos(angle);
		double vy = speed * Math.sin(angle);
		double q = 0.99;
		// Horizontal travel after n ticks is vx(1-q^n)/(1-q), so q^n equals remaining. A
		// non-positive value means drag stops the projectile short: speed 1 at pitch 0 tops out at
		// 100, and distance 150 gives 1 - 1.5.
		double remaining = 1 - distance * (1 - q) / vx;
		if (remaining <= 0)
			return Double.NaN;
		int ticks = (int) Math.floor(Math.log(remaining) / Math.log(q));
		if (ticks > 200)
			return Double.NaN;
		double power = Math.pow(q, ticks);
		double sum = (1 - power) / (1 - q);
		// The share of the next tick's horizontal step, vx*q^ticks, still needed to cover the
		// distance.
		double fraction = (distance - vx * sum) / (vx * power);
		// Vertical speed follows v' = q*v - gravity, so heights sum geometrically over whole
		// ticks, plus the fraction of the next tick's step.
		return (vy + gravity / (1 - q)) * sum - gravity * ticks / (1 - q) + ((vy + gravity / (1 - q)) * power - gravity / (1 - q)) * fraction;
	}
}
