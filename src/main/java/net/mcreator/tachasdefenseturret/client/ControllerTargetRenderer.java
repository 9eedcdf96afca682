/*
 * Outlines the entity the server last reported as the controller's selected target. target stores
 * that state with the level time it arrived, ignoring states for another dimension, and unload
 * forgets it. draw renders a box around the entity in the AFTER_TRANSLUCENT_BLOCKS stage, and only
 * while the player passes ControllerAim.holding.
 */
package net.mcreator.tachasdefenseturret.client;

import net.mcreator.tachasdefenseturret.network.ControllerAim;
import net.mcreator.tachasdefenseturret.network.ControllerTargetSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT)
public final class ControllerTargetRenderer {
    private static ControllerTargetSync.State selected; private static long received;
    @SubscribeEvent public static void target(ControllerTargetSync.TargetEvent event) { ClientLevel level = Minecraft.m_91087_().f_91073_; if (level == null || !event.state.dimension().equals(level.m_46472_().m_135782_())) return; selected = event.state; received = level.m_46467_(); }
    @SubscribeEvent public static void unload(LevelEvent.Unload event) { if (event.getLevel().m_5776_()) selected = null; }
    @SubscribeEvent public static void draw(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // A negative id means nothing is selected, and a state older than 4 ticks is ignored, so
        // the outline disappears unless the server keeps resending.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || selected == null || selected.id() < 0 || !ControllerAim.holding(minecraft.f_91074_) || minecraft.f_91073_.m_46467_() - received > 4 || !selected.dimension().equals(minecraft.f_91073_.m_46472_().m_135782_())) return;
        // The uuid check skips an entity that now holds a reused id.
        Entity entity = minecraft.f_91073_.m_6815_(selected.id()); if (entity == null || !entity.m_6084_() || !entity.m_20148_().equals(selected.uuid())) return;
        float partial = event.getPartialTick(); Vec3 camera = event.getCamera().m_90583_();
        // The box, grown by 0.06 on each side, sits at the entity's current position; each offset
        // moves it to the m_14139_ result for the partial tick and then subtracts the camera
        // position.
        AABB box = entity.m_20191_().m_82400_(0.06).m_82386_(Mth.m_14139_(partial, entity.f_19854_, entity.m_20185_()) - entity.m_20185_() - camera.f_82479_, Mth.m_14139_(partial, entity.f_19855_, entity.m_20186_()) - entity.m_20186_() - camera.f_82480_, Mth.m_14139_(partial, entity.f_19856_, entity.m_20189_()) - entity.m_20189_() - camera.f_82481_);
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        LevelRenderer.m_109646_(event.getPoseStack(), buffers.m_6299_(RenderType.m_110504_()), box, 0.35f, 1f, 0.75f, 0.90f);
        buffers.m_109912_(RenderType.m_110504_());
    }
}
