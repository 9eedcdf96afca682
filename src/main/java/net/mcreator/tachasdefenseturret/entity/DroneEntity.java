/*
 * Defines a PathfinderMob that GeckoLib animates, with synced TEXTURE and ANIMATION strings whose
 * start values are set in m_8097_. DroneteamProcedure runs once when spawn finishing completes. On
 * every tick the parent logic runs before the AI procedure. Animations start when code puts a name
 * into animationprocedure; the "procedure" controller picks it up and sets the field back to
 * "empty".
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.Drone_aiProcedure;
import net.mcreator.tachasdefenseturret.procedures.DroneteamProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Drone of the drone-system chestplate: gets its life and team on spawn, then Drone_aiProcedure hovers, follows and shoots. Not a Monster, so no Enemy that its owner's chestplate would target. */
public class DroneEntity extends PathfinderMob implements GeoEntity {
	/**
	 * String key made by SynchedEntityData.m_135353_ for DroneEntity with serializer
	 * EntityDataSerializers.f_135030_; it starts as "undefined".
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(DroneEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * Texture-name key, set to "drone" at start and read back by getTexture.
	 */
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DroneEntity.class, EntityDataSerializers.f_135030_);
	/**
	 * One cache per drone, built at construction and returned by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Animation waiting to start; "empty" means none. It must not be null, since
	 * procedurePredicate calls equals on it.
	 */
	public String animationprocedure = "empty";

	/**
	 * Does not read the packet; builds the entity from TachasDefenseTurretModEntities.DRONE and
	 * the given world.
	 */
	public DroneEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TachasDefenseTurretModEntities.DRONE.get(), world);
	}

	public DroneEntity(EntityType<DroneEntity> type, Level world) {
		super(type, world);
		m_21557_(false);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "drone");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// The distance argument is never used; the result is always false.
		return false;
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata, CompoundTag tag) {
		// The parent result is kept and returned unchanged. The team procedure runs afterwards at
		// the coordinates from m_20185_, m_20186_ and m_20189_.
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		DroneteamProcedure.execute(world, this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		return retval;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// Follows super.m_6075_(), with m_9236_() and the drone's current coordinates.
		Drone_aiProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		// Unlike the turrets, f_22279_ is set to 0.3 rather than 0, and f_22278_ is left at its
		// default.
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		// f_22276_ is 10, as for the turrets.
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		return builder;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	// Only the "procedure" controller exists; it plays what ANIMATION asks for.
	public void setControllerAnimation(String controller, String animation) {
		// Any other controller name writes nothing; a null name throws from equals.
		if (controller.equals("procedure"))
			this.f_19804_.m_135381_(ANIMATION, animation);
	}

	private PlayState procedurePredicate(AnimationState<DroneEntity> event) {
		if (!animationprocedure.equals("empty")) {
			// The reset makes a repeated request of the same animation play again from its start.
			event.getController().forceAnimationReset();
			// thenPlay queues the named animation to play once, with no loop.
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Resetting to "empty" keeps one request from starting the animation again on later
			// evaluations.
			this.animationprocedure = "empty";
		}
		// CONTINUE in both branches, so the controller never halts itself.
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The single controller, "procedure", uses a 4-tick transition and procedurePredicate.
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
