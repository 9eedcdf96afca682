/*
 * Defines an arrow-based dart. When it hits an entity, it passes the target, the dart and its
 * m_19749_ entity to Darts_hitProcedure, then checks whether the target's m_21223_ plus m_6103_
 * total fell. Each tick it adds 0.04 upward to its motion while f_36703_, m_20068_ and m_20069_
 * are all false, and it removes itself once f_36703_ is set. The shoot overloads launch a dart,
 * add it to the level and play a sound, either along a shooter's m_20252_ vector or toward a
 * target. aimDart picks a launch angle by stepping a drag-and-gravity model, then turns a turret
 * toward it.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.Darts_hitProcedure;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The ItemSupplier interface is marked client-only, matching the client-only mark on m_7846_.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)


public class DartsEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * This one shared stack is returned by both m_7846_ and m_7941_.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_42412_);

	/**
	 * The packet is not read; the type is always the registered DARTS type.
	 */
	public DartsEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(TachasDefenseTurretModEntities.DARTS.get(), world);
	}

	public DartsEntity(EntityType<? extends DartsEntity> type, Level world) {
		super(type, world);
	}

	public DartsEntity(EntityType<? extends DartsEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public DartsEntity(EntityType<? extends DartsEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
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
		// After the base handling, stores one less than the entity's m_21234_ value, e.g. 3
		// becomes 2.
		entity.m_21317_(entity.m_21234_() - 1);
	}

	@Override
	public void m_6123_(Player entity) {
		super.m_6123_(entity);
		Darts_hitProcedure.execute(entity, this, this.m_19749_());
	}

	@Override
	public void m_5790_(EntityHitResult entityHitResult) {
		// The total is sampled before the procedure runs, and a non-living target counts as 0; the
		// base entity-hit handler is never called here.
		float healthBefore = entityHitResult.m_82443_() instanceof LivingEntity living ? living.m_21223_() + living.m_6103_() : 0;
		Darts_hitProcedure.execute(entityHitResult.m_82443_(), this, this.m_19749_());
		// Only where m_5776_ is false: if the total dropped, e.g. 20+4=24 before and 18+0=18
		// after, the living m_19749_ entity goes to m_6703_, and a Player also goes to m_6598_.
		if (!this.m_9236_().m_5776_() && entityHitResult.m_82443_() instanceof LivingEntity victim) {
			float healthAfter = victim.m_21223_() + victim.m_6103_();
			if (healthAfter < healthBefore && this.m_19749_() instanceof LivingEntity attacker) {
				victim.m_6703_(attacker);
				if (attacker instanceof Player player) {
					victim.m_6598_(player);
				}
			}
		}
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Applied after super, so the lift acts on the motion the base tick left.
		if (!this.f_36703_ && !this.m_20068_() && !this.m_20069_()) {
			this.m_20256_(this.m_20184_().m_82520_(0, 0.04, 0));
		}
		if (this.f_36703_) {
			this.m_146870_();
		}
	}

	public static DartsEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		// Power 0.75 with zero damage and knockback; the doubling below turns it into 1.5.
		return shoot(world, entity, source, 0.75f, 0, 0);
	}

	public static DartsEntity shoot(Level world, LivingEntity entity, RandomSource source, float pullingPower) {
		// Scales pullingPower by 0.75, e.g. 0.5 gives 0.375.
		return shoot(world, entity, source, pullingPower * 0.75f, 0, 0);
	}

	public static DartsEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		DartsEntity entityarrow = new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), entity, world);
		// Passes the shooter's m_20252_(1) components, power * 2 and 0 to m_6686_.
		entityarrow.m_6686_(entity.m_20252_(1).f_82479_, entity.m_20252_(1).f_82480_, entity.m_20252_(1).f_82481_, power * 2, 0);
		entityarrow.m_20225_(true);
		entityarrow.m_36762_(false);
		entityarrow.m_36781_(damage);
		entityarrow.m_36735_(knockback);

		world.m_7967_(entityarrow);
		world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")), SoundSource.PLAYERS, 1,
				1f / (random.m_188501_() * 0.5f + 1) + (power / 2));
		return entityarrow;
	}

	public static DartsEntity shoot(LivingEntity entity, LivingEntity target) {
		DartsEntity entityarrow = new DartsEntity(TachasDefenseTurretModEntities.DARTS.get(), entity, entity.m_9236_());
		double dx = target.m_20185_() - entity.m_20185_();
		// dy is an absolute height (target y plus m_20192_ minus 1.1), not an offset from the
		// shooter.
		double dy = target.m_20186_() + target.m_20192_() - 1.1;
		double dz = target.m_20189_() - entity.m_20189_();
		// Subtracts the dart's own y and lifts the aim 0.2 per horizontal block, e.g. dx 3, dz 4
		// gives hypot 5 and adds 1.0.
		entityarrow.m_6686_(dx, dy - entityarrow.m_20186_() + Math.hypot(dx, dz) * 0.2F, dz, 1.5f, 12.0F);
		entityarrow.m_20225_(true);
		entityarrow.m_36781_(0);
		entityarrow.m_36735_(0);
		entityarrow.m_36762_(false);
		entity.m_9236_().m_7967_(entityarrow);
		entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")), SoundSource.PLAYERS, 1,
				1 / (RandomSource.m_216327_().m_188501_() * 0.5f + 1));
		return entityarrow;
	}

	public static void aimDart(Entity turret, double x, double y, double z) {
		double dx = x - turret.m_20185_();
		double dz = z - turret.m_20189_();
		double distance = Math.hypot(dx, dz);
		// Lowers the aim point 0.1 per horizontal block, e.g. a target 10 blocks away is aimed at
		// y - 1.
		double targetY = y - distance * 0.1;
		double best = 0.0;
		double error = Double.MAX_VALUE;
		// step * PI / 1800 is step tenths of a degree, so angles run from -85 to +85 degrees in
		// 0.1-degree steps.
		for (int step = -850; step <= 850; step++) {
			double angle = step * Math.PI / 1800.0;
			double vx = 1.5 * Math.cos(angle);
			double vy = 1.5 * Math.sin(angle);
			double px = 0.5 * Math.cos(angle);
			double py = turret.m_20186_() + 0.2;
			for (int tick = 0; tick < 100; tick++) {
				if (px + vx >= distance) {
					// Interpolates the height at the remaining fraction of the step; max(0, ...)
					// clamps it, so at distance 0 every angle yields py.
					double hitY = py + vy * Math.max(0.0, (distance - px) / vx);
					double miss = Math.abs(hitY - targetY);
					// Only a strictly smaller miss replaces best, and an angle that never reaches
					// distance within 100 ticks is not scored; if none reaches, best stays 0.
					if (miss < error) {
						error = miss;
						best = angle;
					}
					break;
				}
				px += vx;
				py += vy;
				vx *= 0.99;
				// Each tick, both components keep 99 percent and vy loses a further 0.01.
				vy = vy * 0.99 - 0.01;
			}
			// Because the scan starts at the lowest angle, it keeps the lowest angle under the
			// 0.01 tolerance and never tries higher ones.
			if (error < 0.01)
				break;
		}
		// Looks at a point tan(best) * distance above m_20188_, e.g. 0.1 rad at 10 blocks gives
		// about 1.0; at distance 0 the look is level.
		turret.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(x, turret.m_20188_() + Math.tan(best) * distance, z));
	}
}
