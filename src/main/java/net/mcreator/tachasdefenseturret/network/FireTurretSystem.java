/*
 * Drives a server-side flame stream for turret entities: aim stores a unit firing direction in the
 * shooter's persistent data and turns the shooter toward the target, while spray keeps the
 * shooter's stream active for six more ticks. At the END phase of each server level tick, every
 * active stream spawns a Bolt half a block ahead on even ticks. Each bolt then advances along its
 * fixed direction, clipped by blocks and entities and drawing particles, until it runs out of
 * range, strikes something or loses its owner. Both maps are keyed by ServerLevel and are emptied
 * on level unload and server stop, so spray must keep being called or the stream lapses.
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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Sustained flamethrower stream with visible bolts and block/collision clipping. */
@Mod.EventBusSubscriber(modid = "tachas_defense_turret")
public final class FireTurretSystem {
    private static final String PREFIX = "tdt_fire_";
    /**
     * Bolts in flight for each level; levelTick drops a level's entry once its list is empty.
     */
    private static final Map<ServerLevel, List<Bolt>> BOLTS = new HashMap<>();
    /**
     * For each level, maps a shooter UUID to the last game tick through which its stream stays
     * active.
     */
    private static final Map<ServerLevel, Map<UUID, Long>> STREAMS = new HashMap<>();
    private static final double RANGE = 7.0D;
    /**
     * At 0.85 blocks per step, the 7-block range takes ceil(7/0.85) = 9 steps, and Bolt.tick
     * allows at most 11 before discarding a bolt.
     */
    private static final double SPEED = 0.85D;
    /**
     * Minimum number of ticks between direct hits on one target, tracked in that target's
     * damage_after tag.
     */
    private static final int DAMAGE_INTERVAL = 8;
    private static final int BURN_SECONDS = 3;
    private static final float DIRECT_DAMAGE = 2.8F;
    public static void aim(Entity shooter, Vec3 target) {
        if (shooter == null || shooter.m_9236_().m_5776_()) return;
        LivingEntity mobTarget = ControllerAim.target(shooter);
        // A target reported by ControllerAim overrides the given point, so the turret aims at that
        // entity's center instead.
        if (mobTarget != null) target = ControllerAim.center(mobTarget);
        Vec3 direction = target.m_82546_(shooter.m_20182_().m_82520_(0.0D, 0.2D, 0.0D)).m_82541_();
        // Rejects a degenerate direction, such as a target sitting on the muzzle point, and leaves
        // the previously stored aim in place.
        if (direction.m_82556_() < 0.5D) return;
        CompoundTag tag = shooter.getPersistentData();
        tag.m_128347_(PREFIX + "aim_x", direction.f_82479_);
        tag.m_128347_(PREFIX + "aim_y", direction.f_82480_);
        tag.m_128347_(PREFIX + "aim_z", direction.f_82481_);
        // Raises the target by (eye height above base - 0.2), so the line from the eyes to
        // visibleTarget runs parallel to the firing line from the muzzle 0.2 above the base.
        Vec3 visibleTarget = target.m_82520_(0.0D, shooter.m_20188_() - shooter.m_20186_() - 0.2D, 0.0D);
        shooter.m_7618_(EntityAnchorArgument.Anchor.EYES, visibleTarget);
        TurretAimSync.send(shooter, visibleTarget);
        // Mobs also get their look control pointed there, with 360-degree limits so the turn is
        // not capped.
        if (shooter instanceof Mob mob)
            mob.m_21563_().m_24950_(visibleTarget.f_82479_, visibleTarget.f_82480_, visibleTarget.f_82481_, 360.0F, 360.0F);
    }
    /**
     * Each call overwrites the expiry with the current tick + 6, so calling it every tick keeps
     * the stream alive, and it stops about six ticks after the last call.
     */
    public static void spray(Entity shooter) {
        if (shooter == null || !(shooter.m_9236_() instanceof ServerLevel level) || !shooter.m_6084_()) return;
        STREAMS.computeIfAbsent(level, ignored -> new HashMap<>()).put(shooter.m_20148_(),
                level.m_46467_() + 6L);
    }
    private static boolean friendly(Entity shooter, LivingEntity target) {
        if (target == shooter || target.m_7307_(shooter)) return true;
        if (shooter.m_5647_() == null) return false;
        String team = shooter.m_5647_().m_5758_();
        // Strips the 9-character "_s_turret" suffix: a team named "Owner_s_turret" yields "Owner",
        // and a player with that name is spared.
        String ownerName = team.endsWith("_s_turret") ? team.substring(0, team.length() - 9) : "";
        return target instanceof Player player && player.m_36316_().getName().equals(ownerName);
    }
    private static void hit(ServerLevel level, Entity shooter, LivingEntity target) {
        // Skips friendly targets, anything that is neither a Mob nor listed by BlacklistSystem,
        // players for whom m_7500_ or m_5833_ holds or when the server's m_129799_ is false, dead
        // targets, and targets for which m_5825_ holds.
        if (friendly(shooter, target) || !(target instanceof Mob || BlacklistSystem.listed(shooter, target))
                || target instanceof Player player && (player.m_7500_() || player.m_5833_()
                || !level.m_7654_().m_129799_()) || !target.m_6084_() || target.m_5825_()) return;
        CompoundTag tag = target.getPersistentData();
        long gameTime = level.m_46467_();
        if (gameTime < tag.m_128454_(PREFIX + "damage_after")) return;
        // The next allowed hit is set before damage is attempted, so a refused hit still starts
        // the 8-tick wait.
        tag.m_128356_(PREFIX + "damage_after", gameTime + DAMAGE_INTERVAL);
        // Uses the target's own damage-source type with the shooter as cause, and additionally
        // reports membership in DamageTypeTags.f_268467_.
        DamageSource source = new DamageSource(target.m_269291_().m_269387_().m_269150_(), shooter) {
            @Override
            public boolean m_269533_(TagKey<DamageType> tag) {
                return tag.equals(DamageTypeTags.f_268467_) || super.m_269533_(tag);
            }
        };
        Vec3 velocity = target.m_20184_();
        int previousInvulnerability = target.f_19802_;
        boolean damaged;
        // Zeroing the value saved as previousInvulnerability lets the hit land right after other
        // damage; the finally block restores it and the prior velocity even if damage throws, so
        // the flame leaves no knockback.
        try {
            target.f_19802_ = 0;
            damaged = target.m_6469_(source, DIRECT_DAMAGE);
        } finally {
            target.m_20256_(velocity);
            target.f_19802_ = previousInvulnerability;
        }
        // Sets the target alight for BURN_SECONDS only when the hit registered and the target
        // survived.
        if (damaged && target.m_6084_()) target.m_20254_(BURN_SECONDS);
    }
    @SubscribeEvent
    public static void levelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        long gameTime = level.m_46467_();
        Map<UUID, Long> streams = STREAMS.get(level);
        List<Bolt> bolts = BOLTS.computeIfAbsent(level, ignored -> new ArrayList<>());
        if (streams != null) {
            var iterator = streams.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();
                Entity shooter = level.m_8791_(entry.getKey());
                // A stream ends once its expiry tick has passed, or its shooter is missing from
                // this level or dead; a shooter that still exists is told to stop the fire sound.
                if (entry.getValue() < gameTime || shooter == null || !shooter.m_6084_()) {
                    if (shooter != null) FireSoundSync.send(shooter, false);
                    iterator.remove();
                    continue;
                }
                if (gameTime % 2L == 0L) FireSoundSync.send(shooter, true);
                // Sound refreshes and bolt spawns happen only on even ticks, so each stream fires
                // at most one bolt every two ticks, and the 1024 cap bounds the bolts per level.
                if (gameTime % 2L == 0L && bolts.size() < 1024) {
                    CompoundTag tag = shooter.getPersistentData();
                    Vec3 aim = new Vec3(tag.m_128459_(PREFIX + "aim_x"), tag.m_128459_(PREFIX + "aim_y"),
                            tag.m_128459_(PREFIX + "aim_z")).m_82541_();
                    // The continue skips spawning only for this shooter, for example when no
                    // usable aim has been stored.
                    if (aim.m_82556_() < 0.5D) continue;
                    // The bolt starts half a block ahead, and only if no block lies
                    // between the turret and that point.
                    Vec3 start = shooter.m_20182_().m_82520_(0.0D, 0.2D, 0.0D).m_82549_(aim.m_82490_(0.5D));
                    Vec3 airProbeStart = shooter.m_20182_().m_82520_(0.0D, 0.2D, 0.0D);
                    if (clipFlame(level, airProbeStart, start, shooter).m_6662_() == HitResult.Type.MISS)
                        bolts.add(new Bolt(shooter.m_20148_(), start, aim));
                }
            }
            // Removing an empty map lets the next spray call start this level afresh.
            if (streams.isEmpty()) STREAMS.remove(level);
        }
        var iterator = bolts.iterator();
        while (iterator.hasNext()) if (!iterator.next().tick(level)) iterator.remove();
        // Removing the empty list keeps the map free of levels with no flames.
        if (bolts.isEmpty()) BOLTS.remove(level);
    }
    /**
     * Ray-casts between two points against block collision shapes, ignoring fluids, with the
     * shooter as context; it serves both the spawn check and each bolt step.
     */
    private static BlockHitResult clipFlame(ServerLevel level, Vec3 start, Vec3 end, Entity shooter) {
        // The block position directly beneath the shooter, checked against every shape the ray
        // queries.
        BlockPos ownTurretBase = BlockPos.m_274561_(shooter.m_20185_(),
                shooter.m_20186_() - 1.0D, shooter.m_20189_());
        return level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, shooter) {
            @Override
            public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos position) {
                // The turret's own base block below it does not stop the flame.
                if (position.equals(ownTurretBase) && new ResourceLocation("tachas_defense_turret",
                        "firethrowerturretbase").equals(ForgeRegistries.BLOCKS.getKey(state.m_60734_())))
                    return Shapes.m_83040_();
                return super.m_45694_(state, level, position);
            }
        });
    }
    /**
     * One flame segment: shooter and direction stay fixed while position, travelled and age
     * advance with each tick.
     */
    private static final class Bolt {
        final UUID shooter;
        final Vec3 direction;
        Vec3 position;
        double travelled;
        int age;
        Bolt(UUID shooter, Vec3 position, Vec3 direction) {
            this.shooter = shooter;
            this.position = position;
            this.direction = direction;
        }
        boolean tick(ServerLevel level) {
            // Gives up after ceil(7/0.85) + 2 = 11 ticks or once the full range is covered; the
            // 0.0001 tolerance absorbs floating-point drift.
            if (++age > Math.ceil(RANGE / SPEED) + 2 || RANGE - travelled <= 0.0001D) return false;
            Entity owner = level.m_8791_(shooter);
            if (owner == null || !owner.m_6084_()) return false;
            // The step is SPEED or whatever range remains, whichever is smaller: after 6.8 blocks
            // the last step is 0.2.
            Vec3 end = position.m_82549_(direction.m_82490_(Math.min(SPEED, RANGE - travelled)));
            // Ends the bolt if m_46805_ reports false for the step's end position.
            if (!level.m_46805_(BlockPos.m_274446_(end))) return false;
            BlockHitResult hit = clipFlame(level, position, end, owner);
            if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
            LivingEntity target = null;
            // Squared distances are used throughout; starting at the full step length admits only
            // entities reached within this step, and the <= lets a later equally close candidate
            // replace an earlier one.
            double nearest = position.m_82557_(end);
            for (LivingEntity candidate : level.m_6443_(LivingEntity.class,
                    new AABB(position, end).m_82400_(0.3D),
                    entity -> entity != owner && entity.m_6084_() && !entity.m_5833_())) {
                // Boxes are widened by 0.12 to give the flame width; a bolt starting inside a box
                // hits at its own position, at distance 0.
                AABB box = candidate.m_20191_().m_82400_(0.12D);
                Optional<Vec3> clip = box.m_82390_(position) ? Optional.of(position)
                        : box.m_82371_(position, end);
                if (clip.isPresent() && position.m_82557_(clip.get()) <= nearest) {
                    nearest = position.m_82557_(clip.get());
                    target = candidate;
                }
            }
            // Cuts the step short at the nearest entity, measured along direction using the square
            // root of the squared distance.
            if (target != null) end = position.m_82549_(direction.m_82490_(Math.sqrt(nearest)));
            Vec3 center = position.m_165921_(end, 0.5D);
            // The plume widens by 0.025 per block from 0.06, measured to the segment midpoint and
            // capped at 0.35: a first full step gives 0.06 + 0.425 * 0.025 ≈ 0.071.
            double radius = Math.min(0.35D, 0.06D + (travelled + position.m_82554_(end) * 0.5D) * 0.025D);
            // Fire and smoke spread evenly around the flight direction.
            double spreadX = 0.03D + radius * Math.sqrt(Math.max(0.0D, 1.0D - direction.f_82479_
                    * direction.f_82479_));
            double spreadY = 0.03D + radius * Math.sqrt(Math.max(0.0D, 1.0D - direction.f_82480_
                    * direction.f_82480_));
            double spreadZ = 0.03D + radius * Math.sqrt(Math.max(0.0D, 1.0D - direction.f_82481_
                    * direction.f_82481_));
            level.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_,
                    center.f_82481_, 3, spreadX, spreadY, spreadZ, 0.015D);
            // Smoke is added only on every third game tick, and with tighter spread than the
            // flame.
            if (level.m_46467_() % 3L == 0L)
                level.m_8767_(ParticleTypes.f_123762_, center.f_82479_, center.f_82480_,
                        center.f_82481_, 1, spreadX * 0.6D, spreadY * 0.6D,
                        spreadZ * 0.6D, 0.01D);
            travelled += position.m_82554_(end);
            position = end;
            // The first entity struck consumes the bolt, even when hit's filters or rate limit
            // deal no damage.
            if (target != null) {
                hit(level, owner, target);
                return false;
            }
            // The bolt continues only if no block stopped it and range remains.
            return hit.m_6662_() == HitResult.Type.MISS && travelled < RANGE - 0.0001D;
        }
    }
    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        // Removing both entries keeps the maps from holding unloaded levels and their bolts.
        BOLTS.remove(event.getLevel());
        STREAMS.remove(event.getLevel());
    }
    @SubscribeEvent
    public static void stop(ServerStoppedEvent event) {
        // Clears every level's state, since the maps are static and outlive a single server run.
        BOLTS.clear();
        STREAMS.clear();
    }
}
