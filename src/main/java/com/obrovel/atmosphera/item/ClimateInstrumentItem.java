/*
 * An item that, when used on the server, prints each line of a ClimateReport to the player's chat.
 * A barometer shows the weather report and a thermometer the body report. It then puts the used
 * stack on a 20-tick cooldown.
 */
package com.obrovel.atmosphera.item;

import com.obrovel.atmosphera.ClimateReport;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Right-click to print a climate report in chat: the barometer shows the weather report, the
 * thermometer the body report.
 */
public class ClimateInstrumentItem extends Item {
    private final boolean barometer;

    public ClimateInstrumentItem(Item.Properties properties, boolean barometer) {
        super(properties);
        this.barometer = barometer;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Both casts must succeed, so the client side prints nothing and sets no cooldown.
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) {
            for (Component line : barometer ? ClimateReport.weather(sl, sp) : ClimateReport.body(sl, sp)) {
                // Passing false sends each line to chat rather than to the action bar.
                sp.displayClientMessage(line, false);
            }
            // Short cooldown between readings.
            player.getCooldowns().addCooldown(player.getItemInHand(hand), 20);
        }
        // SUCCESS is returned on both sides, including the client where nothing was done.
        return InteractionResult.SUCCESS;
    }
}
