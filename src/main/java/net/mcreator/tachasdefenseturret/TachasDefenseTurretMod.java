/*
 * Registers the mod's content registries and hooks this instance onto the Forge event bus so its
 * server tick handler runs. It also owns one network channel, whose message ids come from a
 * counter in registration order, and a queue of delayed actions. queueServerWork pairs an action
 * with a tick count, and at the end of each server tick the handler counts every entry down by
 * one, removing and running those that reach zero.
 */
package net.mcreator.tachasdefenseturret;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlockEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModBlocks;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModEntities;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModItems;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMenus;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModMobEffects;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModParticleTypes;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModSounds;
import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModTabs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("tachas_defense_turret")
public class TachasDefenseTurretMod {
	public static final Logger LOGGER = LogManager.getLogger(TachasDefenseTurretMod.class);
	public static final String MODID = "tachas_defense_turret";

	public TachasDefenseTurretMod() {
		// The server tick handler below drains the work queue.
		MinecraftForge.EVENT_BUS.register(this);
		// Every REGISTRY below is attached to this mod event bus, not to the Forge bus registered
		// just above.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TachasDefenseTurretModSounds.REGISTRY.register(bus);
		TachasDefenseTurretModBlocks.REGISTRY.register(bus);
		TachasDefenseTurretModBlockEntities.REGISTRY.register(bus);
		TachasDefenseTurretModItems.REGISTRY.register(bus);
		TachasDefenseTurretModEntities.REGISTRY.register(bus);
		TachasDefenseTurretModTabs.REGISTRY.register(bus);
		TachasDefenseTurretModMobEffects.REGISTRY.register(bus);
		TachasDefenseTurretModParticleTypes.REGISTRY.register(bus);
		TachasDefenseTurretModMenus.REGISTRY.register(bus);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The channel is named MODID:MODID, and both accepted-version checks compare against "1", so a
	 * peer reporting any other protocol string is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);
	/**
	 * Next free message id. It grows by one per registration and is never reset, so a message's id
	 * depends on call order, and both ends must register the same messages in the same order for
	 * ids to agree.
	 */
	private static int messageID = 0;

	/**
	 * Each message gets the next id. Synchronized, because procedures also register messages
	 * lazily after setup.
	 */
	public static synchronized <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
			BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Each entry holds an action and its remaining ticks, with the entry's mutable value serving
	 * as the countdown. The concurrent queue lets other threads add while the tick handler
	 * iterates.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Runs the action once, on the server, after the given number of server ticks; 0 runs it at
	 * the end of the next tick. Safe to call from any thread.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts down, so each server tick lowers every entry by exactly one.
		if (event.phase == TickEvent.Phase.END) {
			List<Runnable> actions = new ArrayList<>();
			for (Iterator<AbstractMap.SimpleEntry<Runnable, Integer>> it = workQueue.iterator(); it.hasNext();) {
				AbstractMap.SimpleEntry<Runnable, Integer> work = it.next();
				// Example: an entry queued with 3 reads 2, then 1, then 0 at the end of the third
				// tick, and runs there. An entry queued with 0 or less is already at or below zero
				// after this first step, so it runs at the end of the next tick.
				work.setValue(work.getValue() - 1);
				// Taken off the queue before running, so each action runs once even if it throws
				// or queues more work.
				if (work.getValue() <= 0) {
					it.remove();
					actions.add(work.getKey());
				}
			}
			// Actions run only after the loop, so any work they queue is not counted down in this
			// pass and waits at least one more tick.
			actions.forEach(Runnable::run);
		}
	}
}
