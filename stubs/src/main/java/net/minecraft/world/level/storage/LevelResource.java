// Stand-in for Minecraft 1.20.1 (not served by any registry): named places inside a world's save folder.
package net.minecraft.world.level.storage;

public class LevelResource {
	public static final LevelResource f_78176_ = new LevelResource("playerdata");
	private final String id;

	private LevelResource(String id) {
		this.id = id;
	}

	public String m_78187_() {
		return id;
	}

	@Override
	public String toString() {
		return "/" + id;
	}
}
