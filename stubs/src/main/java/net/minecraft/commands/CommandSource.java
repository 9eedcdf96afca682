// Stand-in for Minecraft 1.20.1 (not served by any registry): something that receives command output.
package net.minecraft.commands;

public interface CommandSource {
	CommandSource f_80164_ = new CommandSource() {
	};
	CommandSource NULL = f_80164_;
}
