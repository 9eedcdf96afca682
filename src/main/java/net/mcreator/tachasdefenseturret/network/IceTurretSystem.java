/*
 * Runs an ice turret on the server: aim stores a normalized firing direction in the turret's
 * persistent data and turns its head, while spray keeps the turret's stream active for six more
 * ticks. The end-of-tick level handler reads each active stream and spawns bolts on even ticks. It
 * then advances every bolt one segment, stopping at blocks or at the first living entity in its
 * path. A hit applies throttled damage and adds chill stacks that slow movement, and five stacks
 * freeze the target for 40 ticks. The living-tick handler holds frozen targets in place, thaws
 * them and decays stacks, and all per-target state lives in persistent-data keys under one prefix.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Ice turret: server-owned rotation, streamed slowing bolts with terrain blocking,
 *  hit-cooldown stacking, and a synchronized server-held deep freeze. */
@Mod.EventBusSubscriber(modid = "tachas_defense_turret")
public final class IceTurretSystem {
    /**
     * Every key this system writes into entity persistent data starts with this prefix, which is
     * how the cleanup in livingTick finds them all.
     */
    private static final String PREFIX = "tdt_ice_";
    /**
     * The fixed modifier UUID lets setSlow remove the previous chill modifier before adding a new
     * one, so this system keeps at most one chill modifier on a target.
     */
    private static final UUID SLOW = UUID.fromString("f626eaf4-102b-48b7-9227-29fc1a323fed");
    /**
     * Bolts in flight, per level; levelTick drops a level's entry once its list is empty, and
     * unload or stop clear it.
     */
    private static final Map<ServerLevel, List<Bolt>> BOLTS = new HashMap<>();
    /**
     * Per level, maps a turret UUID to the last game tick through which its stream keeps firing.
     */
    private static final Map<ServerLevel, Map<UUID, Long>> STREAMS = new HashMap<>();
    /**
     * Maximum distance a bolt may travel, in blocks.
     */
    private static final double RANGE = 10d;
    // Distance a bolt advances per tick.
    private static final double SPEED = 0.85d;

    /** Live targets win; otherwise the given point orients the head. */
    public static void aim(Entity turret, Vec3 point) {
        // Only the server steers the turret; null turrets and client-side calls are ignored.
        if (turret == null || turret.m_9236_().m_5776_()) return;
        LivingEntity live = ControllerAim.target(turret);
        // A live target from ControllerAim overrides the passed point.
        if (live != null) point = ControllerAim.center(live);
        // Direction runs from the mount point 0.2 above the turret's feet to the target; a zero
        // vector normalizes to zero length and fails the 0.5 check, leaving the stored aim
        // unchanged.
        Vec3 dir = point.m_82546_(turret.m_20182_().m_82520_(0, 0.2, 0)).m_82541_();
        if (dir.m_82556_() < 0.5d) return;
        // These stored components are what levelTick reads when spawning bolts.
        CompoundTag data = turret.getPersistentData();
        data.m_128347_(PREFIX + "aim_x", dir.f_82479_);
        data.m_128347_(PREFIX + "aim_y", dir.f_82480_);
        data.m_128347_(PREFIX + "aim_z", dir.f_82481_);
        // The look point is raised by the eye height minus 0.2, so the line from the eyes runs
        // parallel to the line the bolts take from the mount point.
        Vec3 visual = point.m_82520_(0, turret.m_20188_() - turret.m_20186_() - 0.2d, 0);
        turret.m_7618_(EntityAnchorArgument.Anchor.EYES, visual);
        TurretAimSync.send(turret, visual);
        // Mobs also get their look control pointed at the same spot, with a 360 degree turn limit
        // on both axes.
        if (turret instanceof Mob mob) mob.m_21563_().m_24950_(visual.f_82479_, visual.f_82480_, visual.f_82481_, 360f, 360f);
    }

    /** Keeps the turret's bolt stream running for a few more ticks in the last aimed direction. */
    public static void spray(Entity turret) {
        // Dead turrets and non-server levels never start or extend a stream.
        if (!(turret.m_9236_() instanceof ServerLevel level) || !turret.m_6084_()) return;
        // Each call moves the expiry to six ticks after now, and levelTick drops the entry only
        // once that tick is earlier than the current one, so a single call keeps firing through
        // tick now+6.
        STREAMS.computeIfAbsent(level, ignored -> new HashMap<>()).put(turret.m_20148_(), level.m_46467_() + 6);
    }

    /**
     * Friendly means the turret itself, an ally by the game's team rules, or a player whose
     * profile name equals the turret's team name with a trailing _s_turret removed; for example,
     * team abc_s_turret spares player abc.
     */
    private static boolean friendly(Entity turret, LivingEntity target) {
        if (target == turret || target.m_7307_(turret)) return true;
        if (turret.m_5647_() == null) return false;
        String team = turret.m_5647_().m_5758_();
        String expected = team.endsWith("_s_turret") ? team.substring(0, team.length() - "_s_turret".length()) : "";
        return target instanceof Player p && p.m_36316_().getName().equals(expected);
    }

    /** One bolt hit: damage, chill stacks, and at five stacks a deep freeze. */
    private static void hit(ServerLevel level, Entity turret, LivingEntity target) {
        if (friendly(turret, target)) return;
        // Only mobs or blacklisted targets are affected.
        if (!(target instanceof Mob) && !BlacklistSystem.listed(turret, target)) return;
        // Players in creative or spectator mode are skipped, and all players are skipped when the
        // server disallows PvP.
        if (target instanceof Player p && (p.m_7500_() || p.m_5833_() || !level.m_7654_().m_129799_())) return;
        if (!target.m_6084_()) return;
        CompoundTag entityData = target.getPersistentData();
        long now = level.m_46467_();
        // Damage is throttled to once per 8 ticks per target; a missing key reads as 0, so a
        // target's first hit always tries to deal damage.
        if (now >= entityData.m_128454_(PREFIX + "damage_after")) {
            entityData.m_128356_(PREFIX + "damage_after", now + 8L);
            // The anonymous source reports membership in one extra damage-type tag on top of its
            // base type's tags.
            DamageSource source = new DamageSource(target.m_269291_().m_269264_().m_269150_(), turret) {
                @Override public boolean m_269533_(TagKey<DamageType> tag) {
                    return tag.equals(DamageTypeTags.f_268467_) || super.m_269533_(tag);
                }
            };
            // Bypass only this target's current hurt cooldown; its motion is restored afterwards.
            Vec3 motion = target.m_20184_();
            int previousHurt = target.f_19802_;
            boolean damaged;
            try {
                target.f_19802_ = 0;
                damaged = target.m_6469_(source, 1.2f);
            } finally {
                target.m_20256_(motion);
                target.f_19802_ = previousHurt;
            }
            // A rejected hurt call adds no stack, but when damage is merely on cooldown the code
            // skips that block and stacking still proceeds.
            if (!damaged) return;
        }
        // A frozen target can still take the throttled damage above, but it gains no stacks until
        // it thaws.
        if (!target.m_6084_() || entityData.m_128471_(PREFIX + "frozen")) return;
        // Stacks rise at most once per 4 ticks, even though a stream spawns a bolt every 2 ticks.
        if (now < entityData.m_128454_(PREFIX + "stack_after")) return;
        entityData.m_128356_(PREFIX + "stack_after", now + 4L);
        entityData.m_128356_(PREFIX + "last_hit", now);
        // Stacks cap at 5, and each stack removes 12% of movement speed, so 4 stacks give a 48%
        // slow.
        int stacks = Math.min(5, entityData.m_128451_(PREFIX + "stacks") + 1);
        entityData.m_128405_(PREFIX + "stacks", stacks);
        setSlow(target, stacks * 0.12d);
        if (stacks < 5) return;
        // A target killed by the freeze damage is not frozen.
        freezeDamage(turret, target);
        if (!target.m_6084_()) {
            setSlow(target, 0d);
            entityData.m_128405_(PREFIX + "stacks", 0);
            return;
        }
        // The mob's prior no-AI flag is saved so that thawing restores it, and its current path is
        // stopped before AI is switched off.
        if (target instanceof Mob mob) {
            entityData.m_128379_(PREFIX + "original_no_ai", mob.m_21525_());
            mob.m_21573_().m_26573_();
            mob.m_21557_(true);
        }
        // Only X and Z are anchored; livingTick uses them to pull frozen players back and leaves
        // the vertical position free.
        entityData.m_128347_(PREFIX + "anchor_x", target.m_20185_());
        entityData.m_128347_(PREFIX + "anchor_z", target.m_20189_());
        // A -100% total multiplier brings movement speed to zero for the freeze.
        setSlow(target, 1d);
        entityData.m_128379_(PREFIX + "frozen", true);
        // The freeze lasts 40 ticks, and clients are sent the same duration.
        entityData.m_128356_(PREFIX + "thaw_at", now + 40L);
        IceFreezeSync.send(target, 40);
        // Horizontal motion is cleared and any upward motion removed, while falling is kept.
        target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
    }

    /**
     * Deals the one-time 2-point freeze hit with the same extra tag, zeroed hurt cooldown and
     * preserved motion as the bolt damage in hit.
     */
    private static void freezeDamage(Entity turret, LivingEntity target) {
        DamageSource source = new DamageSource(target.m_269291_().m_269264_().m_269150_(), turret) {
            @Override public boolean m_269533_(TagKey<DamageType> tag) {
                return tag.equals(DamageTypeTags.f_268467_) || super.m_269533_(tag);
            }
        };
        Vec3 motion = target.m_20184_();
        int previous = target.f_19802_;
        try { target.f_19802_ = 0; target.m_6469_(source, 2f); }
        finally { target.m_20256_(motion); target.f_19802_ = previous; }
    }

    /**
     * Replaces the chill instead of stacking it: the modifier under SLOW is removed first and
     * added back only for a positive amount, so 0 clears it; entities without a movement-speed
     * attribute are ignored.
     */
    private static void setSlow(LivingEntity target, double amount) {
        AttributeInstance speed = target.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        speed.m_22120_(SLOW);
        if (amount > 0) speed.m_22118_(new AttributeModifier(SLOW, "Ice turret chill", -amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity target = event.getEntity();
        if (!(target.m_9236_() instanceof ServerLevel level)) return;
        CompoundTag data = target.getPersistentData();
        if (!data.m_128441_(PREFIX + "stacks")) return;
        long now = level.m_46467_();
        if (data.m_128471_(PREFIX + "frozen")) {
            // While the freeze lasts and the target is alive, each tick repeats the motion clamp
            // from hit.
            if (now < data.m_128454_(PREFIX + "thaw_at") && target.m_6084_()) {
                target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
                // Players move under client control, so the server teleports them back to the
                // anchor when their combined X and Z offset exceeds 0.01, keeping their Y and
                // rotation.
                if (target instanceof ServerPlayer sp) {
                    double x = data.m_128459_(PREFIX + "anchor_x");
                    double z = data.m_128459_(PREFIX + "anchor_z");
                    if (Math.abs(sp.m_20185_() - x) + Math.abs(sp.m_20189_() - z) > 0.01d) {
                        sp.f_8906_.m_9774_(x, sp.m_20186_(), z, sp.m_146908_(), sp.m_146909_());
                    }
                }
            } else {
                // Thawing happens at thaw_at or on death: the saved no-AI flag is restored,
                // clients receive a zero-length freeze, and ice particles burst at about a third
                // of the body height.
                if (target instanceof Mob mob) mob.m_21557_(data.m_128471_(PREFIX + "original_no_ai"));
                IceFreezeSync.send(target, 0);
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()), target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.3d, target.m_20189_(), 24, target.m_20205_() * 0.55d, target.m_20206_() * 0.25d, target.m_20205_() * 0.55d, 0.08d);
                data.m_128473_(PREFIX + "frozen");
                data.m_128473_(PREFIX + "original_no_ai");
                // With stacks at 0, the next tick's non-frozen branch removes every remaining
                // prefixed key.
                data.m_128405_(PREFIX + "stacks", 0);
                data.m_128473_(PREFIX + "immune_until"); setSlow(target, 0);
            }
        } else {
            int stacks = data.m_128451_(PREFIX + "stacks");
            // Decay starts more than 12 ticks after the last stack and removes one stack on game
            // ticks divisible by 4; for example, after a stack at tick 100, the first decay comes
            // at tick 116.
            if (stacks > 0 && now - data.m_128454_(PREFIX + "last_hit") > 12L && now % 4L == 0L) {
                stacks--;
                data.m_128405_(PREFIX + "stacks", stacks);
            }
            // The slow is reapplied every tick from the current count, which keeps the modifier in
            // step with decay.
            setSlow(target, stacks * 0.12d);
            if (stacks > 0 && now % 5L == 0L) level.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20186_() + 0.4d, target.m_20189_(), 2, 0.2d, 0.3d, 0.2d, 0d);
            // At zero stacks every prefixed key is removed; the key set is copied first because
            // removing keys while iterating the live set would throw.
            if (stacks == 0) {
                for (String key : List.copyOf(data.m_128431_())) {
                    if (key.startsWith(PREFIX)) data.m_128473_(key);
                }
            }
        }
    }

    @SubscribeEvent
    public static void levelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase of server levels drives streams and bolts.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        long now = level.m_46467_();
        Map<UUID, Long> streams = STREAMS.get(level);
        List<Bolt> bolts = BOLTS.computeIfAbsent(level, ignored -> new ArrayList<>());
        if (streams != null) {
            for (Iterator<Map.Entry<UUID, Long>> it = streams.entrySet().iterator(); it.hasNext();) {
                Map.Entry<UUID, Long> entry = it.next();
                Entity turret = level.m_8791_(entry.getKey());
                // A stream ends when its expiry tick has passed or its turret is gone or dead, and
                // it is removed through the iterator.
                if (entry.getValue() < now || turret == null || !turret.m_6084_()) { it.remove(); continue; }
                // The firing sound plays on every tick of an active stream, including ticks that
                // spawn no bolt.
                level.m_5594_(null, turret.m_20183_(), SoundEvents.f_12474_, SoundSource.BLOCKS, 1.0f, 0.7f);
                // Spawn a bolt every other server tick.
                if (now % 2L != 0L || bolts.size() >= 1024) continue;
                CompoundTag aimData = turret.getPersistentData();
                // A turret that was never aimed reads 0 for each component, and the zero vector
                // fails the length check, so it does not fire.
                Vec3 dir = new Vec3(aimData.m_128459_(PREFIX + "aim_x"), aimData.m_128459_(PREFIX + "aim_y"), aimData.m_128459_(PREFIX + "aim_z")).m_82541_();
                if (dir.m_82556_() < 0.5d) continue;
                // The head starts 0.5 blocks ahead of the mount.
                Vec3 head = turret.m_20182_().m_82520_(0, 0.2d, 0).m_82549_(dir.m_82490_(0.5d));
                // A wall just in front blocks before spawning.
                Vec3 mountTip = turret.m_20182_().m_82520_(0, 0.2d, 0);
                if (clipCold(level, mountTip, head, turret).m_6662_() == HitResult.Type.MISS)
                    bolts.add(new Bolt(turret.m_20148_(), head, dir));
            }
            // Empty per-level maps are dropped so idle levels hold no entries.
            if (streams.isEmpty()) STREAMS.remove(level);
        }
        for (Iterator<Bolt> it = bolts.iterator(); it.hasNext();)
            if (!it.next().tick(level)) it.remove();
        if (bolts.isEmpty()) BOLTS.remove(level);
    }

    // The turret's own base block does not block the bolt.
    private static BlockHitResult clipCold(ServerLevel level, Vec3 from, Vec3 to, Entity turret) {
        // The base is taken as the block directly below the turret's position.
        BlockPos base = BlockPos.m_274561_(turret.m_20185_(), turret.m_20186_() - 1, turret.m_20189_());
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, turret) {
            @Override public VoxelShape m_45694_(BlockState state, BlockGetter world, BlockPos pos) {
                // Only this exact position holding the icethrowerturretbase block gets an empty
                // collision shape; every other block, including the same block elsewhere, collides
                // normally.
                if (pos.equals(base) && new ResourceLocation("tachas_defense_turret", "icethrowerturretbase").equals(ForgeRegistries.BLOCKS.getKey(state.m_60734_())))
                    return Shapes.m_83040_();
                return super.m_45694_(state, world, pos);
            }
        });
    }

    /**
     * A single projectile with a fixed owner and unit direction, plus its current position,
     * distance covered and age in ticks.
     */
    private static final class Bolt {
        final UUID ownerId; final Vec3 direction; Vec3 position; double travelled; int age;
        Bolt(UUID ownerId, Vec3 position, Vec3 direction) { this.ownerId = ownerId; this.position = position; this.direction = direction; }

        boolean tick(ServerLevel level) {
            // One SPEED segment per tick, with two spare ticks before the bolt expires.
            int flights = (int) Math.ceil(RANGE / SPEED) + 2;
            // A bolt also stops once its range is used up; the small tolerance absorbs rounding in
            // the summed segment lengths.
            if (++age > flights || RANGE - travelled <= 0.0001d) return false;
            Entity turret = level.m_8791_(ownerId);
            // A bolt dies with its turret, which hit needs as the damage source.
            if (turret == null || !turret.m_6084_()) return false;
            // The last segment is shortened to the range left: eleven full steps cover 9.35
            // blocks, so the twelfth covers only 0.65.
            Vec3 end = position.m_82549_(direction.m_82490_(Math.min(SPEED, RANGE - travelled)));
            // A segment ending in an unloaded position ends the bolt before any block or entity
            // query.
            if (!level.m_46805_(BlockPos.m_274446_(end))) return false;
            BlockHitResult block = clipCold(level, position, end, turret);
            // A wall cuts the segment short at the impact point, so entities behind it are never
            // reached.
            if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
            // nearest starts as the squared segment length, so only entities met within this
            // segment can be chosen.
            LivingEntity first = null; double nearest = position.m_82557_(end);
            // Candidates come from the segment's box grown by 0.3, excluding the turret, dead
            // entities and spectators.
            for (LivingEntity candidate : level.m_6443_(LivingEntity.class, new AABB(position, end).m_82400_(0.3d), candidate -> candidate != turret && candidate.m_6084_() && !candidate.m_5833_())) {
                AABB box = candidate.m_20191_().m_82400_(0.12d);
                // Each candidate's hitbox is grown by 0.12; a bolt starting inside it counts as a
                // hit at distance zero, otherwise the segment is clipped against the box.
                Optional<Vec3> clip = box.m_82390_(position) ? Optional.of(position) : box.m_82371_(position, end);
                // Because the test is <=, a later candidate at the same distance replaces an
                // earlier one.
                if (clip.isPresent() && position.m_82557_(clip.get()) <= nearest) { nearest = position.m_82557_(clip.get()); first = candidate; }
            }
            // The segment is trimmed to the nearest hit point, so the particles and travelled both
            // stop there.
            if (first != null) end = position.m_82549_(direction.m_82490_(Math.sqrt(nearest)));
            Vec3 mid = position.m_165921_(end, 0.5d);
            level.m_8767_(ParticleTypes.f_175821_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 2, 0.06d, 0.06d, 0.06d, 0d);
            if (level.m_46467_() % 3L == 0L) level.m_8767_(ParticleTypes.f_123796_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 1, 0.03d, 0.03d, 0.03d, 0d);
            travelled += position.m_82554_(end); position = end;
            if (first != null) { hit(level, turret, first); return false; }
            if (block.m_6662_() != HitResult.Type.MISS) return false;
            // After the final 0.65 step, travelled reaches 10, so the bolt reports itself finished
            // in the same tick it reaches full range.
            return travelled < 9.9999d;
        }
    }

    /**
     * Unloading a level drops its maps and their ServerLevel key; stopping the server clears every
     * level.
     */
    @SubscribeEvent public static void unload(LevelEvent.Unload event) { BOLTS.remove(event.getLevel()); STREAMS.remove(event.getLevel()); }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { BOLTS.clear(); STREAMS.clear(); }
}
