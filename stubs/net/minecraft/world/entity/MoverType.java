// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.MoverType: a plain replacement written from the mod's callers.
package net.minecraft.world.entity;

public enum MoverType { SELF }
