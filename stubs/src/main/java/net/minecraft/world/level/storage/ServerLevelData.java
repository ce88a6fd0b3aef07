// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.world.level.storage;

/** The saved weather and clock of a level. */
public class ServerLevelData implements LevelData {
    private boolean raining, thundering;
    private int rainTime, thunderTime, clearWeatherTime;

    public boolean isRaining() { return raining; }
    public void setRaining(boolean b) { raining = b; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean b) { thundering = b; }
    public int getRainTime() { return rainTime; }
    public void setRainTime(int t) { rainTime = t; }
    public int getThunderTime() { return thunderTime; }
    public void setThunderTime(int t) { thunderTime = t; }
    public int getClearWeatherTime() { return clearWeatherTime; }
    public void setClearWeatherTime(int t) { clearWeatherTime = t; }
}
