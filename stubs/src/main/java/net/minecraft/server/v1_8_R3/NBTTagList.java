// Stand-in for the Minecraft server's own classes, which no registry here serves: only what this plugin calls.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;

public class NBTTagList extends NBTBase {

	private final ArrayList<NBTBase> list = new ArrayList<>();

	@Override
	public String toString() {
		return list.toString();
	}
}
