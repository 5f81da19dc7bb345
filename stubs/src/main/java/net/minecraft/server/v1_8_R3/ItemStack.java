// Stand-in for the Minecraft server's own classes, which no registry here serves: only what this plugin calls.
package net.minecraft.server.v1_8_R3;

public class ItemStack {

	/** What this stand-in keeps of the item besides its tag. */
	public final org.bukkit.inventory.ItemStack item;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		this.item = new org.bukkit.inventory.ItemStack(item);
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
