/*
 * Defines the turret arrow. It flies as an inherited arrow and sends a Forge spawn packet, so
 * clients build it through the packet constructor. It shows the shared PROJECTILE_ITEM stack.
 * After the inherited hit handling, each entity hit is passed to NormalarrowhitProcedure, and the
 * arrow removes itself on the first tick that ends with f_36703_ set.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.NormalarrowhitProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

/** Arrow shot by the basic, rapid-arrow and shield turrets and by drones; NormalarrowhitProcedure deals its hit. */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class TurretarrowEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * A single stack shared by every turret arrow and returned by both item methods, so a change
	 * to it affects them all.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_42412_);

	public TurretarrowEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is never read; the type always comes from the TURRETARROW registry entry.
		super(TachasDefenseTurretModEntities.TURRETARROW.get(), world);
	}

	public TurretarrowEntity(EntityType<? extends TurretarrowEntity> type, Level world) {
		super(type, world);
	}

	public TurretarrowEntity(EntityType<? extends TurretarrowEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public TurretarrowEntity(EntityType<? extends TurretarrowEntity> type, LivingEntity owner, Level world) {
		super(type, owner, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawn packet routes client creation through the packet constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Client-only, matching the class-level OnlyIn that strips ItemSupplier on the other side.
	 */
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
		super.m_5790_(result);
		// Runs after the inherited handling with the entity from the result, this arrow and its
		// owner value from m_19749_.
		NormalarrowhitProcedure.execute(result.m_82443_(), this, this.m_19749_());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Tested after the inherited tick logic, so removal falls in the same tick the flag was
		// set.
		if (this.f_36703_) {
			this.m_146870_();
		}
	}
}
