// Stand-in for Minecraft 1.20.1 (not served by any registry): runs the commands the mod issues (playsound); others are logged as unknown.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public class Commands {
	public final List<String> log = new ArrayList<>();

	/**
	 * Only playsound runs; other commands are just logged and return 0, whereas Minecraft runs
	 * them.
	 */
	public int m_230957_(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		log.add(line);
		String[] args = line.trim().split("\\s+");
		if (args.length >= 3 && args[0].equals("playsound"))
			return playsound(source, args);
		return 0;
	}

	public int performPrefixedCommand(CommandSourceStack source, String command) {
		return m_230957_(source, command);
	}

	private int playsound(CommandSourceStack source, String[] args) {
		SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(args[1]));
		SoundSource category = SoundSource.valueOf(args[2].toUpperCase());
		Vec3 at = source.m_81371_();
		double x = args.length > 6 ? coordinate(args[4], at.f_82479_) : at.f_82479_;
		double y = args.length > 6 ? coordinate(args[5], at.f_82480_) : at.f_82480_;
		double z = args.length > 6 ? coordinate(args[6], at.f_82481_) : at.f_82481_;
		float volume = args.length > 7 ? Float.parseFloat(args[7]) : 1.0F;
		float pitch = args.length > 8 ? Float.parseFloat(args[8]) : 1.0F;
		ServerLevel level = source.m_81372_();
		// Targets (args[3]) are ignored; Minecraft plays the sound only to the selected players.
		level.m_6263_(null, x, y, z, sound, category, volume, pitch);
		return 1;
	}

	private static double coordinate(String arg, double base) {
		if (arg.startsWith("~"))
			return base + (arg.length() > 1 ? Double.parseDouble(arg.substring(1)) : 0.0);
		return Double.parseDouble(arg);
	}
}
