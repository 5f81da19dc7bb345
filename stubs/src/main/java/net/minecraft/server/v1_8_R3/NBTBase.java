// Stand-in for the Minecraft server's own classes, which no registry here serves: only what this plugin calls.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
}
