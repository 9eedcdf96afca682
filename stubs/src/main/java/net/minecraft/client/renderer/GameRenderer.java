// Stand-in for Minecraft 1.20.1 (not served by any registry): picks what the crosshair is on, and renders one frame (nothing is drawn).
package net.minecraft.client.renderer;

import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;

/**
 * Picks the crosshair target and runs one frame's events and calls without drawing the world.
 */
public class GameRenderer {
	/**
	 * One reach for blocks and entities in every game mode; the game takes reach from the game
	 * mode and, outside creative, turns entity hits beyond 3 blocks into a miss.
	 */
	private static final double REACH = 4.5;
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Camera m_109153_() {
		return mainCamera;
	}

	// Sets the hit result: the block or entity under the crosshair within reach of the player's eye.
	public void m_109087_(float partialTick) {
		Entity viewer = minecraft.f_91074_;
		if (viewer == null || minecraft.f_91073_ == null)
			return;
		Vec3 eye = viewer.m_20299_(partialTick);
		Vec3 view = viewer.m_20252_(partialTick);
		Vec3 end = eye.m_82549_(view.m_82490_(REACH));
		BlockHitResult block = minecraft.f_91073_.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, viewer));
		double best = block.m_6662_() == HitResult.Type.MISS ? REACH * REACH : eye.m_82557_(block.m_82450_());
		Entity hit = null;
		Vec3 hitPos = null;
		AABB area = viewer.m_20191_().m_82369_(view.m_82490_(REACH)).m_82400_(1.0);
		for (Entity candidate : minecraft.f_91073_.m_6249_(viewer, area, e -> !e.m_5833_() && e.m_6087_())) {
			AABB box = candidate.m_20191_();
			Optional<Vec3> clip = box.m_82371_(eye, end);
			if (box.m_82390_(eye)) {
				if (best >= 0.0) {
					hit = candidate;
					hitPos = clip.orElse(eye);
					best = 0.0;
				}
			} else if (clip.isPresent()) {
				double d = eye.m_82557_(clip.get());
				if (d < best || best == 0.0) {
					if (candidate.m_20201_() == viewer.m_20201_()) {
						if (best == 0.0) {
							hit = candidate;
							hitPos = clip.get();
						}
					} else {
						hit = candidate;
						hitPos = clip.get();
						best = d;
					}
				}
			}
		}
		minecraft.f_91077_ = hit != null ? new EntityHitResult(hit, hitPos) : block;
	}

	// One frame: camera and its angles event, the level, the first-person hands, the HUD event and the screen.
	public void render(float partialTick) {
		if (minecraft.f_91073_ == null || minecraft.f_91074_ == null)
			return;
		CameraType type = minecraft.f_91066_.m_92176_();
		mainCamera.m_90575_(minecraft.f_91073_, minecraft.f_91074_, type != CameraType.FIRST_PERSON, type == CameraType.THIRD_PERSON_FRONT, partialTick);
		ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick, mainCamera.m_90590_(), mainCamera.m_90589_(), 0.0F);
		MinecraftForge.EVENT_BUS.post(angles);
		mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
		PoseStack poseStack = new PoseStack();
		poseStack.m_252781_(Axis.f_252529_.m_252977_(angles.getRoll()));
		poseStack.m_252781_(Axis.f_252403_.m_252977_(mainCamera.m_90589_()));
		poseStack.m_252781_(Axis.f_252436_.m_252977_(mainCamera.m_90590_() + 180.0F));
		minecraft.f_91060_.m_109599_(poseStack, partialTick, mainCamera);
		MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
		if (type == CameraType.FIRST_PERSON && !minecraft.f_91066_.f_92062_)
			renderHands(new PoseStack(), buffers, partialTick);
		GuiGraphics graphics = new GuiGraphics(minecraft, buffers);
		if (!minecraft.f_91066_.f_92062_)
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(minecraft.m_91268_(), graphics, partialTick));
		if (minecraft.f_91080_ != null)
			minecraft.f_91080_.m_88315_(graphics, 0, 0, partialTick);
		buffers.m_109911_();
	}

	private void renderHands(PoseStack poseStack, MultiBufferSource.BufferSource buffers, float partialTick) {
		int light = LevelRenderer.m_109541_(minecraft.f_91073_, minecraft.f_91074_.m_20183_());
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = minecraft.f_91074_.m_21120_(hand);
			if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, stack)) || stack.m_41619_())
				continue;
			ItemDisplayContext context = hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
			poseStack.m_85836_();
			// Every held non-empty item goes to its custom renderer with no arm, bob or swing
			// transform; the game uses that renderer only for items whose model is built in, and
			// draws the bare arm for an empty hand.
			IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, context, poseStack, buffers, light, OverlayTexture.f_118083_);
			poseStack.m_85849_();
		}
	}
}
