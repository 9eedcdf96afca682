// Stand-in for Minecraft 1.20.1 (not served by any registry): entities with health, effects, equipment and movement.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Keeps health and arrow count in synched data, effects in a map and equipment in fixed arrays,
 * and runs cut-down damage, item-use and movement steps each tick. Only health is saved and
 * loaded, whereas Minecraft also stores absorption, effects and more.
 */
public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> DATA_ARROW_COUNT_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
	private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
	private final ItemStack[] armor = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
	private float absorption;
	private float lastHurt;
	private boolean dead;
	private ItemStack useItem = ItemStack.f_41583_;
	private int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	public boolean f_20899_;
	public float f_20900_, f_20901_, f_20902_;
	public float f_20883_, f_20884_, f_20885_, f_20886_;
	public int f_20916_, f_20919_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(m_21183_defaults(type));
		m_21153_(m_21233_());
	}

	private static AttributeSupplier m_21183_defaults(EntityType<?> type) {
		return DefaultAttributes.m_22301_(type) ? DefaultAttributes.m_22297_(type) : m_21183_().m_22265_();
	}

	public static AttributeSupplier.Builder m_21183_() {
		return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
		f_19804_.m_135372_(DATA_ARROW_COUNT_ID, 0);
	}

	// Attributes and health

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.m_22146_(attribute);
	}

	public double m_21133_(Attribute attribute) {
		return attributes.m_22181_(attribute);
	}

	public float m_21223_() {
		return f_19804_.m_135370_(DATA_HEALTH_ID);
	}

	public void m_21153_(float health) {
		f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
	}

	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	public float m_6103_() {
		return absorption;
	}

	public int m_21234_() {
		return f_19804_.m_135370_(DATA_ARROW_COUNT_ID);
	}

	public void m_21317_(int count) {
		f_19804_.m_135381_(DATA_ARROW_COUNT_ID, count);
	}

	@Override
	public boolean m_6084_() {
		return !m_213877_() && m_21223_() > 0.0F;
	}

	public boolean m_21224_() {
		return m_21223_() <= 0.0F;
	}

	@Override
	public boolean m_6087_() {
		return !m_213877_();
	}

	@Override
	public boolean m_6094_() {
		return m_6084_() && !m_5833_();
	}

	// Effects

	public boolean m_7292_(MobEffectInstance effect) {
		return m_147207_(effect, null);
	}

	public boolean addEffect(MobEffectInstance effect) {
		return m_7292_(effect);
	}

	/**
	 * Always returns true, even when an existing effect is left unchanged; Minecraft returns false
	 * then, and also checks whether the effect can apply and posts Forge effect events.
	 */
	public boolean m_147207_(MobEffectInstance effect, Entity source) {
		MobEffectInstance current = activeEffects.get(effect.m_19544_());
		if (current == null)
			activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect));
		else
			current.m_19558_(effect);
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return activeEffects.containsKey(effect);
	}

	public boolean hasEffect(MobEffect effect) {
		return m_21023_(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		return activeEffects.remove(effect) != null;
	}

	protected void m_21217_() {
		activeEffects.values().removeIf(effect -> !effect.m_19552_(this));
	}

	// Equipment and items in use

	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public ItemStack m_21205_() {
		return m_21120_(InteractionHand.MAIN_HAND);
	}

	public ItemStack m_21206_() {
		return m_21120_(InteractionHand.OFF_HAND);
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_6844_(EquipmentSlot slot) {
		return slot.m_20743_() == EquipmentSlot.Type.HAND ? hands[slot.m_20749_()] : armor[slot.m_20749_()];
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		if (slot.m_20743_() == EquipmentSlot.Type.HAND)
			hands[slot.m_20749_()] = stack;
		else
			armor[slot.m_20749_()] = stack;
	}

	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (!stack.m_41619_() && !m_6117_()) {
			useItem = stack;
			usedHand = hand;
			useItemRemaining = stack.m_41779_();
		}
	}

	public boolean m_6117_() {
		return !useItem.m_41619_();
	}

	public void m_21253_() {
		if (!useItem.m_41619_()) {
			useItem.m_41674_(m_9236_(), this, useItemRemaining);
			m_5810_();
		}
	}

	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	protected void m_21329_() {
		if (!m_6117_())
			return;
		if (m_21120_(usedHand) != useItem) {
			m_5810_();
			return;
		}
		// The item's per-tick use hook is not called while counting down, unlike Minecraft.
		if (--useItemRemaining == 0) {
			ItemStack result = useItem.m_41671_(m_9236_(), this);
			m_21008_(usedHand, result);
			m_5810_();
		}
	}

	public void m_6674_(InteractionHand hand) {
		m_21011_(hand, false);
	}

	/**
	 * Empty here, so no swing animation starts and nothing is sent to clients as in Minecraft.
	 */
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
	}

	// Combat

	public void m_6703_(LivingEntity attacker) {
	}

	/**
	 * Empty here, so the hurting player is not recorded for loot and experience as in Minecraft.
	 */
	public void m_6598_(Player player) {
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
			return false;
		if (m_6673_(source) || m_9236_().m_5776_() || m_21224_())
			return false;
		if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_))
			return false;
		boolean fresh = true;
		if (f_19802_ > 10) {
			if (amount <= lastHurt)
				return false;
			m_6475_(source, amount - lastHurt);
			lastHurt = amount;
			fresh = false;
		} else {
			lastHurt = amount;
			f_19802_ = 20;
			m_6475_(source, amount);
			f_20916_ = 10;
		}
		Entity attacker = source.m_7639_();
		if (attacker instanceof LivingEntity living)
			m_6703_(living);
		if (attacker instanceof Player player)
			m_6598_(player);
		if (fresh && source.m_7640_() != null) {
			Vec3 from = source.m_7640_().m_20182_();
			m_147240_(0.4, from.f_82479_ - m_20185_(), from.f_82481_ - m_20189_());
			f_19864_ = true;
		}
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	/**
	 * Only absorption reduces the damage here; Minecraft first applies armor, enchantment and
	 * effect reductions and posts Forge hurt events.
	 */
	protected void m_6475_(DamageSource source, float amount) {
		if (m_6673_(source))
			return;
		float absorbed = Math.min(amount, absorption);
		absorption -= absorbed;
		amount -= absorbed;
		if (amount != 0.0F)
			m_21153_(m_21223_() - amount);
	}

	public void m_6667_(DamageSource source) {
		if (m_213877_() || dead)
			return;
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		// Death only sets this flag here; Minecraft also drops loot at this point.
		dead = true;
	}

	public void m_147240_(double strength, double dx, double dz) {
		strength *= 1.0 - m_21133_(Attributes.f_22278_);
		if (strength <= 0.0)
			return;
		f_19812_ = true;
		Vec3 motion = m_20184_();
		double length = Math.sqrt(dx * dx + dz * dz);
		if (length < 1.0E-4)
			return;
		Vec3 push = new Vec3(dx / length * strength, 0, dz / length * strength);
		m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - push.f_82481_);
	}

	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_())
			return false;
		Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
		Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
		if (to.m_82554_(from) > 128.0)
			return false;
		return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	// Rotation

	@Override
	public void m_5616_(float yaw) {
		f_20885_ = yaw;
	}

	public void m_5618_(float yaw) {
		f_20883_ = yaw;
	}

	// Ticking

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			return;
		super.m_8119_();
		m_21329_();
		m_8107_();
		if (m_21224_()) {
			if (++f_20919_ >= 20 && !m_9236_().m_5776_())
				m_142687_(RemovalReason.KILLED);
		}
	}

	@Override
	public void m_6075_() {
		f_20884_ = f_20883_;
		f_20886_ = f_20885_;
		super.m_6075_();
		if (f_20916_ > 0)
			f_20916_--;
		if (!m_9236_().m_5776_())
			m_21217_();
	}

	public void m_8107_() {
		if (m_9236_().m_5776_() || m_20159_())
			return;
		if (m_6109_())
			m_6140_();
		m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
	}

	protected boolean m_6109_() {
		return !m_9236_().m_5776_();
	}

	protected void m_6140_() {
	}

	/**
	 * No fluid or climbing movement and no block-dependent friction here; Minecraft varies drag
	 * and ground friction by medium and block.
	 */
	public void m_7023_(Vec3 input) {
		double gravity = 0.08;
		Vec3 motion = m_20184_();
		if (motion.f_82480_ <= 0.0 && m_21023_(MobEffects.f_19591_))
			gravity = 0.01;
		double speed = m_21133_(Attributes.f_22279_);
		if (input.m_82556_() > 1.0E-7 && speed > 0.0) {
			double yawRad = Math.toRadians(m_146908_());
			double strafe = input.f_82479_ * speed * 0.2, forward = input.f_82481_ * speed * 0.2;
			motion = motion.m_82520_(strafe * Math.cos(yawRad) - forward * Math.sin(yawRad), 0, forward * Math.cos(yawRad) + strafe * Math.sin(yawRad));
		}
		m_20256_(motion);
		m_6478_(MoverType.SELF, m_20184_());
		motion = m_20184_();
		double friction = m_20096_() ? 0.546 : 0.91;
		double vy = m_20068_() ? motion.f_82480_ * 0.98 : (motion.f_82480_ - gravity) * 0.98;
		m_20334_(motion.f_82479_ * friction, vy, motion.f_82481_ * friction);
	}

	// Saving

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128350_("Health", m_21223_());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("Health"))
			m_21153_(tag.m_128457_("Health"));
	}
}
