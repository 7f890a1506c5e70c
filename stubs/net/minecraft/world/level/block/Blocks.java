// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and its tests name, registered as minecraft:<id>.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().replaceable().noCollission().noLootTable()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().noLootTable()));
    /**
     * These blocks all get default Properties, without the strength, sound and tool rules the game
     * gives them.
     */
    public static final Block IRON_ORE = register("iron_ore"), DEEPSLATE_IRON_ORE = register("deepslate_iron_ore"), RAW_IRON_BLOCK = register("raw_iron_block"),
            IRON_BLOCK = register("iron_block"), COPPER_BLOCK = register("copper_block"), DEEPSLATE_TILES = register("deepslate_tiles");
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of()));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of().noCollission()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    public static final Block POWERED_RAIL = register("powered_rail", new PoweredRailBlock(Properties.of().noCollission(), true));

    private static Block register(String id) { return register(id, new Block(Properties.of())); }
    private static Block register(String id, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block); }
}
