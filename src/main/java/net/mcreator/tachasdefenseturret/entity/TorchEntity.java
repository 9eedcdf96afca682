/*
 * Defines the torch projectile, which flies as an inherited arrow that never hits entities. On a
 * block hit the server reads a target cell from the projectile's persistent data. It asks torchFor
 * for a standing or wall torch that fits there and places it, and the projectile is then removed
 * on both sides. Without the target flag it still lands and disappears without placing anything.
 */
package net.mcreator.tachasdefenseturret.entity;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/** Torch lobbed by the torch turret: on landing it places a torch in the cell the turret tagged it with. */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class TorchEntity extends AbstractArrow implements ItemSupplier {
	/**
	 * Torch block stack shown for the projectile and returned as its item.
	 */
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(Blocks.TORCH);

	public TorchEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is not read; the type comes from the TORCH registry entry.
		super(TachasDefenseTurretModEntities.TORCH.get(), world);
	}

	public TorchEntity(EntityType<? extends TorchEntity> type, Level world) {
		super(type, world);
	}

	public TorchEntity(EntityType<? extends TorchEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public TorchEntity(EntityType<? extends TorchEntity> type, LivingEntity owner, Level world) {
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

	// The turret checks the flight against blocks only, so the torch passes through entities and
	// never hurts one.
	@Override
	protected boolean m_5603_(Entity target) {
		return false;
	}

	@Override
	public void m_8060_(BlockHitResult result) {
		super.m_8060_(result);
		// The target tags are read here, so the launcher must write them before the projectile
		// lands.
		CompoundTag data = this.getPersistentData();
		// Only the server places blocks; a missing flag reads as false and skips placement.
		if (!this.m_9236_().m_5776_() && data.m_128471_("tacha_has_light_target_v18")) {
			// The three int tags give the cell, for example x 10, y 64, z -3 becomes BlockPos(10,
			// 64, -3); a missing coordinate tag reads as 0.
			BlockPos pos = new BlockPos(data.m_128451_("tacha_light_target_x_v18"), data.m_128451_("tacha_light_target_y_v18"), data.m_128451_("tacha_light_target_z_v18"));
			BlockState torch = torchFor(this.m_9236_(), pos);
			// A null from torchFor means no torch fits, and the cell is left as it is.
			if (torch != null)
				this.m_9236_().m_7731_(pos, torch, 3);
		}
		// Reached on every block hit, placed or not, and on both sides, so a torch projectile
		// never stays stuck in a block.
		this.m_146870_();
	}

	// Same rule as the turret's canPlaceTorch: a standing torch unless it would rest on leaves,
	// else a wall torch on the first side whose support is not leaves and holds it.
	private static BlockState torchFor(Level level, BlockPos pos) {
		// A cell whose state fails m_60795_ gets no torch, so an existing block is never replaced.
		if (!level.m_8055_(pos).m_60795_())
			return null;
		// The block below must not be leaves, and the standing torch must also pass its own
		// support check at this cell.
		if (!level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.LEAVES) && Blocks.TORCH.m_49966_().m_60710_(level, pos))
			return Blocks.TORCH.m_49966_();
		// Facings are tried in the plane's order, NORTH, EAST, SOUTH, WEST; the first one that
		// passes wins.
		for (Direction side : Direction.Plane.HORIZONTAL) {
			// The neighbour checked lies on the side opposite the facing, the block the wall torch
			// would hang on; for facing NORTH that is the block to the south.
			if (level.m_8055_(pos.m_121945_(side.m_122424_())).m_204336_(BlockTags.LEAVES))
				continue;
			BlockState candidate = Blocks.WALL_TORCH.m_49966_().m_61124_(BlockStateProperties.HORIZONTAL_FACING, side);
			if (candidate.m_60710_(level, pos))
				return candidate;
		}
		// Neither a standing torch nor any wall facing fits.
		return null;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Checked after the inherited tick, so a torch that landed without a block hit is also
		// removed that tick.
		if (this.f_36703_) {
			this.m_146870_();
		}
	}
}
