// Stand-in for Minecraft 1.20.1 (not served by any registry): armor stands; markers have no size and are never hit.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ArmorStand extends LivingEntity {
	// The marker flag (bit 16) is synced, so the client's copy is a marker too.
	private static final EntityDataAccessor<Byte> DATA_CLIENT_FLAGS = SynchedEntityData.m_135353_(ArmorStand.class, EntityDataSerializers.f_135027_);
	/**
	 * These are plain unsynced fields here; the game keeps small, arms and base plate as bits of
	 * the synced flags byte, and invisibility in the shared entity flags.
	 */
	private boolean invisible, small, showArms, noBasePlate;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	public ArmorStand(Level level, double x, double y, double z) {
		this(EntityType.f_20529_, level);
		m_6034_(x, y, z);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_CLIENT_FLAGS, (byte) 0);
	}

	public boolean m_31677_() {
		return (f_19804_.m_135370_(DATA_CLIENT_FLAGS) & 16) != 0;
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (key == DATA_CLIENT_FLAGS)
			m_6034_(m_20185_(), m_20186_(), m_20189_());
	}

	@Override
	protected AABB m_142242_() {
		if (!m_31677_())
			return super.m_142242_();
		return new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_());
	}

	@Override
	public double m_6048_() {
		return m_31677_() ? 0.0 : super.m_6048_();
	}

	@Override
	public boolean m_6087_() {
		return super.m_6087_() && !m_31677_();
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("Invisible", invisible);
		tag.m_128379_("Small", small);
		tag.m_128379_("ShowArms", showArms);
		tag.m_128379_("NoBasePlate", noBasePlate);
		// Marker is saved only when set, whereas the game writes the key every time.
		if (m_31677_())
			tag.m_128379_("Marker", true);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		invisible = tag.m_128471_("Invisible");
		small = tag.m_128471_("Small");
		showArms = tag.m_128471_("ShowArms");
		noBasePlate = tag.m_128471_("NoBasePlate");
		byte flags = f_19804_.m_135370_(DATA_CLIENT_FLAGS);
		f_19804_.m_135381_(DATA_CLIENT_FLAGS, (byte) (tag.m_128471_("Marker") ? flags | 16 : flags & ~16));
		m_6034_(m_20185_(), m_20186_(), m_20189_());
	}
}
