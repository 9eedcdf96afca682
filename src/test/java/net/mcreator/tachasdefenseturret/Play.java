package net.mcreator.tachasdefenseturret;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// What a player does, through the start: the shared steps of the job tests.
final class Play {
	private Play() {
	}

	/**
	 * Calls Main.start() on every access, so any helper can be the first call of a test.
	 */
	static Minecraft mc() {
		Main.start();
		return Minecraft.m_91087_();
	}

	// The server's copy of the local player "Dev".
	static ServerPlayer dev() {
		return mc().serverPlayer();
	}

	static ServerLevel level() {
		mc();
		return Main.server().m_129783_();
	}

	static void tick(int n) {
		Main.tick(n);
	}

	// Runs game ticks until the condition holds; fails after max ticks.
	static int tickUntil(int max, BooleanSupplier done, String what) {
		// Counts from 1, so the returned value is the tick on which the condition first held; it
		// is checked after each tick, never before the first.
		for (int i = 1; i <= max; i++) {
			Main.tick(1);
			if (done.getAsBoolean())
				return i;
		}
		// fail throws, so this return only satisfies the int result.
		return fail("not within " + max + " ticks: " + what);
	}

	// A second player joining the server (it has no client of its own).
	static ServerPlayer join(String name) {
		mc();
		return Main.server().m_6846_().placeNewPlayer(name);
	}

	static void moveTo(Entity entity, double x, double y, double z) {
		// Keeps the entity's current yaw and pitch.
		entity.m_7678_(x, y, z, entity.m_146908_(), entity.m_146909_());
	}

	// Puts a stack in the player's selected hotbar slot.
	static ItemStack hold(ServerPlayer player, ItemLike item, int count) {
		ItemStack stack = new ItemStack(item, count);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	// Right-clicks the given face of a block with what the player holds, as the server handles the click.
	static InteractionResult useOn(ServerPlayer player, BlockPos clicked, Direction face) {
		// The hit point is the centre of the clicked face, e.g. UP on (0, 64, 0) gives (0.5, 65.0,
		// 0.5).
		Vec3 at = Vec3.m_82512_(clicked).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
		return player.f_8941_.m_7179_(player, player.m_284548_(), player.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(at, face, clicked, false));
	}

	// Places the block item on top of the block below pos, as the player.
	static void place(ServerPlayer player, ItemLike blockItem, BlockPos pos) {
		hold(player, blockItem, 1);
		// Clicks the top of the block below, so the new block lands at pos; if pos is still air
		// afterwards the test fails.
		useOn(player, pos.m_7495_(), Direction.UP);
		if (player.m_9236_().m_8055_(pos).m_60795_())
			fail("nothing placed at " + pos);
	}

	// Summons a mob as the summon command does: at the position, with its spawn finalised.
	static <T extends Entity> T summon(EntityType<T> type, double x, double y, double z) {
		ServerLevel level = level();
		T entity = type.m_20615_(level);
		entity.m_7678_(x, y, z, 0.0F, 0.0F);
		if (entity instanceof Mob mob)
			mob.m_6518_(level, new DifficultyInstance(Difficulty.NORMAL), MobSpawnType.COMMAND, null, null);
		// The entity is added only after its position and spawn setup, so it enters the world
		// already placed.
		level.m_7967_(entity);
		return entity;
	}

	// Turns the local player's view toward a point; the next client tick sends it to the server.
	static void look(Vec3 at) {
		mc().f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, at);
	}

	// Presses a key for one game tick.
	static void press(KeyMapping key) {
		// Releases only after a tick, so the key counts as held for exactly one tick.
		key.press();
		tick(1);
		key.release();
	}

	static Entity clientCopy(Entity serverEntity) {
		// Finds the client entity by the server entity's id; null when the client has none with
		// that id yet.
		return mc().f_91073_.m_6815_(serverEntity.m_19879_());
	}
}
