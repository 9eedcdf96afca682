/*
 * Records, per server player, a token in persistent data holding the dimension and X/Z where they
 * arrived by teleporter. blocked reports true while that token exists. The end-of-tick player
 * handler deletes the token once the player changes dimension or moves more than 1.25 blocks on X
 * or Z.
 */
package net.mcreator.tachasdefenseturret.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Marks a player as just arrived by teleporter until they leave the arrival point. */
@Mod.EventBusSubscriber(modid = "tachas_defense_turret")
public final class TeleporterArrivalLock {
    private static final String KEY = "tdt_teleporter_arrival";

    public static void arrived(ServerPlayer player) {
        CompoundTag token = new CompoundTag();
        token.m_128359_("dimension", player.m_9236_().m_46472_().m_135782_().toString());
        token.m_128347_("x", player.m_20185_());
        token.m_128347_("z", player.m_20189_());
        player.getPersistentData().m_128365_(KEY, token);
    }

    /**
     * Anything that is not a server player always counts as blocked.
     */
    public static boolean blocked(Entity entity) {
        return !(entity instanceof ServerPlayer player) || player.getPersistentData().m_128441_(KEY);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(KEY)) return;
        CompoundTag token = data.m_128469_(KEY);
        // Y is not checked, so moving straight up or down keeps the token.
        if (!player.m_9236_().m_46472_().m_135782_().toString().equals(token.m_128461_("dimension"))
                || Math.abs(player.m_20185_() - token.m_128459_("x")) > 1.25d
                || Math.abs(player.m_20189_() - token.m_128459_("z")) > 1.25d)
            data.m_128473_(KEY);
    }
}
