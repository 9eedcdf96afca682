/*
 * Places an ice thrower turret on its base, summons a zombie 6 blocks east and follows what the
 * stream does to its movement speed attribute, its frozen state and the ice the client renders.
 * Breaking the base ends the stream, and the test then times the thaw and checks that speed,
 * rendering and persistent data return to normal.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

class IceTurretTest {
	// Ice vertices the client has drawn so far.
	private static int iceDrawn() {
		// Asks the client buffer source how many vertices it has received for the render type
		// textured with the vanilla ice texture; the test compares this count across one tick.
		return Play.mc().m_91269_().m_110104_().vertices(RenderType.m_110473_(new ResourceLocation("minecraft", "textures/block/ice.png")));
	}

	@Test
	void streamSlowsTheZombieFreezesItAtFiveStacksAndItThawsLater() {
		ServerPlayer dev = Play.dev();
		BlockPos base = new BlockPos(0, 64, 0);
		Play.place(dev, TachasDefenseTurretModItems.ICETHROWERTURRETBASE.get(), base);
		Play.hold(dev, TachasDefenseTurretModItems.ICETHROWERTURRET_SPAWN_EGG.get(), 1);
		Play.useOn(dev, base, Direction.UP);
		Play.moveTo(dev, -10, 64, -10);
		Zombie zombie = Play.summon(EntityType.f_20501_, 6.5, 64, 0.5);
		double speed = zombie.m_21133_(Attributes.f_22279_);
		Play.tickUntil(20, () -> zombie.m_21133_(Attributes.f_22279_) < speed, "the zombie slowed");
		// The first stack cuts speed by 12%: with a starting speed s the attribute reads s × 0.88.
		assertEquals(speed * (1 - 0.12), zombie.m_21133_(Attributes.f_22279_), 1.0E-9);
		assertTrue(zombie.m_21223_() < 20.0F);
		// tickUntil counts from the first slowing, so stacking is the ticks between the first
		// stack and freezing, which must be 16.
		int stacking = Play.tickUntil(40, zombie::m_21525_, "the zombie frozen");
		assertEquals(16, stacking, "four more stacks, one each 4 ticks");
		// While frozen, the zombie's speed attribute is 0.
		assertEquals(0.0, zombie.m_21133_(Attributes.f_22279_));
		int drawn = iceDrawn();
		Play.tick(1);
		assertTrue(iceDrawn() > drawn, "the client draws no ice on the frozen zombie");
		// Dev breaks the base: the turret goes and the stream stops.
		dev.f_8941_.m_9280_(base);
		// frozen is one more than the ticks tickUntil reports and must come to 40; the speed then
		// returns to its starting value.
		int frozen = 1 + Play.tickUntil(45, () -> !zombie.m_21525_(), "the zombie thawed");
		assertEquals(40, frozen);
		assertEquals(speed, zombie.m_21133_(Attributes.f_22279_), 1.0E-9);
		drawn = iceDrawn();
		Play.tick(1);
		assertEquals(drawn, iceDrawn(), "ice still drawn after the thaw");
		// Thawing also removes the tdt_ice_frozen key from the zombie's persistent data.
		assertFalse(zombie.getPersistentData().m_128441_("tdt_ice_frozen"));
	}
}
