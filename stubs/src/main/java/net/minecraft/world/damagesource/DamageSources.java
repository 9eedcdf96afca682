// Stand-in for Minecraft 1.20.1 (not served by any registry): the damage sources of a level, by kind.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

public class DamageSources {
	private final Map<String, Holder<DamageType>> types = new HashMap<>();

	/**
	 * A type's tags are only those given the first time its name is looked up, not data-pack tags
	 * as in Minecraft, and no type here gets f_268467_.
	 */
	@SafeVarargs
	private Holder<DamageType> type(String name, TagKey<DamageType>... tags) {
		return types.computeIfAbsent(name, n -> Holder.m_205709_(new DamageType(n, Set.of(tags))));
	}

	private DamageSource source(String name) {
		return new DamageSource(type(name));
	}

	public DamageSource m_269264_() {
		return source("generic");
	}

	public DamageSource m_269425_() {
		return source("magic");
	}

	public DamageSource m_269549_() {
		return new DamageSource(type("onFire", DamageTypeTags.f_268745_));
	}

	public DamageSource m_269387_() {
		return new DamageSource(type("inFire", DamageTypeTags.f_268745_));
	}

	public DamageSource m_269233_() {
		return new DamageSource(type("lava", DamageTypeTags.f_268745_));
	}

	public DamageSource m_269063_() {
		return source("drown");
	}

	public DamageSource m_268989_() {
		return source("fall");
	}

	public DamageSource m_269325_() {
		return source("cactus");
	}

	public DamageSource m_269064_() {
		return source("starve");
	}

	public DamageSource m_269109_() {
		return source("freeze");
	}

	public DamageSource m_269548_() {
		return source("lightningBolt");
	}

	public DamageSource m_269251_() {
		return source("wither");
	}

	public DamageSource m_269254_() {
		return source("dragonBreath");
	}

	public DamageSource m_269555_() {
		return source("sweetBerryBush");
	}

	public DamageSource m_269571_() {
		return source("stalagmite");
	}

	public DamageSource m_269333_(LivingEntity mob) {
		return new DamageSource(type("mob"), mob);
	}

	public DamageSource m_269075_(Player player) {
		return new DamageSource(type("player"), player);
	}

	public DamageSource m_269299_(Entity projectile, LivingEntity owner) {
		return new DamageSource(type("mobProjectile", DamageTypeTags.f_268524_), projectile, owner);
	}

	public DamageSource m_269418_(AbstractArrow arrow, Entity owner) {
		return new DamageSource(type("arrow", DamageTypeTags.f_268524_), arrow, owner);
	}

	public DamageSource m_269525_(Entity trident, Entity owner) {
		return new DamageSource(type("trident", DamageTypeTags.f_268524_), trident, owner);
	}

	public DamageSource m_269390_(Entity thrown, Entity owner) {
		return new DamageSource(type("thrown", DamageTypeTags.f_268524_), thrown, owner);
	}

	/**
	 * This always gives the player-explosion type, even when the entities are null; Minecraft uses
	 * the plain explosion type unless both entities are given.
	 */
	public DamageSource m_269036_(Entity direct, Entity causing) {
		return new DamageSource(type("explosion.player", DamageTypeTags.f_268415_), direct, causing);
	}

	public DamageSource m_269374_(Entity entity) {
		return new DamageSource(type("thorns"), entity);
	}

	public DamageSource m_269285_(Entity entity) {
		return new DamageSource(type("sonic_boom"), entity);
	}

	public DamageSource m_268994_(FireworkRocketEntity firework, Entity owner) {
		return new DamageSource(type("fireworks", DamageTypeTags.f_268415_), firework, owner);
	}
}
