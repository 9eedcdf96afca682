package net.mcreator.tachasdefenseturret.block;

import net.mcreator.tachasdefenseturret.block.entity.DodaiBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Turret base: a full block whose block entity remembers the team of the player who placed it.
 */
public class DodaiBlock extends Block implements EntityBlock {
	public DodaiBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DodaiBlockEntity(pos, state);
	}

	@Override
	public void m_6402_(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
		super.m_6402_(world, pos, blockstate, entity, itemstack);
		// "<player>_s_turret": the turret above joins this team (TurretteamProcedure), and
		// ControllerAim and BlacklistSystem read the owner from it.
		if (entity instanceof Player && world.m_7702_(pos) != null)
			world.m_7702_(pos).getPersistentData().m_128359_("team", entity.m_5446_().getString() + "_s_turret");
	}
}
