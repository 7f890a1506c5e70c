// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.Packet: a network packet (never sent: there is no network).
package net.minecraft.network.protocol;

public interface Packet<T> {}
