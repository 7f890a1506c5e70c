// Stand-in for Minecraft 1.21.1 InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Lacks the game's SUCCESS_NO_ITEM_USED.
     */
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL; }
    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
