/*
 * Defines an arrow-based rocket that calls HelicopterrocketimpactProcedure with only itself, not
 * what it struck. The call happens on a player touch, an entity hit, a block hit, and every tick
 * while f_36703_ is set. Like the helicopter arrow, its hit test refuses the entity whose m_20149_
 * equals the tdtHeliSourceVehicle string in its persistent data.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.HelicopterrocketimpactProcedure;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)


public class HelicopterrocketEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * This one shared stack is returned by both m_7846_ and m_7941_.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_42688_);

	public HelicopterrocketEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read; the type is always HELICOPTERROCKET.
		super(TachasDefenseTurretModEntities.HELICOPTERROCKET.get(), world);
	}

	public HelicopterrocketEntity(EntityType<? extends HelicopterrocketEntity> type, Level world) {
		super(type, world);
	}

	public HelicopterrocketEntity(EntityType<? extends HelicopterrocketEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public HelicopterrocketEntity(EntityType<? extends HelicopterrocketEntity> type, LivingEntity owner, Level world) {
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
	public void m_6123_(Player entity) {
		super.m_6123_(entity);
		// The impact is skipped when m_213877_ is true after the base call.
		if (!this.m_213877_())
			HelicopterrocketimpactProcedure.execute(this);
	}

	@Override
	public void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		// Runs the base handling first, then the impact, which gets the rocket alone.
		HelicopterrocketimpactProcedure.execute(this);
	}

	@Override
	public void m_8060_(BlockHitResult result) {
		super.m_8060_(result);
		// A block hit triggers the same impact as an entity hit.
		HelicopterrocketimpactProcedure.execute(this);
	}

	@Override
	protected boolean m_5603_(Entity target) {
		String vehicleId = this.getPersistentData().m_128461_("tdtHeliSourceVehicle");
		// An empty id leaves the decision to the base test; a matching m_20149_ is refused
		// outright.
		return (vehicleId.isEmpty() || !vehicleId.equals(target.m_20149_())) && super.m_5603_(target);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// This tick never calls m_146870_, so the impact call repeats every tick while f_36703_
		// stays true and the rocket keeps ticking.
		if (this.f_36703_) {
			HelicopterrocketimpactProcedure.execute(this);
		}
	}
}
