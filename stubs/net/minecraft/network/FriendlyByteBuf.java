// Stand-in for Minecraft 1.21.1 FriendlyByteBuf: a netty ByteBuf with game-value helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

// Netty's public view over another buffer: the same bytes, with this object's own read/write indices.
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[ByteBufCodecs.VAR_INT.decode(this)]; }
    public FriendlyByteBuf writeEnum(Enum<?> value) { ByteBufCodecs.VAR_INT.encode(this, value.ordinal()); return this; }
}
