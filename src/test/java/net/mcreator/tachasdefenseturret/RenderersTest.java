/*
 * Checks that one client frame renders every entity type in the mod's namespace with its own
 * renderer and model. oneOfEachType spawns one entity of each type, 8 blocks apart along x
 * starting at 1000, and a tick later each server entity's client copy is looked up. Before the
 * next tick, the test records framesRendered for each GeckoLib renderer and, for every other
 * renderer, the vertex count already in its texture's buffer. After that tick, each living
 * entity's renderer must have advanced by one frame with the entity's own texture. The vertices
 * added per texture must equal the summed model sizes in MODEL_VERTICES.
 */
package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderersTest {
	private static final String MOD = "tachas_defense_turret";
	// The projectiles' models, in vertices (24 a cube): Modelarrow_fixed, Modelsniperarrow and Modeldarts 3 cubes, Modelrocket and Modeltorch 2.
	private static final Map<String, Integer> MODEL_VERTICES = Map.of("turretarrow", 72, "helicopterarrow", 72, "sniperarrow", 72, "darts", 72, "rocket", 48,
			"helicopterrocket", 48, "torch", 48);

	// One entity of each of the mod's types: turrets on their bases, the drone beside Dev, projectiles in the air.
	private static List<Entity> oneOfEachType(ServerPlayer dev) {
		List<Entity> entities = new ArrayList<>();
		int x = 1000;
		// Only types whose registry namespace is MOD are kept; the registry's iteration order
		// decides which x each type gets.
		for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
			String name = ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_();
			if (!MOD.equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_()))
				continue;
			// Dev stands 2 blocks south of each spot, so the base can be placed from there.
			Play.moveTo(dev, x + 0.5, 64, 1002.5);
			double y = 64;
			// Turrets and the sniperballista need a base first: its item is the type name plus
			// "base", except for rapidarrowturret, whose base is dodai. The entity is then
			// summoned one block up, on the base.
			if (name.endsWith("turret") || name.equals("sniperballista")) {
				Play.place(dev, ForgeRegistries.ITEMS.getValue(new ResourceLocation(MOD, name.equals("rapidarrowturret") ? "dodai" : name + "base")), new BlockPos(x, 64, 1000));
				y = 65;
			} else if (!name.startsWith("helicopter") && !name.equals("drone")) {
				y = 100;
			}
			entities.add(Play.summon(type, x + 0.5, y, 1000.5));
			// A gap of 8 blocks keeps each base and entity clear of its neighbours.
			x += 8;
		}
		Play.moveTo(dev, 1080.5, 64, 990.5);
		return entities;
	}

	@Test
	void aClientFrameReachesEachTypesOwnRendererAndModel() {
		ServerPlayer dev = Play.dev();
		Minecraft mc = Play.mc();
		List<Entity> entities = oneOfEachType(dev);
		// The mod registers 20 types, so a type missing from the loop fails here.
		assertEquals(20, entities.size());
		// One tick lets the client receive the new entities, so that clientCopy can find each one.
		Play.tick(1);
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		Map<EntityRenderer<?>, Integer> framesBefore = new HashMap<>();
		Map<RenderType, Integer> verticesBefore = new HashMap<>();
		List<Entity> copies = new ArrayList<>();
		for (Entity entity : entities) {
			Entity copy = Play.clientCopy(entity);
			assertNotNull(copy, entity + " has no client copy");
			assertEquals(entity.getClass(), copy.getClass());
			copies.add(copy);
			EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(copy);
			// The renderer's class name must be the entity's class name with Entity replaced by
			// Renderer, e.g. RocketEntity must map to RocketRenderer.
			assertEquals(copy.getClass().getSimpleName().replace("Entity", "Renderer"), renderer.getClass().getSimpleName());
			RenderType texture = RenderType.m_110452_(renderer.m_5478_(copy));
			// GeckoLib renderers are tracked by frame count; the others write into the shared
			// buffers and are tracked by vertices per render type.
			if (renderer instanceof GeoEntityRenderer<?> geo)
				framesBefore.put(renderer, geo.framesRendered);
			else
				verticesBefore.put(texture, buffers.vertices(texture));
		}
		Map<RenderType, Integer> expected = new HashMap<>();
		// This tick renders the frame under test.
		Play.tick(1);
		// Dev and the 20.
		assertEquals(21, mc.f_91060_.renderedEntities);
		for (Entity copy : copies) {
			EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(copy);
			// Every living copy must use a GeoEntityRenderer; the non-living ones are the
			// projectiles, checked by vertices.
			if (copy instanceof LivingEntity) {
				GeoEntityRenderer<?> geo = assertInstanceOf(GeoEntityRenderer.class, renderer);
				// The frame count must rise by exactly one, so the renderer drew once in this
				// frame.
				assertEquals(framesBefore.get(renderer) + 1, geo.framesRendered, copy.toString());
				// The texture comes from the type's own GeckoLib model.
				assertEquals(new ResourceLocation(MOD, "textures/entities/" + ForgeRegistries.ENTITY_TYPES.getKey(copy.m_6095_()).m_135815_() + ".png"), geo.lastTexture);
			} else {
				// Expected vertices are summed per texture, because types that share a texture
				// write into one buffer; for example, two 72-vertex models on one texture expect
				// 144.
				expected.merge(RenderType.m_110452_(renderer.m_5478_(copy)), MODEL_VERTICES.get(ForgeRegistries.ENTITY_TYPES.getKey(copy.m_6095_()).m_135815_()), Integer::sum);
			}
		}
		// Each projectile's renderer drew its own model with its texture (two pairs share a texture).
		Map<RenderType, Integer> drawn = new HashMap<>();
		// Only render types recorded before the frame are measured, each as its increase since
		// then.
		verticesBefore.forEach((type, before) -> drawn.put(type, buffers.vertices(type) - before));
		// Map equality requires the same set of textures and the same count for each.
		assertEquals(expected, drawn);
	}
}
