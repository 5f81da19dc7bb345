// Stand-in for CraftBukkit's CraftItemStack, which no registry here serves: only what this plugin calls.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** A Bukkit item backed by the server's own item stack. */
public class CraftItemStack extends ItemStack {

	private final net.minecraft.server.v1_8_R3.ItemStack handle;

	private CraftItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) {
		super(handle.item);
		this.handle = handle;
	}

	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
		net.minecraft.server.v1_8_R3.ItemStack copy = new net.minecraft.server.v1_8_R3.ItemStack(item);
		if (item instanceof CraftItemStack) {
			copy.setTag(((CraftItemStack) item).handle.getTag());
		}
		return copy;
	}

	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack handle) {
		return new CraftItemStack(handle);
	}

	@Override
	public String toString() {
		return super.toString() + (handle.hasTag() ? " " + handle.getTag() : "");
	}
}
