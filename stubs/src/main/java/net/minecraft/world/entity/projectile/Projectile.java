// Stand-in for Minecraft 1.20.1 (not served by any registry): entities shot by an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private UUID ownerUUID;
	private Entity cachedOwner;
	private boolean leftOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void m_5602_(Entity owner) {
		if (owner != null) {
			this.ownerUUID = owner.m_20148_();
			this.cachedOwner = owner;
		}
	}

	public void setOwner(Entity owner) {
		m_5602_(owner);
	}

	public Entity m_19749_() {
		if (cachedOwner != null && !cachedOwner.m_213877_())
			return cachedOwner;
		if (ownerUUID != null && m_9236_() instanceof ServerLevel server) {
			cachedOwner = server.m_8791_(ownerUUID);
			return cachedOwner;
		}
		return null;
	}

	public Entity getOwner() {
		return m_19749_();
	}

	@Override
	public void m_8119_() {
		// Vanilla fires the projectile-shoot game event once, on the first tick, before this; this
		// stub skips it.
		if (!leftOwner)
			leftOwner = checkLeftOwner();
		super.m_8119_();
	}

	private boolean checkLeftOwner() {
		Entity owner = m_19749_();
		if (owner == null)
			return true;
		for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), e -> !e.m_5833_() && e.m_6087_()))
			if (e.m_20201_() == owner.m_20201_())
				return false;
		return true;
	}

	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 dir = new Vec3(x, y, z).m_82541_()
				.m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy)
				.m_82490_(velocity);
		m_20256_(dir);
		double flat = dir.m_165924_();
		m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * 180.0 / Math.PI));
		m_146926_((float) (Math.atan2(dir.f_82480_, flat) * 180.0 / Math.PI));
		f_19859_ = m_146908_();
		f_19860_ = m_146909_();
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		m_6686_(x, y, z, velocity, inaccuracy);
	}

	protected boolean m_5603_(Entity target) {
		if (!target.m_5833_() && target.m_6084_() && target.m_6087_()) {
			Entity owner = m_19749_();
			return owner == null || leftOwner || !owner.m_20365_(target);
		}
		return false;
	}

	/**
	 * After a block hit, vanilla also sends a projectile-land game event at the block; nothing is
	 * sent here.
	 */
	protected void m_6532_(HitResult hit) {
		if (hit.m_6662_() == HitResult.Type.ENTITY)
			m_5790_((EntityHitResult) hit);
		else if (hit.m_6662_() == HitResult.Type.BLOCK)
			m_8060_((BlockHitResult) hit);
	}

	protected void m_5790_(EntityHitResult hit) {
	}

	/**
	 * Empty here; vanilla passes the hit to the struck block state, so blocks such as targets or
	 * bells react.
	 */
	protected void m_8060_(BlockHitResult hit) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (ownerUUID != null)
			tag.m_128362_("Owner", ownerUUID);
		if (leftOwner)
			tag.m_128379_("LeftOwner", true);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("Owner"))
			ownerUUID = tag.m_128342_("Owner");
		leftOwner = tag.m_128471_("LeftOwner");
	}
}
