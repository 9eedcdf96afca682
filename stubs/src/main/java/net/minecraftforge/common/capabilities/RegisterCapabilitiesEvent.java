// Stand-in for Forge 1.20.1 (not served by any registry): mods name the capability types they use (mod bus).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
}
