/*
 * Reacts when a server player wearing the drone system in the chest slot is hit by another living
 * entity not allied to them. Team drones within 20 blocks get the attacker stored as a forced
 * target and set as their target. When the item's countdown is below 1 and fewer than three drones
 * are alive or pending, one more drone is launched a tick later, already locked on the attacker.
 * It uses the same item-tag keys as the drone AI procedure, so both share one countdown and one
 * cap.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.TachasDefenseTurretMod;
import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.item.DronesystemItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class Dronesystem_hurtProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingAttackEvent event) {
		if (event != null && event.getEntity() != null) {
			// The attack source may have no entity; the instanceof checks in execute then make the
			// call do nothing.
			execute(event.getEntity().m_9236_(), event.getEntity(), event.getSource().m_7639_());
		}
	}

	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity instanceof ServerPlayer _tdtHurtOwner && sourceentity instanceof LivingEntity _tdtHurtAttacker
				&& _tdtHurtAttacker != _tdtHurtOwner && !_tdtHurtOwner.m_7307_(_tdtHurtAttacker)) {
			ItemStack _tdtHurtArmor = _tdtHurtOwner.m_6844_(EquipmentSlot.CHEST);
			if (_tdtHurtArmor.m_41720_() instanceof DronesystemItem && world instanceof ServerLevel _tdtHurtLevel) {
				String _tdtHurtTeamName = _tdtHurtOwner.m_5446_().getString() + "_s_turret";
				// Only drones within 20 blocks are retargeted, while the cap below counts drones
				// out to 128 blocks.
				for (DroneEntity _tdtNearbyDrone : _tdtHurtLevel.m_6443_(DroneEntity.class, _tdtHurtOwner.m_20191_().m_82400_(20),
						_tdtDrone -> _tdtDrone.m_5647_() != null && _tdtHurtTeamName.equals(_tdtDrone.m_5647_().m_5758_()))) {
					// The attacker is kept by UUID in the drone's persistent data, and the shot
					// cooldown is zeroed so these drones may fire at once.
					_tdtNearbyDrone.getPersistentData().m_128362_("tdtForcedTarget", _tdtHurtAttacker.m_20148_());
					_tdtNearbyDrone.getPersistentData().m_128347_("tdtForcedShotCooldown", 0.0D);
					_tdtNearbyDrone.m_6710_(_tdtHurtAttacker);
				}
				int _tdtHurtDroneCount = _tdtHurtLevel.m_6443_(DroneEntity.class, _tdtHurtOwner.m_20191_().m_82400_(128),
						_tdtDrone -> _tdtDrone.m_5647_() != null && _tdtHurtTeamName.equals(_tdtDrone.m_5647_().m_5758_())).size();
				int _tdtHurtPending = _tdtHurtArmor.m_41784_().m_128451_("tdtPendingDroneSpawns");
				// Example: with the countdown at 0, two drones alive and none pending, one drone
				// is launched; with one pending as well the sum is 3 and nothing happens.
				if (_tdtHurtArmor.m_41784_().m_128459_("tick") < 1 && _tdtHurtDroneCount + _tdtHurtPending < 3) {
					_tdtHurtArmor.m_41784_().m_128347_("tick", 200.0D);
					// Raised before queuing and lowered by the spawn task (clamped at 0), as in
					// the AI procedure.
					_tdtHurtArmor.m_41784_().m_128405_("tdtPendingDroneSpawns", _tdtHurtPending + 1);
					_tdtHurtArmor.m_41784_().m_128359_("geckoAnim", "dronesystem.animation.work");
					TachasDefenseTurretMod.queueServerWork(40, () -> {
						if (_tdtHurtArmor.m_41720_() instanceof DronesystemItem) {
							_tdtHurtArmor.m_41784_().m_128359_("geckoAnim", "empty");
						}
					});
					TachasDefenseTurretMod.queueServerWork(1, () -> {
						_tdtHurtArmor.m_41784_().m_128405_("tdtPendingDroneSpawns",
								Math.max(0, _tdtHurtArmor.m_41784_().m_128451_("tdtPendingDroneSpawns") - 1));
						double _tdtHurtYaw = Math.toRadians(_tdtHurtOwner.m_146908_());
						double _tdtHurtBackX = Math.sin(_tdtHurtYaw);
						double _tdtHurtBackZ = -Math.cos(_tdtHurtYaw);
						double _tdtHurtX = _tdtHurtOwner.m_20185_() + _tdtHurtBackX * 0.65;
						double _tdtHurtY = _tdtHurtOwner.m_20186_() + 1.2D;
						double _tdtHurtZ = _tdtHurtOwner.m_20189_() + _tdtHurtBackZ * 0.65;
						Entity _tdtHurtDrone = TachasDefenseTurretModEntities.DRONE.get().m_262496_(_tdtHurtLevel,
								BlockPos.m_274561_(_tdtHurtX, _tdtHurtY, _tdtHurtZ), MobSpawnType.MOB_SUMMONED);
						if (_tdtHurtDrone != null) {
							_tdtHurtDrone.m_7678_(_tdtHurtX, _tdtHurtY, _tdtHurtZ, _tdtHurtOwner.m_146908_(), 0);
							_tdtHurtDrone.getPersistentData().m_128362_("tdtForcedTarget", _tdtHurtAttacker.m_20148_());
							// The new drone waits 3 on its shot cooldown, unlike the drones
							// already nearby, which were set to 0.
							_tdtHurtDrone.getPersistentData().m_128347_("tdtForcedShotCooldown", 3.0D);
							if (_tdtHurtDrone instanceof Mob _tdtHurtDroneMob)
								_tdtHurtDroneMob.m_6710_(_tdtHurtAttacker);
							_tdtHurtDrone.m_20256_(_tdtHurtOwner.m_20184_().m_82520_(_tdtHurtBackX * 0.22, 0.08, _tdtHurtBackZ * 0.22));
							_tdtHurtDrone.f_19864_ = true;
						}
					});
				}
			}
		}
	}
}
