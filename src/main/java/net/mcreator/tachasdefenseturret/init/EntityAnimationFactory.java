/*
 * On each living-entity tick, passes a pending animation name to whichever of the thirteen listed
 * entity types is being ticked. The name comes from getSyncedAnimation and is copied into the
 * entity's animationprocedure field. The ANIMATION key is then written back to "undefined" through
 * m_135381_ on the object that m_20088_ returns. Any value other than "undefined" is taken as a
 * request. After a request is taken, later ticks read "undefined" at that key until something
 * writes a new name.
 */
package net.mcreator.tachasdefenseturret.init;

import net.mcreator.tachasdefenseturret.entity.BasicturretEntity;
import net.mcreator.tachasdefenseturret.entity.DoublemortarturretEntity;
import net.mcreator.tachasdefenseturret.entity.DroneEntity;
import net.mcreator.tachasdefenseturret.entity.FeedstripblowgunturretEntity;
import net.mcreator.tachasdefenseturret.entity.FirethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.HelicopterEntity;
import net.mcreator.tachasdefenseturret.entity.Helicoptermodel2Entity;
import net.mcreator.tachasdefenseturret.entity.IcethrowerturretEntity;
import net.mcreator.tachasdefenseturret.entity.RapidarrowturretEntity;
import net.mcreator.tachasdefenseturret.entity.RocketturretEntity;
import net.mcreator.tachasdefenseturret.entity.ShieldturretEntity;
import net.mcreator.tachasdefenseturret.entity.SniperballistaEntity;
import net.mcreator.tachasdefenseturret.entity.TorchturretEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on both sides, so the server also resets the synced value after a request and a
 * repeated name plays again.
 */
@Mod.EventBusSubscriber
public class EntityAnimationFactory {
    /**
     * Forge posts this event for every ticking living entity, so the instanceof chain runs for all
     * of them, not only these types. An entity that matches none of the checks passes through
     * unchanged.
     */
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        // If either the event or its entity is null, the handler does nothing.
        if (event != null && event.getEntity() != null) {
            // Each type has its own if rather than else-if, so an entity that passes several
            // instanceof tests is handled once by each matching block. The blocks differ only in
            // the type and in which class's ANIMATION constant is reset.
            if (event.getEntity() instanceof RapidarrowturretEntity rapidarrowturret) {
                String anim = rapidarrowturret.getSyncedAnimation();
                // The match is an exact, case-sensitive equals against the literal "undefined".
                if (!anim.equals("undefined")) {
                    // The name is already held in anim, so resetting the key first loses nothing.
                    // For example, if "shoot" is read, the key then holds "undefined" and
                    // animationprocedure becomes "shoot".
                    rapidarrowturret.m_20088_().m_135381_(RapidarrowturretEntity.ANIMATION, "undefined");
                    // This handler only sets animationprocedure and never clears it, so the last
                    // name taken stays there until the next request.
                    rapidarrowturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof SniperballistaEntity sniperballista) {
                String anim = sniperballista.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    sniperballista.m_20088_().m_135381_(SniperballistaEntity.ANIMATION, "undefined");
                    sniperballista.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof ShieldturretEntity shieldturret) {
                String anim = shieldturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    shieldturret.m_20088_().m_135381_(ShieldturretEntity.ANIMATION, "undefined");
                    shieldturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof RocketturretEntity rocketturret) {
                String anim = rocketturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    rocketturret.m_20088_().m_135381_(RocketturretEntity.ANIMATION, "undefined");
                    rocketturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof BasicturretEntity basicturret) {
                String anim = basicturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    basicturret.m_20088_().m_135381_(BasicturretEntity.ANIMATION, "undefined");
                    basicturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof DoublemortarturretEntity doublemortarturret) {
                String anim = doublemortarturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    doublemortarturret.m_20088_().m_135381_(DoublemortarturretEntity.ANIMATION, "undefined");
                    doublemortarturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof TorchturretEntity torchturret) {
                String anim = torchturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    torchturret.m_20088_().m_135381_(TorchturretEntity.ANIMATION, "undefined");
                    torchturret.animationprocedure = anim;
                }
            }
            // The helicopter and drone types use the same handoff, each keyed on its own class's
            // ANIMATION constant.
            if (event.getEntity() instanceof HelicopterEntity helicopter) {
                String anim = helicopter.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    helicopter.m_20088_().m_135381_(HelicopterEntity.ANIMATION, "undefined");
                    helicopter.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof Helicoptermodel2Entity helicoptermodel2) {
                String anim = helicoptermodel2.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    helicoptermodel2.m_20088_().m_135381_(Helicoptermodel2Entity.ANIMATION, "undefined");
                    helicoptermodel2.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof DroneEntity drone) {
                String anim = drone.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    drone.m_20088_().m_135381_(DroneEntity.ANIMATION, "undefined");
                    drone.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof FeedstripblowgunturretEntity feedstripblowgunturret) {
                String anim = feedstripblowgunturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    feedstripblowgunturret.m_20088_().m_135381_(FeedstripblowgunturretEntity.ANIMATION, "undefined");
                    feedstripblowgunturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof IcethrowerturretEntity icethrowerturret) {
                String anim = icethrowerturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    icethrowerturret.m_20088_().m_135381_(IcethrowerturretEntity.ANIMATION, "undefined");
                    icethrowerturret.animationprocedure = anim;
                }
            }
            if (event.getEntity() instanceof FirethrowerturretEntity firethrowerturret) {
                String anim = firethrowerturret.getSyncedAnimation();
                if (!anim.equals("undefined")) {
                    firethrowerturret.m_20088_().m_135381_(FirethrowerturretEntity.ANIMATION, "undefined");
                    firethrowerturret.animationprocedure = anim;
                }
            }
        }
    }
}
