/*
 * Keeps clients informed of how long a living entity stays frozen. send pushes a State packet to
 * every client tracking the entity, and Tracking sends the remaining time to a player who starts
 * tracking an already frozen entity, read from its tdt_ice_frozen and tdt_ice_thaw_at tags. On the
 * client, each packet is handed to the main thread, which posts a VisualStateEvent on the Forge
 * event bus for listeners. The remaining time is clamped to 0–40 ticks both when sent and when
 * decoded.
 */
package net.mcreator.tachasdefenseturret.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Sends an entity's remaining ice-freeze time to the clients tracking it. */
@Mod.EventBusSubscriber(modid = "tachas_defense_turret", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class IceFreezeSync {
    /**
     * The protocol version "1" must match exactly on both sides for this channel to be accepted.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tachas_defense_turret", "ice_freeze"), () -> "1",
            "1"::equals, "1"::equals);
    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // Registered during common setup with message ID 0, and for the server-to-client direction
        // only; enqueueWork moves the event post off the network thread.
        CHANNEL.registerMessage(0, State.class, State::encode, State::decode,
                (message, context) -> {
                    NetworkEvent.Context ctx = context.get();
                    ctx.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new VisualStateEvent(message)));
                    ctx.setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
    /**
     * Clamps ticks to 0–40: 100 is sent as 40, and -5 as 0.
     */
    public static void send(LivingEntity entity, int ticks) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                new State(entity.m_19879_(), entity.m_20148_(), Math.max(0, Math.min(40, ticks))));
    }

    @Mod.EventBusSubscriber(modid = "tachas_defense_turret")
    public static final class Tracking {
        @SubscribeEvent
        public static void start(PlayerEvent.StartTracking event) {
            if (!(event.getEntity() instanceof ServerPlayer player)
                    || !(event.getTarget() instanceof LivingEntity target)) return;
            // Only entities flagged as frozen are synced; the remaining time is the stored thaw
            // tick minus the current game time.
            if (!target.getPersistentData().m_128471_("tdt_ice_frozen")) return;
            long remaining = target.getPersistentData().m_128454_("tdt_ice_thaw_at")
                    - target.m_9236_().m_46467_();
            // Nothing is sent once the thaw time has passed, and the long is capped at 40 before
            // the cast to int.
            if (remaining > 0L)
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new State(target.m_19879_(), target.m_20148_(),
                                (int) Math.min(40, remaining)));
        }
    }
    public record State(int entityId, UUID uuid, int remaining) {
        /**
         * Writes entity id, UUID and remaining time in the same order decode reads them.
         */
        static void encode(State m, FriendlyByteBuf b) {
            b.m_130130_(m.entityId);
            b.m_130077_(m.uuid);
            b.m_130130_(m.remaining);
        }
        static State decode(FriendlyByteBuf b) {
            // Clamps again on receipt, so listeners never see a value outside 0–40.
            return new State(b.m_130242_(), b.m_130259_(),
                    Math.max(0, Math.min(40, b.m_130242_())));
        }
    }
    public static final class VisualStateEvent extends Event {
        public final State state;
        VisualStateEvent(State state) {
            this.state = state;
        }
    }
}
