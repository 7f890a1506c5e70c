/*
 * Two-valued magnetic polarity carrying a serialized name, a chat color and a packed RGB particle
 * color. sign() gives the +1/−1 that MagneticField uses to net the contributions of sources. CODEC
 * stores a polarity by its name, and STREAM_CODEC sends it as one boolean.
 */
package com.quaratec.magnet;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/** Magnetic polarity, with its chat and particle colors. */
public enum Polarity implements StringRepresentable {
    NORTH("north", ChatFormatting.RED, 0xE03A3A),
    SOUTH("south", ChatFormatting.BLUE, 0x3A6AE0);

    public static final Codec<Polarity> CODEC = StringRepresentable.fromEnum(Polarity::values);
    /**
     * True means NORTH and false means SOUTH, which relies on there being just two constants.
     */
    public static final StreamCodec<ByteBuf, Polarity> STREAM_CODEC = ByteBufCodecs.BOOL.map(
            n -> n ? NORTH : SOUTH,
            p -> p == NORTH);

    private final String name;
    private final ChatFormatting chatColor;
    /**
     * Packed as 0xRRGGBB; MagnetEffects.dust splits it into channels.
     */
    private final int rgb;

    Polarity(String name, ChatFormatting chatColor, int rgb) {
        this.name = name;
        this.chatColor = chatColor;
        this.rgb = rgb;
    }

    public Polarity opposite() {
        return this == NORTH ? SOUTH : NORTH;
    }

    /** +1 for north, −1 for south: the sign on the field. */
    public int sign() {
        return this == NORTH ? 1 : -1;
    }

    public int rgb() {
        return rgb;
    }

    public Component displayName() {
        // NORTH gives the key "polarity.magnetism.north", styled red.
        return Component.translatable("polarity.magnetism." + name).withStyle(chatColor);
    }

    @Override
    public String getSerializedName() {
        // CODEC writes and reads this lower-case name.
        return name;
    }
}
