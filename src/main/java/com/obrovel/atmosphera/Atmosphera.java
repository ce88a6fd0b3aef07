/*
 * Sets up the mod and its server-side entry points. init loads the config. The level-tick hook
 * forwards each tick to the weather driver and then to weather events, and the player hooks keep
 * body state in step with leaving and respawning. registerCommands builds /climate and
 * /atmosphera. The report prints ClimateReport's body and weather lines to the calling player. The
 * gamemaster-only subcommands force or release weather through WeatherSystem, or move the season
 * scale by rewriting seasonDayOffset in AtmosConfig and saving it to disk.
 */
package com.obrovel.atmosphera;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.obrovel.atmosphera.climate.Seasons;
import com.obrovel.atmosphera.player.BodyState;
import com.obrovel.atmosphera.weather.WeatherDriver;
import com.obrovel.atmosphera.weather.WeatherEvents;
import com.obrovel.atmosphera.weather.WeatherSystem;
import com.obrovel.atmosphera.weather.WeatherType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Общая инициализация Atmosphera, серверные хуки и команды.
 */
public final class Atmosphera {
    public static final String MOD_ID = "atmosphera";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private Atmosphera() {
    }

    /** Идентификатор {@code atmosphera:path}. */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Загружает конфиг. */
    public static void init() {
        AtmosConfig.load();
        LOGGER.info("Atmosphera: климат запущен");
    }

    // --- серверные хуки ---------------

    public static void onLevelTick(ServerLevel level) {
        WeatherDriver.tick(level);
        WeatherEvents.tick(level);
    }

    public static void onPlayerLeave(ServerPlayer player) {
        // Body state is keyed by the player's UUID and dropped when they leave, so it is not kept
        // for departed players.
        BodyState.remove(player.getUUID());
    }

    public static void onPlayerRespawn(ServerPlayer player, boolean fromDeath) {
        // После смерти температура тела — дело прошлой жизни
        if (fromDeath) BodyState.get(player.getUUID()).reset();
    }

    /**
     * /climate — отчет о климате; /atmosphera — тот же отчет и команды
     * управления погодой и сезоном.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /climate has no permission requirement and only runs the report, the same action as a
        // bare /atmosphera.
        dispatcher.register(Commands.literal("climate").executes(ctx -> report(ctx)));

        dispatcher.register(Commands.literal("atmosphera")
                .executes(ctx -> report(ctx))
                .then(Commands.literal("weather")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("auto").executes(ctx -> {
                            // "auto" clears any forced weather in the command source's level.
                            WeatherSystem.clearForce(ctx.getSource().getLevel());
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.atmosphera.weather.auto"), true);
                            return 1;
                        }))
                        .then(Commands.argument("type", StringArgumentType.word())
                                .suggests((ctx, b) -> {
                                    // Every weather id is offered except NONE, which forceWeather
                                    // also rejects.
                                    for (WeatherType t : WeatherType.values())
                                        if (t != WeatherType.NONE) b.suggest(t.id);
                                    return b.buildFuture();
                                })
                                .executes(ctx -> forceWeather(ctx, 10))
                                .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 1440))
                                        .executes(ctx -> forceWeather(ctx,
                                                IntegerArgumentType.getInteger(ctx, "minutes"))))))
                .then(Commands.literal("season")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("season", StringArgumentType.greedyString())
                                .suggests((ctx, b) -> {
                                    // Only English names are suggested, but setSeason also accepts
                                    // the Russian names and "fall".
                                    for (String n : new String[]{"spring", "summer", "autumn", "winter"}) b.suggest(n);
                                    return b.buildFuture();
                                })
                                .executes(ctx -> setSeason(ctx)))));
    }

    private static int report(CommandContext<CommandSourceStack> ctx) {
        // A console or other non-player source gets a single message and result 0, because the
        // report reads that player's body state.
        ServerPlayer p = ctx.getSource().getPlayer();
        if (p == null) {
            ctx.getSource().sendSuccess(() -> Component.literal("Only players can use this"), false);
            return 0;
        }
        // Body lines come first, then weather lines, each as a separate chat message rather than
        // on the action bar.
        for (Component t : ClimateReport.body(ctx.getSource().getLevel(), p))
            p.displayClientMessage(t, false);
        for (Component t : ClimateReport.weather(ctx.getSource().getLevel(), p))
            p.displayClientMessage(t, false);
        return 1;
    }

    private static int forceWeather(CommandContext<CommandSourceStack> ctx, int minutes) {
        String id = StringArgumentType.getString(ctx, "type");
        WeatherType t = WeatherType.byId(id);
        // An id that byId cannot resolve, or NONE, is refused with the typed id echoed back.
        if (t == null || t == WeatherType.NONE) {
            ctx.getSource().sendFailure(Component.translatable("command.atmosphera.weather.unknown", id));
            return 0;
        }
        // Minutes become ticks at 1200 per minute (20 ticks a second), in long arithmetic, so 1440
        // minutes gives 1,728,000 ticks.
        WeatherSystem.force(ctx.getSource().getLevel(), t, minutes * 1200L);
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.atmosphera.weather.set", Component.translatable(t.key()), minutes), true);
        return 1;
    }

    private static int setSeason(CommandContext<CommandSourceStack> ctx) {
        String name = StringArgumentType.getString(ctx, "season");
        // Names are matched without regard to case; anything unlisted yields -1.
        int idx = switch (name.toLowerCase()) {
            case "spring", "весна" -> Seasons.SPRING;
            case "summer", "лето" -> Seasons.SUMMER;
            case "autumn", "fall", "осень" -> Seasons.AUTUMN;
            case "winter", "зима" -> Seasons.WINTER;
            default -> -1;
        };
        AtmosConfig cfg = AtmosConfig.INSTANCE;
        if (idx < 0) {
            ctx.getSource().sendFailure(Component.translatable("command.atmosphera.season.unknown", name));
            return 0;
        }
        if (cfg.seasonsFromRealDate) {
            // При сезонах по реальной дате сдвиг не используется
            ctx.getSource().sendFailure(Component.translatable("command.atmosphera.season.realdate"));
            return 0;
        }
        // Подбираем сдвиг шкалы так, чтобы текущий день попал в выбранный сезон
        long yearDays = 4L * cfg.seasonLengthDays;
        // nowDay is the position inside one year in days: dayTime is wrapped modulo a year of
        // ticks at 24000 per day, e.g. length 8 gives a 32-day year and dayTime 100000 gives about
        // 4.17.
        double nowDay = Math.floorMod(ctx.getSource().getLevel().getDayTime(), yearDays * 24000L) / 24000.0;
        // полдня от начала выбранного сезона
        double targetDay = idx * cfg.seasonLengthDays + 0.5;
        // Worked example for summer with an 8-day season and nowDay 4.17: target 8.5, round(4.33)
        // is 4, so the offset is 4. floorMod keeps the offset in 0 to yearDays-1 when the target
        // lies before today: winter at day 30 gives round(-5.5) = -5, stored as 27.
        cfg.seasonDayOffset = (int) Math.floorMod(Math.round(targetDay - nowDay), yearDays);
        // The offset is saved at once so it survives a restart.
        AtmosConfig.save();
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.atmosphera.season.set",
                Component.translatable("season.atmosphera." + idx)), true);
        return 1;
    }
}
