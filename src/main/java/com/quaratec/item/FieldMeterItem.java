/*
 * Acts as a meter in two ways. While it is held in either hand, inventoryTick runs on the server
 * every tenth game tick. It samples MagneticField at the player's eyes and reports the sampled
 * strength and polarity, or the Earth field when the sample is not significant. It appends an
 * anomaly grade from a count of magnetite ore around the player and shows the result on the action
 * bar. Right-clicking a MagnetBlockEntity instead sends that magnet's stats as chat lines and
 * plays a beep, and formatTesla renders the strengths in both paths.
 */
package com.quaratec.item;

import com.quaratec.block.MagnetBlockEntity;
import com.quaratec.magnet.MagneticField;
import com.quaratec.registry.ModBlocks;
import com.quaratec.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Reads out the magnetic field at a point, or the stats of a clicked magnet. */
public class FieldMeterItem extends Item {

    public FieldMeterItem(Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Returns early on the client, for non-player holders, and on every tick whose game time
        // is not a multiple of 10.
        if (level.isClientSide || !(entity instanceof Player player) || level.getGameTime() % 10 != 0) return;
        // Identity comparison: only this exact stack held in a hand counts, so a meter in any
        // other inventory slot stays silent.
        if (player.getMainHandItem() != stack && player.getOffhandItem() != stack) return;
        MagneticField.Sample sample = MagneticField.sample(level, player.getEyePosition());
        MutableComponent message;
        if (sample.significant()) {
            message = Component.translatable("message.magnetism.meter_field",
                    formatTesla(sample.tesla()), sample.polarity().displayName());
        } else {
            message = Component.translatable("message.magnetism.meter_earth", formatTesla(MagneticField.EARTH_FIELD));
        }
        // Anomaly: count magnetite ore blocks nearby
        int ore = countMagnetiteOre(level, player.blockPosition());
        if (ore > 0) {
            // Grades the ore count: 1 to 3 is weak, 4 to 10 moderate and 11 or more strong; the
            // word becomes the end of the translation key.
            String key = ore > 10 ? "strong" : ore > 3 ? "moderate" : "weak";
            message.append(Component.literal("  |  ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.translatable("message.magnetism.meter_anomaly." + key)
                            .withStyle(ChatFormatting.GOLD));
        }
        // The true flag puts the readout on the action bar rather than in chat, so the repeated
        // updates do not fill the chat log.
        player.displayClientMessage(message, true);
    }

    /** Scans a 13³ cube around the position for magnetite ore blocks. */
    private static final int ANOMALY_RADIUS = 6;

    private static int countMagnetiteOre(Level level, BlockPos center) {
        int count = 0;
        // betweenClosed includes both corners, so the cube spans 13 blocks on each axis and reads
        // 2197 block states on every sampling tick.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-ANOMALY_RADIUS, -ANOMALY_RADIUS, -ANOMALY_RADIUS),
                center.offset(ANOMALY_RADIUS, ANOMALY_RADIUS, ANOMALY_RADIUS))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(ModBlocks.MAGNETITE_ORE.get())
                    || state.is(ModBlocks.DEEPSLATE_MAGNETITE_ORE.get())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        // Any block without a magnet block entity returns PASS, so normal block interaction goes
        // ahead.
        if (!(level.getBlockEntity(ctx.getClickedPos()) instanceof MagnetBlockEntity magnet)) {
            return InteractionResult.PASS;
        }
        // Chat lines and sound happen only on the server; player can be null when the use does not
        // come from a player, and then nothing is sent.
        if (!level.isClientSide && player != null) {
            player.sendSystemMessage(magnet.getBlockState().getBlock().getName().withStyle(ChatFormatting.YELLOW));
            player.sendSystemMessage(Component.translatable("message.magnetism.meter_pole",
                    magnet.polarity().displayName(), Component.translatable("direction.magnetism." + magnet.facing().getSerializedName())));
            // The range is printed with one decimal place next to the formatted strength.
            player.sendSystemMessage(Component.translatable("message.magnetism.meter_strength",
                    formatTesla(magnet.strength()), String.format("%.1f", magnet.range())));
            // The cone angle is rounded to a whole number and shown with the current and maximum
            // pole piece counts.
            player.sendSystemMessage(Component.translatable("goggles.magnetism.magnet_cone",
                    Math.round(magnet.coneAngle()), magnet.polePieces(), MagnetBlockEntity.MAX_POLE_PIECES));
            player.sendSystemMessage(Component.translatable("goggles.magnetism.magnet_target",
                    Component.translatable(magnet.target().getTranslationKey())));
            // A null player sends the beep to everyone nearby, the user included.
            level.playSound(null, ctx.getClickedPos(), ModSounds.FIELD_METER_BEEP.get(), SoundSource.PLAYERS, 0.6F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Formats a field strength with an SI prefix, from tesla down to microtesla. */
    public static String formatTesla(double tesla) {
        // The thresholds pick the unit: 1.5 gives "1.50 T", 0.05 gives "50 mT" and 0.00005 gives
        // "50 µT". Values below 0.001, including zero and negatives, all take the microtesla
        // branch.
        if (tesla >= 1.0) return String.format("%.2f T", tesla);
        if (tesla >= 0.001) return String.format("%.0f mT", tesla * 1_000.0);
        return String.format("%.0f \u00b5T", tesla * 1_000_000.0);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.magnetism.field_meter").withStyle(ChatFormatting.GRAY));
    }
}
