// Stand-in for Forge 1.20.1 (not served by any registry): an item's client-side render hooks, given by Item.initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
	IClientItemExtensions DEFAULT = new IClientItemExtensions() {
	};

	// The extensions the item gave through initializeClient (asked once per item), else DEFAULT.
	static IClientItemExtensions of(Item item) {
		return ClientItemExtensions.of(item);
	}

	static IClientItemExtensions of(ItemStack stack) {
		return stack.m_41619_() ? DEFAULT : of(stack.m_41720_());
	}

	default BlockEntityWithoutLevelRenderer getCustomRenderer() {
		// This renderer is made here; Forge returns the item renderer's shared one.
		return ClientItemExtensions.VANILLA_RENDERER;
	}

	default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
		return original;
	}
}

final class ClientItemExtensions {
	static final BlockEntityWithoutLevelRenderer VANILLA_RENDERER = new BlockEntityWithoutLevelRenderer();
	private static final Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

	static synchronized IClientItemExtensions of(Item item) {
		IClientItemExtensions known = BY_ITEM.get(item);
		if (known == null) {
			IClientItemExtensions[] given = {IClientItemExtensions.DEFAULT};
			// This runs on first lookup here; Forge calls initializeClient when the item is made.
			item.initializeClient(extensions -> given[0] = extensions);
			known = given[0];
			BY_ITEM.put(item, known);
		}
		return known;
	}
}
