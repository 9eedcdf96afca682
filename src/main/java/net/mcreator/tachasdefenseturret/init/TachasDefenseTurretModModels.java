/*
 * Registers the model layer definitions for six entity models on the client when Forge asks for
 * layer definitions. Each call pairs a model class's LAYER_LOCATION with its createBodyLayer
 * method, which the game calls later to build the layer. A renderer that bakes a layer not
 * registered here fails when that layer is looked up in the model set.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.client.model.ModelCustomModel;
import net.mcreator.tachasdefenseturret.client.model.Modelarrow_fixed;
import net.mcreator.tachasdefenseturret.client.model.Modeldarts;
import net.mcreator.tachasdefenseturret.client.model.Modelrocket;
import net.mcreator.tachasdefenseturret.client.model.Modelsniperarrow;
import net.mcreator.tachasdefenseturret.client.model.Modeltorch;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TachasDefenseTurretModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The method references defer building each layer until the game bakes models. Each
		// location maps to one definition, so the order of these calls does not matter.
		event.registerLayerDefinition(Modelarrow_fixed.LAYER_LOCATION, Modelarrow_fixed::createBodyLayer);
		event.registerLayerDefinition(Modeldarts.LAYER_LOCATION, Modeldarts::createBodyLayer);
		event.registerLayerDefinition(ModelCustomModel.LAYER_LOCATION, ModelCustomModel::createBodyLayer);
		event.registerLayerDefinition(Modeltorch.LAYER_LOCATION, Modeltorch::createBodyLayer);
		event.registerLayerDefinition(Modelrocket.LAYER_LOCATION, Modelrocket::createBodyLayer);
		event.registerLayerDefinition(Modelsniperarrow.LAYER_LOCATION, Modelsniperarrow::createBodyLayer);
	}
}
