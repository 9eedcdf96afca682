/*
 * Keeps one looping flamethrower sound per entity on the client, driven by FireSoundSync states.
 * An active state starts a Loop when none exists or the old one reports m_7801_, and pushes its
 * expiry 12 ticks ahead. An inactive state only pulls expiry to within 3 ticks. The client tick,
 * the Loop itself and level unload can all stop loops, and LOOPS, keyed by uuid, is shared between
 * them.
 */
package net.mcreator.tachasdefenseturret.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.tachasdefenseturret.init.TachasDefenseTurretModSounds;
import net.mcreator.tachasdefenseturret.network.FireSoundSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT)
public final class FireLoopSound {

    private static final Map<UUID, Loop> LOOPS = new HashMap<>();

    @SubscribeEvent
    public static void receive(FireSoundSync.Received event) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        FireSoundSync.State state = event.state;
        if (level == null || !level.m_46472_().m_135782_().equals(state.dimension())) return;
        if (!state.active()) {
            Loop loop = LOOPS.get(state.uuid());
            // Math.min keeps an inactive state from extending a loop that was already due to end
            // sooner.
            if (loop != null) loop.expires = Math.min(loop.expires, level.m_46467_() + 3);
            return;
        }
        Entity entity = level.m_6815_(state.id());
        // The id is resolved in the current level and must still carry the reported uuid, since
        // ids can be reused.
        if (entity == null || !entity.m_6084_() || !entity.m_20148_().equals(state.uuid())) return;
        Loop loop = LOOPS.get(state.uuid());
        if (loop == null || loop.m_7801_()) {
            loop = new Loop(entity);
            LOOPS.put(state.uuid(), loop);
            minecraft.m_91106_().m_120367_(loop);
        }
        // Each active state renews a 12-tick window, so the sound stops about 12 ticks after the
        // last one unless an inactive state cuts it shorter.
        loop.expires = level.m_46467_() + 12;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // removeIf on the values view drops the map entry, and each removed loop is also passed to
        // m_120399_.
        LOOPS.values().removeIf(loop -> {
            boolean expired = minecraft.f_91073_ == null || loop.entity.m_9236_() != minecraft.f_91073_ || !loop.entity.m_6084_() || loop.entity.m_213877_() || minecraft.f_91073_.m_46467_() > loop.expires || loop.m_7801_();
            if (expired) minecraft.m_91106_().m_120399_(loop);
            return expired;
        });
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        if (!event.getLevel().m_5776_()) return;
        LOOPS.values().forEach(loop -> Minecraft.m_91087_().m_91106_().m_120399_(loop));
        LOOPS.clear();
    }

    private static final class Loop extends AbstractTickableSoundInstance {
        final Entity entity;
        long expires;

        Loop(Entity entity) {
            super(TachasDefenseTurretModSounds.FLAMETHROWER_LOOP.get(), SoundSource.BLOCKS, RandomSource.m_216327_());
            this.entity = entity;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 1.20f;
            this.f_119574_ = 1.0f;
            this.f_119575_ = entity.m_20185_();
            this.f_119576_ = entity.m_20186_();
            this.f_119577_ = entity.m_20189_();
            this.expires = entity.m_9236_().m_46467_() + 12;
        }

        @Override
        public void m_7788_() {
            // The loop checks expiry itself as well, so it can end before the next client-tick
            // sweep.
            if (!entity.m_6084_() || entity.m_213877_() || entity.m_9236_().m_46467_() > expires) {
                m_119609_();
                return;
            }
            this.f_119575_ = entity.m_20185_();
            this.f_119576_ = entity.m_20186_();
            this.f_119577_ = entity.m_20189_();
        }
    }
}
