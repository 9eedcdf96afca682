// Stand-in for Minecraft 1.20.1 (not served by any registry): the client: its levels, local player, keys, screen, sounds, particles, one tick and one frame.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
	public static final String PLAYER_NAME = "Dev";
	private static Minecraft instance;
	private static Setup setup;

	static {
		Main.client = new Main.Client() {
			@Override
			public void setup(IEventBus modBus) {
				bootstrapClient(modBus);
			}

			@Override
			public void join(MinecraftServer server) {
				new Minecraft(server);
			}

			@Override
			public void tick() {
				if (instance != null)
					instance.m_91398_();
			}

			@Override
			public ServerPlayer player() {
				return instance == null ? null : instance.serverPlayer();
			}

			@Override
			public void openMenu(int windowId, MenuType<?> type, Component title, FriendlyByteBuf data) {
				if (instance != null)
					instance.openMenu(windowId, type, title, data);
			}

			@Override
			public void respawned(ServerPlayer player) {
				if (instance != null && player == instance.serverPlayer())
					instance.respawn(player);
			}
		};
	}

	// What the client registration events filled in before the client starts.
	private record Setup(Options options, EntityModelSet models, ParticleEngine particles) {
	}

	public final Options f_91066_;
	public final Font f_91062_;
	public final ParticleEngine f_91061_;
	public final GameRenderer f_91063_;
	public final LevelRenderer f_91060_;
	public ClientLevel f_91073_;
	public LocalPlayer f_91074_;
	public HitResult f_91077_;
	public Screen f_91080_;
	private final MinecraftServer server;
	private final Map<ResourceKey<Level>, ClientLevel> levels = new HashMap<>();
	private final EntityModelSet entityModels;
	private final Window window = new Window();
	private final SoundManager soundManager = new SoundManager();
	private final LanguageManager languageManager = new LanguageManager();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final EntityRenderDispatcher entityRenderDispatcher;
	private final UUID playerId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
	private ServerPlayer boundPlayer;
	private int rightClickDelay, missTime;
	private float sentYRot, sentXRot;
	private boolean sentShift, sentRiding;
	public int frames;

	// Starts the client on the integrated server and joins it as the player "Dev".
	public Minecraft(MinecraftServer server) {
		instance = this;
		this.server = server;
		// If bootstrapClient never ran, the client starts with fresh options, models and
		// particles, so no mod registrations reach it; the game always posts those events first.
		Setup s = setup != null ? setup : new Setup(new Options(), new EntityModelSet(), new ParticleEngine());
		this.f_91066_ = s.options;
		this.entityModels = s.models;
		this.f_91061_ = s.particles;
		this.f_91062_ = new Font();
		this.f_91063_ = new GameRenderer(this);
		this.entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
		this.f_91060_ = new LevelRenderer(this, entityRenderDispatcher, new BlockEntityRenderDispatcher(entityModels), renderBuffers);
		// Server packets arrive here as direct calls inside this process rather than over a
		// network connection.
		ServerGamePacketListenerImpl.CLIENT_BOUND = this::receive;
		enter(level(server.m_129783_()));
		f_91074_ = new LocalPlayer(this, f_91073_, new GameProfile(playerId, PLAYER_NAME));
		bind(server.m_6846_().placeNewPlayer(PLAYER_NAME));
	}

	public static Minecraft m_91087_() {
		return instance;
	}

	// Posts the client registration events on the mod bus: key mappings, layer definitions, renderers, particle providers.
	public static synchronized void bootstrapClient(IEventBus modBus) {
		Setup s = new Setup(new Options(), new EntityModelSet(), new ParticleEngine());
		modBus.post(new RegisterKeyMappingsEvent(s.options));
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(s.models));
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		modBus.post(new RegisterParticleProvidersEvent(s.particles));
		setup = s;
	}

	public LanguageManager m_91102_() {
		return languageManager;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public RenderBuffers m_91269_() {
		return renderBuffers;
	}

	public Window m_91268_() {
		return window;
	}

	// The server player behind the local player (looked up by its UUID, so a respawned one is found too).
	public ServerPlayer serverPlayer() {
		return server.m_6846_().m_11259_(playerId);
	}

	public void m_91152_(Screen screen) {
		Screen old = f_91080_;
		f_91080_ = screen;
		if (old != null)
			old.m_7861_();
		if (screen != null) {
			KeyMapping.releaseAll();
			screen.m_6575_(this, window.m_85445_(), window.m_85446_());
		}
	}

	// One client tick, after the server's.
	public void m_91398_() {
		if (rightClickDelay > 0)
			rightClickDelay--;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (boundPlayer != null)
			sendInput();
		f_91073_.mirror(boundPlayer, f_91074_);
		if (boundPlayer != null)
			copyInventory(boundPlayer.m_150109_(), f_91074_.m_150109_());
		f_91073_.m_104804_();
		f_91073_.follow(f_91074_);
		f_91063_.m_109087_(1.0F);
		if (f_91080_ != null)
			f_91080_.m_86600_();
		if (f_91080_ == null && boundPlayer != null) {
			handleKeybinds();
			if (missTime > 0)
				missTime--;
		}
		f_91061_.m_107388_();
		soundManager.m_120389_(false);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		// Each tick is followed by exactly one frame at partial tick 1, unlike the game, which
		// renders frames on its own schedule with partial ticks between 0 and 1.
		renderFrame(1.0F);
	}

	// One frame: render events and renderers run, nothing is drawn.
	public void renderFrame(float partialTick) {
		f_91063_.render(partialTick);
		frames++;
	}

	// A mouse wheel turn: the scroll event, then (if not canceled) the hotbar slot moves.
	public void scrollMouse(double delta) {
		if (f_91080_ != null || f_91074_ == null || delta == 0.0)
			return;
		if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)))
			return;
		Inventory inventory = f_91074_.m_150109_();
		inventory.f_35977_ = Math.floorMod(inventory.f_35977_ - (int) Math.signum(delta), 9);
		if (boundPlayer != null)
			boundPlayer.m_150109_().f_35977_ = inventory.f_35977_;
	}

	private ClientLevel level(ServerLevel serverLevel) {
		return levels.computeIfAbsent(serverLevel.m_46472_(), key -> new ClientLevel(this, serverLevel));
	}

	private void enter(ClientLevel level) {
		f_91073_ = level;
		f_91061_.m_107342_(level);
		MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
	}

	private void bind(ServerPlayer player) {
		boundPlayer = player;
		f_91074_.m_20234_(player.m_19879_());
		f_91074_.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
		player.m_20088_().m_135378_();
		f_91074_.m_20088_().m_135356_(player.m_20088_().m_252804_());
		copyInventory(player.m_150109_(), f_91074_.m_150109_());
		sentYRot = player.m_146908_();
		sentXRot = player.m_146909_();
		f_91073_.m_7967_(f_91074_);
	}

	// The server player was replaced (respawn) or changed dimension: a new local player, in the right client level.
	private void respawn(ServerPlayer player) {
		f_91073_.m_171642_(f_91074_.m_19879_(), Entity.RemovalReason.DISCARDED);
		ClientLevel target = level((ServerLevel) player.m_9236_());
		if (target != f_91073_) {
			ClientLevel old = f_91073_;
			old.clear();
			MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(old));
			enter(target);
		}
		f_91074_ = new LocalPlayer(this, f_91073_, player.m_36316_());
		f_91077_ = null;
		bind(player);
	}

	// As the client's packets would: the person's rotation goes to the server (a server-side turn comes back);
	// while riding, the movement keys, jump and sneak; otherwise sneak when it changes.
	private void sendInput() {
		LocalPlayer local = f_91074_;
		ServerPlayer player = boundPlayer;
		if (local.m_146908_() != sentYRot || local.m_146909_() != sentXRot) {
			player.m_146922_(local.m_146908_());
			player.m_146926_(local.m_146909_());
			player.f_20885_ = local.m_146908_();
		} else if (player.m_146908_() != sentYRot || player.m_146909_() != sentXRot) {
			local.m_146922_(player.m_146908_());
			local.m_146926_(player.m_146909_());
		}
		sentYRot = local.m_146908_();
		sentXRot = local.m_146909_();
		local.f_20885_ = local.f_20883_ = local.m_146908_();
		boolean shift = f_91066_.f_92090_.m_90857_();
		float scale = shift ? 0.3F : 1.0F;
		local.f_20902_ = (impulse(f_91066_.f_92085_) - impulse(f_91066_.f_92087_)) * scale;
		local.f_20900_ = (impulse(f_91066_.f_92086_) - impulse(f_91066_.f_92088_)) * scale;
		local.f_20899_ = f_91066_.f_92089_.m_90857_();
		local.m_20260_(shift);
		if (player.m_20159_()) {
			player.f_20900_ = local.f_20900_;
			player.f_20902_ = local.f_20902_;
			player.f_20899_ = local.f_20899_;
			player.m_20260_(shift);
		} else {
			if (sentRiding) {
				player.f_20900_ = player.f_20902_ = 0.0F;
				player.f_20899_ = false;
			}
			if (shift != sentShift)
				player.m_20260_(shift);
		}
		sentRiding = player.m_20159_();
		sentShift = shift;
	}

	private static float impulse(KeyMapping key) {
		return key.m_90857_() ? 1.0F : 0.0F;
	}

	private static void copyInventory(Inventory from, Inventory to) {
		copyStacks(from.f_35974_, to.f_35974_);
		copyStacks(from.f_35975_, to.f_35975_);
		copyStacks(from.f_35976_, to.f_35976_);
		to.f_35977_ = from.f_35977_;
	}

	private static void copyStacks(NonNullList<ItemStack> from, NonNullList<ItemStack> to) {
		for (int i = 0; i < from.size(); i++)
			if (!ItemStack.m_41728_(from.get(i), to.get(i)))
				to.set(i, from.get(i).m_41777_());
	}

	/**
	 * Only attack and use are handled here; the game's client also acts on the inventory, hotbar,
	 * drop, swap-hands, chat and other keys.
	 */
	private void handleKeybinds() {
		if (boundPlayer.m_6117_()) {
			if (!f_91066_.f_92095_.m_90857_())
				boundPlayer.m_21253_();
			drainClicks(f_91066_.f_92096_);
			drainClicks(f_91066_.f_92095_);
		} else {
			while (f_91066_.f_92096_.m_90859_())
				startAttack();
			while (f_91066_.f_92095_.m_90859_())
				startUseItem();
		}
		if (f_91066_.f_92095_.m_90857_() && rightClickDelay == 0 && !boundPlayer.m_6117_())
			startUseItem();
	}

	private static void drainClicks(KeyMapping key) {
		while (key.m_90859_()) {
		}
	}

	// The server's copy of what the crosshair is on, if it is an entity.
	private Entity targetOnServer(EntityHitResult hit) {
		return boundPlayer.m_9236_().m_6815_(hit.m_82443_().m_19879_());
	}

	// Use: as the game does, an entity, else a block, else the item in hand; the server side runs in this process.
	private void startUseItem() {
		// Unlike the game, this skips the early return while a block is being broken or the hands
		// are busy, and calls the server player's game mode directly instead of sending packets.
		rightClickDelay = 4;
		ServerPlayer player = boundPlayer;
		ServerLevel level = player.m_284548_();
		for (InteractionHand hand : InteractionHand.values()) {
			InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1, hand);
			if (MinecraftForge.EVENT_BUS.post(event)) {
				if (event.shouldSwingHand())
					f_91074_.m_6674_(hand);
				return;
			}
			ItemStack stack = player.m_21120_(hand);
			if (f_91077_ instanceof EntityHitResult hit) {
				Entity target = targetOnServer(hit);
				if (target != null) {
					InteractionResult result = player.m_36157_(target, hand);
					if (result.m_19077_()) {
						if (result == InteractionResult.SUCCESS && event.shouldSwingHand())
							f_91074_.m_6674_(hand);
						return;
					}
				}
			} else if (f_91077_ instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK) {
				InteractionResult result = player.f_8941_.m_7179_(player, level, stack, hand, hit);
				if (result.m_19077_()) {
					if (result == InteractionResult.SUCCESS && event.shouldSwingHand())
						f_91074_.m_6674_(hand);
					return;
				}
				if (result == InteractionResult.FAIL)
					return;
			}
			if (!stack.m_41619_()) {
				InteractionResult result = player.f_8941_.m_6261_(player, level, stack, hand);
				if (result.m_19077_()) {
					if (result == InteractionResult.SUCCESS && event.shouldSwingHand())
						f_91074_.m_6674_(hand);
					return;
				}
			}
		}
	}

	// Attack: the entity under the crosshair is attacked, a block is broken at once.
	private void startAttack() {
		if (missTime > 0)
			return;
		InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, InteractionHand.MAIN_HAND);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			if (event.shouldSwingHand())
				f_91074_.m_6674_(InteractionHand.MAIN_HAND);
			return;
		}
		if (f_91077_ instanceof EntityHitResult hit) {
			Entity target = targetOnServer(hit);
			if (target != null)
				boundPlayer.m_5706_(target);
		} else if (f_91077_ instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK) {
			boundPlayer.f_8941_.m_9280_(hit.m_82425_());
		} else {
			missTime = 10;
		}
		if (event.shouldSwingHand())
			f_91074_.m_6674_(InteractionHand.MAIN_HAND);
	}

	// Packets the server sends to the local player.
	private void receive(ServerPlayer to, Packet<?> packet) {
		if (!to.m_20148_().equals(playerId) || f_91073_ == null)
			return;
		// Only particle and teleport packets take effect; the game's client handles every
		// clientbound packet.
		if (packet instanceof ClientboundLevelParticlesPacket particles) {
			RandomSource random = f_91073_.m_213780_();
			if (particles.getCount() == 0) {
				float speed = particles.getMaxSpeed();
				f_91061_.m_107370_(particles.getParticle(), particles.getX(), particles.getY(), particles.getZ(), speed * particles.getXDist(), speed * particles.getYDist(),
						speed * particles.getZDist());
			} else {
				for (int i = 0; i < particles.getCount(); i++)
					f_91061_.m_107370_(particles.getParticle(), particles.getX() + random.m_188583_() * particles.getXDist(),
							particles.getY() + random.m_188583_() * particles.getYDist(), particles.getZ() + random.m_188583_() * particles.getZDist(),
							random.m_188583_() * particles.getMaxSpeed(), random.m_188583_() * particles.getMaxSpeed(), random.m_188583_() * particles.getMaxSpeed());
			}
		} else if (packet instanceof ClientboundTeleportEntityPacket teleport) {
			Entity entity = f_91073_.m_6815_(teleport.getId());
			if (entity != null)
				entity.m_6034_(teleport.getX(), teleport.getY(), teleport.getZ());
		}
	}

	// The server opened a menu for the local player: the client menu from the extra data, and its screen.
	private void openMenu(int windowId, MenuType<?> type, Component title, FriendlyByteBuf data) {
		AbstractContainerMenu menu = type.create(windowId, f_91074_.m_150109_(), data);
		MenuScreens.openScreen(type, menu, title);
	}
}
