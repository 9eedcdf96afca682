/*
 * An arrow-based projectile that, when it strikes an entity or a block, first lets the inherited
 * handler act and then passes the strike coordinates and itself to RockethitProcedure. On each
 * tick, once the inherited f_36703_ flag is true after the inherited tick, it calls m_146870_.
 * Both item-returning overrides hand back the same static PROJECTILE_ITEM.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.RockethitProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

/** Rocket of the rocket turret and shell of the double mortar: RockethitProcedure blasts where it hits an entity or a block. */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class RocketEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * One shared stack for every rocket; both overrides return this same instance, so changing it
	 * affects all rockets.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_42688_);

	public RocketEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is ignored; the registered ROCKET type is used.
		super(TachasDefenseTurretModEntities.ROCKET.get(), world);
	}

	/**
	 * Accepts subtypes of RocketEntity, passing the type straight to AbstractArrow.
	 */
	public RocketEntity(EntityType<? extends RocketEntity> type, Level world) {
		super(type, world);
	}

	public RocketEntity(EntityType<? extends RocketEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	/**
	 * Owner-based constructor; the owner handling is entirely inherited.
	 */
	public RocketEntity(EntityType<? extends RocketEntity> type, LivingEntity owner, Level world) {
		super(type, owner, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet is used instead of the inherited one.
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
	public void m_5790_(EntityHitResult result) {
		// Inherited entity-hit handling runs before the blast procedure.
		super.m_5790_(result);
		// The rocket has not moved on this tick yet, so the blast is centred where it struck.
		RockethitProcedure.execute(this.m_9236_(), result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_, this);
	}

	@Override
	public void m_8060_(BlockHitResult result) {
		super.m_8060_(result);
		// Same blast as the entity hit, after the inherited block-hit handling, using the block
		// hit result's coordinates.
		RockethitProcedure.execute(this.m_9236_(), result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_, this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Checked only after the inherited tick so the flag reflects this tick's movement; each
		// tick with it set calls m_146870_.
		if (this.f_36703_) {
			this.m_146870_();
		}
	}
}
