/*
 * Draws translucent ice prisms around entities the server reports as frozen. state records the
 * uuid with a start and end level time under each entity id, or removes the entry when nothing
 * remains. render walks the map each frame in the AFTER_TRANSLUCENT_BLOCKS stage, dropping stale
 * entries and drawing a main prism plus three shards whose height grows over the first five ticks.
 * prism writes six textured quads into the shared ICE buffer.
 */
package net.mcreator.tachasdefenseturret.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.tachasdefenseturret.network.IceFreezeSync;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tachas_defense_turret", value = Dist.CLIENT)
public final class IceFreezeRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/block/ice.png");
    private static final RenderType ICE = RenderType.m_110473_(TEXTURE);
    /**
     * Keyed by entity id, with the uuid kept to tell a reused id from the same entity.
     */
    private static final Map<Integer, Frozen> FROZEN = new HashMap<>();

    private record Frozen(UUID uuid, long start, long end) {
    }

    @SubscribeEvent
    public static void state(IceFreezeSync.VisualStateEvent event) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        IceFreezeSync.State state = event.state;
        if (state.remaining() <= 0) {
            Frozen old = FROZEN.get(state.entityId());
            // A clear only removes the entry when its uuid matches, so a late clear for an old
            // entity cannot erase a newer freeze on the same id.
            if (old != null && old.uuid.equals(state.uuid())) FROZEN.remove(state.entityId());
            return;
        }
        // With remaining 30, start is now - 10 and end is now + 30.
        long now = level.m_46467_();
        // start is back-dated so the ice growth matches a 40-tick freeze already in progress
        FROZEN.put(state.entityId(), new Frozen(state.uuid(), now - (40 - state.remaining()), now + state.remaining()));
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) FROZEN.clear();
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || FROZEN.isEmpty()) return;
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        VertexConsumer vertices = buffers.m_6299_(ICE);
        float partial = event.getPartialTick();
        long now = minecraft.f_91073_.m_46467_();

        Iterator<Map.Entry<Integer, Frozen>> iterator = FROZEN.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Frozen> entry = iterator.next();
            Frozen frozen = entry.getValue();
            if (now >= frozen.end) { iterator.remove(); continue; }
            Entity entity = minecraft.f_91073_.m_6815_(entry.getKey());
            // An entity that cannot be resolved yet keeps its entry, which still expires at end.
            if (entity == null) continue;
            if (!(entity instanceof LivingEntity) || !entity.m_20148_().equals(frozen.uuid) || !entity.m_6084_()) { iterator.remove(); continue; }
            // Entities past the 16384.0 check are skipped for this frame but stay in the map.
            if (entity.m_20238_(camera) > 16384.0) continue;

            double x = Mth.m_14139_(partial, entity.f_19854_, entity.m_20185_()) - camera.f_82479_;
            double y = Mth.m_14139_(partial, entity.f_19855_, entity.m_20186_()) - camera.f_82480_;
            double z = Mth.m_14139_(partial, entity.f_19856_, entity.m_20189_()) - camera.f_82481_;
            // growth reaches 1 five ticks after start and then eases out: with remaining 38 on
            // arrival, start is now - 2, so at partial 0 growth is 0.4 and becomes 1 - 0.6 * 0.6 =
            // 0.64.
            float growth = Mth.m_14036_((now - frozen.start + partial) / 5.0f, 0.0f, 1.0f);
            growth = 1.0f - (1.0f - growth) * (1.0f - growth);
            // A 0.6-wide, 1.8-high entity gives radius 0.372 and full height 1.116; the minimums
            // keep tiny entities visible.
            float radius = Math.max(0.18f, entity.m_20205_() * 0.62f);
            float height = Math.max(0.22f, entity.m_20206_() * 0.62f) * growth;
            int light = LevelRenderer.m_109541_(minecraft.f_91073_, entity.m_20183_().m_7494_());

            pose.m_85836_();
            pose.m_85837_(x, y + 0.015, z);
            pose.m_252781_(Axis.f_252436_.m_252977_(15.0f));
            prism(pose, vertices, radius, height, 0.45f, light);
            // Three shards sit 120 degrees apart at 0.72 of the radius, each 0.30 of its width;
            // shard 1 is 1.2 times the main height and the others 0.9.
            for (int shard = 0; shard < 3; shard++) {
                pose.m_85836_();
                double angle = shard * Math.PI * 2.0 / 3.0;
                pose.m_85837_(Math.cos(angle) * radius * 0.72, 0.0, Math.sin(angle) * radius * 0.72);
                pose.m_252781_(Axis.f_252436_.m_252977_(shard * 120 + 25));
                prism(pose, vertices, radius * 0.30f, height * (shard == 1 ? 1.20f : 0.90f), 0.55f, light);
                pose.m_85849_();
            }
            pose.m_85849_();
        }
        buffers.m_109912_(ICE);
    }

    /**
     * Builds a frustum whose bottom square has half-width r at y 0 and whose top is 0.72 of that
     * at height; faces lists four sides, the top and the bottom by corner index, each matched by
     * the same entry in normals.
     */
    private static void prism(PoseStack pose, VertexConsumer out, float r, float height, float alpha, int light) {
        float ir = r * 0.72f;
        float[][] points = {
                {-r, 0, -r}, {r, 0, -r}, {r, 0, r}, {-r, 0, r},
                {-ir, height, -ir}, {ir, height, -ir}, {ir, height, ir}, {-ir, height, ir}
        };
        int[][] faces = {{0,4,5,1},{1,5,6,2},{2,6,7,3},{3,7,4,0},{4,7,6,5},{0,1,2,3}};
        float[][] normals = {{0,0,-1},{1,0,0},{0,0,1},{-1,0,0},{0,1,0},{0,-1,0}};
        for (int f = 0; f < faces.length; f++) {
            for (int v = 0; v < 4; v++) {
                float[] p = points[faces[f][v]];
                // Vertex positions 0 to 3 get UVs (0,1), (0,0), (1,0) and (1,1), so each face
                // shows the whole ice texture once.
                out.m_252986_(pose.m_85850_().m_252922_(), p[0], p[1], p[2]).m_85950_(0.72f, 0.91f, 1.0f, alpha)
                        .m_7421_(v >= 2 ? 1.0f : 0.0f, v == 0 || v == 3 ? 1.0f : 0.0f).m_86008_(OverlayTexture.f_118083_)
                        .m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), normals[f][0], normals[f][1], normals[f][2]).m_5752_();
            }
        }
    }
}
