// Stand-in for Minecraft 1.20.1 (not served by any registry): arrows: flight with drag and gravity, hits on entities and blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class AbstractArrow extends Projectile {
	private static final EntityDataAccessor<Byte> ID_FLAGS = SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135027_);
	private static final EntityDataAccessor<Byte> PIERCE_LEVEL = SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135027_);
	private double baseDamage = 2.0;
	private int knockback;
	private BlockState lastState;
	private java.util.Set<Integer> piercingIgnoreEntityIds;
	public boolean f_36703_;
	public int f_36704_;
	public Pickup f_36705_ = Pickup.DISALLOWED;
	public Pickup pickup = Pickup.DISALLOWED;
	public int f_36706_;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
		this(type, level);
		m_6034_(x, y, z);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
		this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
		m_5602_(shooter);
		if (shooter instanceof Player)
			f_36705_ = Pickup.ALLOWED;
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(ID_FLAGS, (byte) 0);
		f_19804_.m_135372_(PIERCE_LEVEL, (byte) 0);
	}

	protected abstract ItemStack m_7941_();

	public void m_36781_(double damage) {
		this.baseDamage = damage;
	}

	public void setBaseDamage(double damage) {
		m_36781_(damage);
	}

	public void m_36735_(int knockback) {
		this.knockback = knockback;
	}

	public void setKnockback(int knockback) {
		m_36735_(knockback);
	}

	public void m_36762_(boolean crit) {
		setFlag(1, crit);
	}

	public void setCritArrow(boolean crit) {
		m_36762_(crit);
	}

	public boolean m_36792_() {
		return (f_19804_.m_135370_(ID_FLAGS) & 1) != 0;
	}

	public void m_36767_(byte level) {
		f_19804_.m_135381_(PIERCE_LEVEL, level);
	}

	public void setPierceLevel(byte level) {
		m_36767_(level);
	}

	public byte m_36796_() {
		return f_19804_.m_135370_(PIERCE_LEVEL);
	}

	public boolean m_36797_() {
		return (f_19804_.m_135370_(ID_FLAGS) & 2) != 0;
	}

	private void setFlag(int bit, boolean value) {
		byte flags = f_19804_.m_135370_(ID_FLAGS);
		f_19804_.m_135381_(ID_FLAGS, (byte) (value ? flags | bit : flags & ~bit));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		boolean noPhysics = m_36797_();
		Vec3 motion = m_20184_();
		if (f_36703_) {
			// The game frees a stuck arrow when no block collides within 0.06 of its box, resets
			// its life count and flies from the next tick; here the block at its position must be
			// air, and flight starts at once.
			if (lastState != m_9236_().m_8055_(m_20183_()) && m_9236_().m_8055_(m_20183_()).m_60795_()) {
				f_36703_ = false;
				m_20256_(motion.m_82542_(f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F, f_19796_.m_188501_() * 0.2F));
			} else {
				f_36704_++;
				if (!m_9236_().m_5776_() && f_36704_ >= 1200)
					m_146870_();
				return;
			}
		}
		Vec3 from = m_20182_();
		Vec3 to = from.m_82549_(motion);
		HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.m_6662_() != HitResult.Type.MISS)
			to = hit.m_82450_();
		while (!m_213877_()) {
			EntityHitResult entityHit = m_6351_(from, to);
			if (entityHit != null)
				hit = entityHit;
			if (hit != null && hit.m_6662_() == HitResult.Type.ENTITY) {
				Entity target = ((EntityHitResult) hit).m_82443_();
				Entity owner = m_19749_();
				if (target instanceof Player p && owner instanceof Player o && !o.m_7099_(p))
					hit = null;
			}
			if (hit != null && hit.m_6662_() != HitResult.Type.MISS && !noPhysics) {
				if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
					m_6532_(hit);
					f_19812_ = true;
				}
			}
			if (entityHit == null || m_36796_() <= 0)
				break;
			if (piercingIgnoreEntityIds == null || !piercingIgnoreEntityIds.contains(entityHit.m_82443_().m_19879_()))
				break;
			hit = null;
		}
		if (m_213877_())
			return;
		motion = m_20184_();
		m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
		double flat = motion.m_165924_();
		// The game moves both angles a fifth of the way from last tick's values; here they are set
		// outright.
		m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
		m_146926_((float) (Math.atan2(motion.f_82480_, flat) * 180.0 / Math.PI));
		float drag = m_20069_() ? 0.6F : 0.99F;
		m_20256_(motion.m_82490_(drag));
		if (!m_20068_() && !noPhysics)
			m_20256_(m_20184_().m_82520_(0, -0.05, 0));
	}

	protected EntityHitResult m_6351_(Vec3 from, Vec3 to) {
		AABB area = m_20191_().m_82369_(m_20184_()).m_82400_(1.0);
		Entity best = null;
		Vec3 bestPos = null;
		double bestDist = Double.MAX_VALUE;
		for (Entity e : m_9236_().m_6249_(this, area, this::m_5603_)) {
			AABB box = e.m_20191_().m_82400_(0.3);
			var point = box.m_82371_(from, to);
			if (point.isPresent()) {
				double d = from.m_82557_(point.get());
				if (d < bestDist) {
					bestDist = d;
					best = e;
					bestPos = point.get();
				}
			}
		}
		return best == null ? null : new EntityHitResult(best, bestPos);
	}

	@Override
	protected boolean m_5603_(Entity target) {
		return super.m_5603_(target) && (piercingIgnoreEntityIds == null || !piercingIgnoreEntityIds.contains(target.m_19879_()));
	}

	@Override
	protected void m_5790_(EntityHitResult hit) {
		Entity target = hit.m_82443_();
		if (m_36796_() > 0) {
			if (piercingIgnoreEntityIds == null)
				piercingIgnoreEntityIds = new java.util.HashSet<>();
			if (piercingIgnoreEntityIds.size() >= m_36796_() + 1) {
				m_146870_();
				return;
			}
			piercingIgnoreEntityIds.add(target.m_19879_());
		}
		double speed = m_20184_().m_82553_();
		int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
		if (m_36792_())
			damage = (int) Math.min((long) f_19796_.m_188503_(damage / 2 + 2) + damage, Integer.MAX_VALUE);
		Entity owner = m_19749_();
		DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
		boolean burning = m_6060_();
		if (burning)
			target.m_20254_(5);
		if (target.m_6469_(source, (float) damage)) {
			if (target instanceof LivingEntity living) {
				if (!m_9236_().m_5776_() && m_36796_() <= 0)
					living.m_21317_(living.m_21234_() + 1);
				if (knockback > 0) {
					double resist = Math.max(0.0, 1.0 - living.m_21133_(Attributes.f_22278_));
					Vec3 push = m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(knockback * 0.6 * resist);
					if (push.m_82556_() > 0.0)
						living.m_20334_(living.m_20184_().f_82479_ + push.f_82479_, living.m_20184_().f_82480_ + 0.1, living.m_20184_().f_82481_ + push.f_82481_);
				}
				m_7761_(living);
			}
			if (m_36796_() <= 0)
				m_146870_();
		} else {
			// The game restores the fire ticks the target had before the hit; this writes back the
			// current count, so the 5-second ignition stays.
			target.m_7311_(target.m_20094_());
			m_20256_(m_20184_().m_82490_(-0.1));
			m_146922_(m_146908_() + 180.0F);
			f_19859_ += 180.0F;
			// The game also drops the arrow item here when pickup is allowed; this only discards
			// the arrow.
			if (!m_9236_().m_5776_() && m_20184_().m_82556_() < 1.0E-7)
				m_146870_();
		}
	}

	@Override
	protected void m_8060_(BlockHitResult hit) {
		lastState = m_9236_().m_8055_(hit.m_82425_());
		Vec3 delta = hit.m_82450_().m_82546_(m_20182_());
		m_20256_(delta);
		Vec3 back = delta.m_82541_().m_82490_(0.05);
		// As the game: stepped back here; the tick's move (by delta) then ends it just short of the hit.
		m_6034_(m_20185_() - back.f_82479_, m_20186_() - back.f_82480_, m_20189_() - back.f_82481_);
		f_36703_ = true;
		m_36762_(false);
		m_36767_((byte) 0);
		piercingIgnoreEntityIds = null;
	}

	protected void m_7761_(LivingEntity target) {
	}

	@Override
	public void m_6123_(Player player) {
		if (!m_9236_().m_5776_() && (f_36703_ || m_36797_()) && f_36706_ <= 0) {
			if (f_36705_ == Pickup.ALLOWED && player.m_150109_().m_36054_(m_7941_()) || f_36705_ == Pickup.CREATIVE_ONLY && player.m_7500_())
				m_146870_();
		}
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	/**
	 * Saves only these three; the game also stores life, shake, crit, pierce level, the stuck
	 * block, the sound and the crossbow flag.
	 */
	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("inGround", f_36703_);
		tag.m_128347_("damage", baseDamage);
		tag.m_128344_("pickup", (byte) f_36705_.ordinal());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		f_36703_ = tag.m_128471_("inGround");
		if (tag.m_128441_("damage"))
			baseDamage = tag.m_128459_("damage");
		// The game turns negative and most large ordinals into DISALLOWED; here any byte outside 0
		// to 2 throws.
		f_36705_ = Pickup.values()[tag.m_128445_("pickup")];
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}
}
