/*
 * Defines six client-only helicopter control key bindings and registers them through
 * RegisterKeyMappingsEvent on the mod event bus. Each KeyMapping holds a translation key for its
 * name, a default GLFW key and a category translation key that all six share. The bindings are
 * created once as static fields, so the instances registered with the game are the same ones
 * reachable through these fields. A nested class also subscribes to client ticks on the Forge bus.
 */
package net.mcreator.tachasdefenseturret.init;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModKeyMappings {
	/**
	 * The arguments are the translation key for the binding's name, the default key (W here, which
	 * players can rebind) and the translation key of the controls-screen category.
	 */
	public static final KeyMapping HELICOPTER_FORWARD = new KeyMapping("key.tachas_defense_turret.helicopter_forward", GLFW.GLFW_KEY_W,
			"key.category.tachas_defense_turret.tachas_defence_turret");
	public static final KeyMapping HELICOPTER_BACKWARD = new KeyMapping("key.tachas_defense_turret.helicopter_backward", GLFW.GLFW_KEY_S,
			"key.category.tachas_defense_turret.tachas_defence_turret");
	public static final KeyMapping HELICOPTER_TURN_LEFT = new KeyMapping("key.tachas_defense_turret.helicopter_turn_left", GLFW.GLFW_KEY_A,
			"key.category.tachas_defense_turret.tachas_defence_turret");
	public static final KeyMapping HELICOPTER_TURN_RIGHT = new KeyMapping("key.tachas_defense_turret.helicopter_turn_right", GLFW.GLFW_KEY_D,
			"key.category.tachas_defense_turret.tachas_defence_turret");
	public static final KeyMapping HELICOPTER_ASCEND = new KeyMapping("key.tachas_defense_turret.helicopter_ascend", GLFW.GLFW_KEY_SPACE,
			"key.category.tachas_defense_turret.tachas_defence_turret");
	public static final KeyMapping HELICOPTER_DESCEND = new KeyMapping("key.tachas_defense_turret.helicopter_descend", GLFW.GLFW_KEY_LEFT_SHIFT,
			"key.category.tachas_defense_turret.tachas_defence_turret");

	/**
	 * Runs once on the mod bus during client startup. A KeyMapping left out here is not added to
	 * the controls screen and is not updated from input.
	 */
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(HELICOPTER_FORWARD);
		event.register(HELICOPTER_BACKWARD);
		event.register(HELICOPTER_TURN_LEFT);
		event.register(HELICOPTER_TURN_RIGHT);
		event.register(HELICOPTER_ASCEND);
		event.register(HELICOPTER_DESCEND);
	}

	/**
	 * Subscribes on the Forge event bus, the default when no bus is named, and only on the client,
	 * so onClientTick receives every client tick event.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (Minecraft.m_91087_().f_91080_ == null) {
			}
		}
	}
}
