/*
 * Hands a right-click to Helicopter_model2_ridingProcedure and, only when the level's m_5776_ is
 * false, runs Helicopter_model2_aiProcedure after each inherited tick. GeckoLib animates it
 * through one controller named "procedure", which plays any name left in animationprocedure once
 * and then clears it to "empty". ANIMATION and TEXTURE are synced strings defined in m_8097_ with
 * defaults "undefined" and "helicoptermodel_2", and createAttributes gives the same three
 * attribute values as the other mobs in this document.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.procedures.Helicopter_model2_aiProcedure;
import net.mcreator.tachasdefenseturret.procedures.Helicopter_model2_ridingProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

/** One-seat armed helicopter: right-click boards it, Helicopter_model2_aiProcedure flies and fires it on the server. */
public class Helicoptermodel2Entity extends Monster implements GeoEntity {
	/**
	 * Holds the string set through setAnimation; nothing in this class plays from it.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(Helicoptermodel2Entity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(Helicoptermodel2Entity.class, EntityDataSerializers.f_135030_);
	/**
	 * Per-instance GeckoLib state; the final field keeps one cache for the entity's lifetime.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" is the no-request marker; it lives only on the side where it is assigned.
	 */
	public String animationprocedure = "empty";

	public Helicoptermodel2Entity(PlayMessages.SpawnEntity packet, Level world) {
		// Ignores the packet and uses the registered HELICOPTERMODEL_2 type.
		this(TachasDefenseTurretModEntities.HELICOPTERMODEL_2.get(), world);
	}

	public Helicoptermodel2Entity(EntityType<Helicoptermodel2Entity> type, Level world) {
		super(type, world);
		// Applied after super in each instance, so both constructors end up with the same setup.
		m_21557_(false);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		// Super must define its own entries first; the two defaults below are what a fresh entity
		// reports.
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "helicoptermodel_2");
	}

	public String getTexture() {
		return this.f_19804_.m_135370_(TEXTURE);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet is used instead of the inherited packet.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Constant false; the distance passed in has no effect.
		return false;
	}

	@Override
	public InteractionResult m_6071_(Player sourceentity, InteractionHand hand) {
		// The interaction result is fixed by m_5776_ before the inherited handler runs, and that
		// handler's return value is dropped.
		InteractionResult retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
		super.m_6071_(sourceentity, hand);
		// Called on both sides regardless of the inherited outcome, passing level, coordinates,
		// this entity and the clicking player.
		Helicopter_model2_ridingProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this, sourceentity);
		return retval;
	}

	// The client side runs the procedure from Helicopter_client_tickProcedure; the flight itself is
	// server-only.
	@Override
	public void m_6075_() {
		super.m_6075_();
		// The AI procedure gets only the level and this entity, and is skipped while m_5776_ is
		// true.
		if (!this.m_9236_().m_5776_())
			Helicopter_model2_aiProcedure.execute(this.m_9236_(), this);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The three chained m_22268_ overrides (0, 10 and 1) are layered onto Mob's default
		// builder.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}

	public String getSyncedAnimation() {
		// Returns "undefined" until a value is written through setAnimation.
		return this.f_19804_.m_135370_(ANIMATION);
	}

	// Public: Helicopter_model2_aiProcedure also finds it by reflection.
	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
	}

	/**
	 * For example, a pending "fire" resets the controller, plays "fire" once and clears the field,
	 * so the next call leaves the controller untouched.
	 */
	private PlayState procedurePredicate(AnimationState<Helicoptermodel2Entity> event) {
		if (!animationprocedure.equals("empty")) {
			// The reset makes a repeated request of the same animation play again from its start.
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
			// Clearing to "empty" makes each request fire once instead of restarting every update.
			this.animationprocedure = "empty";
		}
		// Every path returns CONTINUE, so the last set animation keeps running.
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The only controller; its 4-tick transition blends between animations.
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
