/*
 * Each client tick, at the START phase only, walks every entity the client level renders. It hands
 * each HelicopterEntity to HelicopteraiProcedure and each Helicoptermodel2Entity to
 * Helicopter_model2_aiProcedure, passing the client level. Nothing runs while no level is loaded.
 */
package net.mcreator.tachasdefenseturret.procedures;

import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class Helicopter_client_tickProcedure {
	@SubscribeEvent
	public static void onTDTClientTick(TickEvent.ClientTickEvent event) {
		// ClientTickEvent fires at both START and END, so this check keeps the helicopter
		// procedures to one run per tick.
		if (event.phase != TickEvent.Phase.START) {
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();

		if (minecraft.f_91073_ == null) {
			return;
		}

		for (Entity entity : minecraft.f_91073_.m_104735_()) {
			if (entity instanceof HelicopterEntity helicopter) {
				HelicopteraiProcedure.execute(minecraft.f_91073_, helicopter);
			} else if (entity instanceof Helicoptermodel2Entity helicopterModel2) {
				Helicopter_model2_aiProcedure.execute(minecraft.f_91073_, helicopterModel2);
			}
		}
	}

	private static void execute() {
	}
}
