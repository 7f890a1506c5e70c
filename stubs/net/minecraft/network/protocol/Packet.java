// Stand-in for Minecraft 1.21.1 Packet: a network packet (never sent: there is no network).
package net.minecraft.network.protocol;

public interface Packet<T> {}
