// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;

import standin.game.LoaderHooks;

/** The single-player client: a level mirroring the server's, the local player, sounds and frames. */
public class Minecraft {
    /** One rendered frame: the fog after the listeners, its colour, and the GUI drawn. */
    public record Frame(FogData fog, float[] fogColor, GuiGraphics gui) {}

    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    /** The overworld's clear-sky fog colour at full daylight (0xC0D8FF). */
    private static final float SKY_R = 0xC0 / 255f, SKY_G = 0xD8 / 255f, SKY_B = 0xFF / 255f;

    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final Font font = new Font();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final SoundManager soundManager = new SoundManager();
    private final BlockColors blockColors = new BlockColors();
    private ServerLevel server;
    private final LoaderHooks hooks;
    private boolean paused;
    private int heard;

    private Minecraft(LoaderHooks hooks) { this.hooks = hooks; }

    public static Minecraft getInstance() { return instance; }

    /** Builds the client (before the mods load, as the game does) and makes it the instance. */
    public static Minecraft create(LoaderHooks hooks) {
        instance = new Minecraft(hooks);
        return instance;
    }

    /** Joins the single-player world: the client level mirrors the server level. */
    public void joinWorld(ServerLevel server) {
        this.server = server;
        this.level = new ClientLevel(server);
        this.heard = server.sounds.size();
    }

    /** The server player joins: the local player mirrors it. */
    public LocalPlayer setPlayer(ServerPlayer serverPlayer) {
        player = new LocalPlayer(level, serverPlayer);
        level.players().clear();
        level.players().add(player);
        return player;
    }

    public SoundManager getSoundManager() { return soundManager; }
    public BlockColors getBlockColors() { return blockColors; }
    public boolean isPaused() { return paused; }
    public void setPaused(boolean paused) { this.paused = paused; }

    /** One client tick: the level and sounds step unless paused, then the tick-end listeners run. */
    public void tick() {
        if (!paused) {
            if (level != null) level.mirrorWeather(server);
            if (level != null && player != null) hearServerSounds();
            soundManager.tick();
        }
        hooks.clientTickPost();
    }

    /** The sounds the server played since the last tick, within hearing (16 blocks a unit of volume). */
    private void hearServerSounds() {
        for (; heard < server.sounds.size(); heard++) {
            Level.PlayedSound s = server.sounds.get(heard);
            double dx = s.x() - player.getX(), dy = s.y() - player.getY(), dz = s.z() - player.getZ();
            double range = 16.0 * Math.max(1f, s.volume());
            if (dx * dx + dy * dy + dz * dz <= range * range)
                soundManager.play(new SimpleSoundInstance(SoundEvent.createVariableRangeEvent(s.sound()), s.source(),
                        s.volume(), s.pitch(), RandomSource.create(), s.x(), s.y(), s.z()));
        }
    }

    /**
     * One frame: open-air fog out to the render distance and the sky's fog colour by daylight, rain and
     * thunder, each handed to the listeners, then the GUI. Without a level there is no fog (both are null).
     */
    public Frame renderFrame(float partialTick) {
        FogData fog = null;
        float[] color = null;
        if (level != null) {
            float distance = options.renderDistance * 16f;
            fog = new FogData();
            fog.environmentalStart = 0f;
            fog.environmentalEnd = distance;
            fog.renderDistanceStart = 0f;
            fog.renderDistanceEnd = distance;
            fog.skyEnd = distance;
            fog.cloudEnd = distance;
            hooks.renderFog(FogType.ATMOSPHERIC, fog, partialTick);
            float day = daylight(partialTick);
            // Rain and thunder darken the sky's colour, blue a little less.
            float rain = level.getRainLevel(partialTick), storm = 1f - level.getThunderLevel(partialTick) * 0.5f;
            float rg = (1f - rain * 0.5f) * storm, b = (1f - rain * 0.4f) * storm;
            color = hooks.computeFogColor(SKY_R * (day * 0.94f + 0.06f) * rg, SKY_G * (day * 0.94f + 0.06f) * rg,
                    SKY_B * (day * 0.91f + 0.09f) * b, partialTick);
        }
        GuiGraphics gui = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        hooks.renderGui(gui, DeltaTracker.of(partialTick));
        return new Frame(fog, color, gui);
    }

    /** Sun brightness 0..1 from the sun's angle: 1 around noon, 0 through the night. */
    private float daylight(float partialTick) {
        double t = (level.getDayTime() + partialTick) / 24000.0 - 0.25;
        double d = t - Math.floor(t);
        double angle = (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0;
        return Mth.clamp((float) Math.cos(angle * Math.PI * 2) * 2f + 0.5f, 0f, 1f);
    }

    /** Leaving the world: the listeners run, every sound stops, level and player are gone. */
    public void logout() {
        hooks.clientLoggingOut();
        soundManager.stopAll();
        level = null;
        player = null;
    }
}
