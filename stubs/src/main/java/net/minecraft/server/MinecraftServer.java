// Stand-in for Minecraft's MinecraftServer: the game test server's levels belong to one.
package net.minecraft.server;

public class MinecraftServer {
}
