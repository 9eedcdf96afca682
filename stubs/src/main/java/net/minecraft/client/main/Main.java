// Stand-in for Minecraft 1.20.1 (not served by any registry): the start class; loads the mod as Forge does, then runs the server level.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
	// Mods are looked for in this package (a resource path) on the class path.
	private static final String MOD_ROOT = "net/mcreator";
	// Vanilla holders register their objects under minecraft: when they initialise; missing ones are skipped.
	private static final String[] VANILLA = {"net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.effect.MobEffects",
			"net.minecraft.world.level.block.Blocks", "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.block.entity.BlockEntityType",
			"net.minecraft.world.item.Items", "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.CreativeModeTabs"};
	private static final ResourceLocation CREATIVE_TABS = new ResourceLocation("creative_mode_tab");
	private static final int TICKS = 100;
	// The mod's descriptor, as Forge reads it from the mod jar.
	private static final String DESCRIPTOR = "META-INF/mods.toml";
	private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

	// What the client part does for the host; it puts its own here when net.minecraft.client.Minecraft initialises.
	public interface Client {
		// Posts the client registration events (key mappings, renderers, layers, particle providers) on the mod bus.
		default void setup(IEventBus modBus) {
		}

		// Joins the started integrated server.
		default void join(MinecraftServer server) {
		}

		// One client tick.
		default void tick() {
		}

		// The server player behind the client's local player, or null.
		default ServerPlayer player() {
			return null;
		}

		// Opens on the client the menu the server opened for the local player.
		default void openMenu(int windowId, MenuType<?> type, Component title, FriendlyByteBuf data) {
		}

		// The server replaced a player on respawn; for the local player the client follows at once, as on the respawn packet.
		default void respawned(ServerPlayer player) {
		}
	}

	public static Client client = new Client() {
	};
	private static boolean started;
	private static Object mod;
	private static String modId;
	private static final List<Class<?>> subscribers = new ArrayList<>();
	private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
	private static MinecraftServer server;
	private static int ticks;

	/**
	 * Ignores args and runs a fixed tick count; Minecraft's Main parses args as launch options and
	 * starts the game client.
	 */
	public static void main(String[] args) {
		start();
		tick(TICKS);
		System.out.println(summary());
		server.m_7041_();
		ServerLifecycleHooks.setCurrentServer(null);
	}

	// Loads the mod and starts the server; later calls return at once.
	public static synchronized void start() {
		if (started)
			return;
		started = true;
		for (String name : VANILLA)
			initialise(name);
		List<Class<?>> classes = scan(Main.class.getClassLoader());
		modId = descriptorModId(Main.class.getClassLoader());
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod class under " + MOD_ROOT + " carries the id \"" + modId + "\" of " + DESCRIPTOR));
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try {
			mod = modClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct mod " + modClass.getName(), e.getCause() != null ? e.getCause() : e);
		}
		String modPackage = modClass.getPackageName() + ".";
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// The class must also lie in the @Mod class's package; Forge binds any matching
			// subscriber in the mod file.
			if (sub == null || !c.getName().startsWith(modPackage) || !(sub.modid().isEmpty() || sub.modid().equals(modId))
					|| !Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
				continue;
			(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
			subscribers.add(c);
		}
		for (IForgeRegistry<?> registry : ForgeRegistries.registries())
			modBus.post(new RegisterEvent(registry));
		modBus.post(new RegisterCapabilitiesEvent());
		EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
		modBus.post(attributes);
		attributes.getAttributes().forEach(DefaultAttributes::put);
		setup(modBus, new FMLCommonSetupEvent());
		initialise("net.minecraft.client.Minecraft");
		setup(modBus, new FMLClientSetupEvent());
		client.setup(modBus);
		IForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.registry(CREATIVE_TABS);
		// Each tab's contents, built as when a player opens the creative inventory: its own generator, then what mods add.
		for (CreativeModeTab tab : tabs.getValues()) {
			ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(ResourceKey.m_135788_(CREATIVE_TABS), tabs.getKey(tab));
			tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
			BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab, key);
			modBus.post(contents);
			tabContents.put(key, contents.getEntries());
		}
		server = newServer();
		ServerLifecycleHooks.setCurrentServer(server);
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		client.join(server);
	}

	// Runs n game ticks: one server tick, then one client tick, each.
	public static void tick(int n) {
		start();
		for (int i = 0; i < n; i++) {
			server.m_5705_(() -> true);
			client.tick();
			ticks++;
		}
	}

	public static Object mod() {
		return mod;
	}

	public static MinecraftServer server() {
		return server;
	}

	// The items the mods added to a creative tab through BuildCreativeModeTabContentsEvent.
	public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> tab) {
		return tabContents.getOrDefault(tab, List.of());
	}

	public static String summary() {
		String entries = ForgeRegistries.registries().stream()
				.map(r -> r.getRegistryName().m_135815_() + " " + modEntries(r))
				.filter(s -> !s.endsWith(" 0")).collect(Collectors.joining(", "));
		return "Loaded mod " + modId + " (id read from " + DESCRIPTOR + ", " + mod.getClass().getName() + ")\n  event subscribers bound: " + subscribers.size() + "\n  registry entries of the mod: "
				+ entries + "\n  game ticks run: " + ticks;
	}

	private static <V> long modEntries(IForgeRegistry<V> registry) {
		return registry.getValues().stream().filter(v -> modId.equals(registry.getKey(v).m_135827_())).count();
	}

	private static MinecraftServer newServer() {
		return new MinecraftServer();
	}

	private static void setup(IEventBus modBus, ParallelDispatchEvent event) {
		modBus.post(event);
		event.runEnqueuedWork();
	}

	private static void initialise(String className) {
		try {
			Class.forName(className, true, Main.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// not part of this build
		}
	}

	// The modId of the [[mods]] entry in the descriptor on the class path.
	private static String descriptorModId(ClassLoader loader) {
		try (InputStream in = loader.getResourceAsStream(DESCRIPTOR)) {
			if (in == null)
				throw new IllegalStateException("No " + DESCRIPTOR + " on the class path: Forge would not load the mod");
			// Takes the first modId line of the file; Forge reads every [[mods]] entry.
			Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!m.find())
				throw new IllegalStateException(DESCRIPTOR + " names no modId");
			return m.group(1);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + DESCRIPTOR, e);
		}
	}

	// Every class under MOD_ROOT in the class path's directories and jars, loaded without initialising it.
	private static List<Class<?>> scan(ClassLoader loader) {
		TreeSet<String> files = new TreeSet<>();
		try {
			// Only classes under MOD_ROOT are scanned; Forge scans every class of the mod file for
			// its annotations.
			for (URL url : Collections.list(loader.getResources(MOD_ROOT))) {
				if (url.openConnection() instanceof JarURLConnection jarUrl) {
					jarUrl.setUseCaches(false);
					try (JarFile jar = jarUrl.getJarFile()) {
						jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(MOD_ROOT + "/") && n.endsWith(".class")).forEach(files::add);
					}
				} else {
					Path dir = Path.of(url.toURI());
					Path root = dir;
					for (String ignored : MOD_ROOT.split("/"))
						root = root.getParent();
					Path classRoot = root;
					try (Stream<Path> walk = Files.walk(dir)) {
						walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> files.add(classRoot.relativize(p).toString().replace('\\', '/')));
					}
				}
			}
		} catch (IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("Cannot scan the class path for mods", e);
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String file : files) {
			try {
				classes.add(Class.forName(file.substring(0, file.length() - ".class".length()).replace('/', '.'), false, loader));
			} catch (ClassNotFoundException | LinkageError e) {
				// a class that cannot load here holds no subscriber
			}
		}
		return classes;
	}
}
