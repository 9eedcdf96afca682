// Stand-in for Minecraft 1.20.1 (not served by any registry): armor stands; markers have no size and are never hit.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ArmorStand extends LivingEntity {
	private boolean invisible, marker, small, showArms, noBasePlate;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	public ArmorStand(Level level, double x, double y, double z) {
		this(EntityType.f_20529_, level);
		m_6034_(x, y, z);
	}

	public boolean m_31677_() {
		return marker;
	}

	public boolean m_20145_() {
		return invisible;
	}

	public void m_6842_(boolean invisible) {
		this.invisible = invisible;
	}

	@Override
	protected AABB m_142242_() {
		if (!marker)
			return super.m_142242_();
		return new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_());
	}

	@Override
	public double m_6048_() {
		return marker ? 0.0 : super.m_6048_();
	}

	@Override
	public boolean m_6087_() {
		return super.m_6087_() && !marker;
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
		if (marker)
			tag.m_128379_("Marker", true);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		invisible = tag.m_128471_("Invisible");
		small = tag.m_128471_("Small");
		showArms = tag.m_128471_("ShowArms");
		noBasePlate = tag.m_128471_("NoBasePlate");
		marker = tag.m_128471_("Marker");
		m_6034_(m_20185_(), m_20186_(), m_20189_());
	}
}
