/*
 * Defines an arrow-based projectile that passes whatever it touches or hits to
 * HelicopterarrowhitProcedure, and removes itself once f_36703_ is set. Its hit test refuses any
 * entity whose m_20149_ string equals the tdtHeliSourceVehicle value in its persistent data, and
 * otherwise defers to the base test.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.HelicopterarrowhitProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The ItemSupplier interface is marked client-only, matching m_7846_.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)


public class HelicopterarrowEntity extends AbstractArrow implements ItemSupplier {
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_42412_);

	/**
	 * The packet is not read; the type is always HELICOPTERARROW.
	 */
	public HelicopterarrowEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(TachasDefenseTurretModEntities.HELICOPTERARROW.get(), world);
	}

	public HelicopterarrowEntity(EntityType<? extends HelicopterarrowEntity> type, Level world) {
		super(type, world);
	}

	public HelicopterarrowEntity(EntityType<? extends HelicopterarrowEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public HelicopterarrowEntity(EntityType<? extends HelicopterarrowEntity> type, LivingEntity owner, Level world) {
		super(type, owner, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@OnlyIn(Dist.CLIENT)
	public ItemStack m_7846_() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected ItemStack m_7941_() {
		return PROJECTILE_ITEM;
	}

	@Override
	protected void m_7761_(LivingEntity entity) {
		super.m_7761_(entity);
		// Stores one less than the entity's m_21234_ value after the base handling.
		entity.m_21317_(entity.m_21234_() - 1);
	}

	@Override
	public void m_6123_(Player entity) {
		super.m_6123_(entity);
		// If the base call has already left m_213877_ true, the procedure is skipped.
		if (!this.m_213877_())
			HelicopterarrowhitProcedure.execute(entity, this);
	}

	@Override
	public void m_5790_(EntityHitResult result) {
		// Unlike the dart, this runs the base entity-hit handling first; the procedure then
		// receives the hit entity and this arrow.
		super.m_5790_(result);
		HelicopterarrowhitProcedure.execute(result.m_82443_(), this);
	}

	@Override
	protected boolean m_5603_(Entity target) {
		String vehicleId = this.getPersistentData().m_128461_("tdtHeliSourceVehicle");
		// When the stored id is empty, only the base test decides; a target whose m_20149_ matches
		// is refused without consulting the base test.
		return (vehicleId.isEmpty() || !vehicleId.equals(target.m_20149_())) && super.m_5603_(target);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Removes the arrow with m_146870_ on the first tick f_36703_ is set.
		if (this.f_36703_) {
			this.m_146870_();
		}
	}
}
