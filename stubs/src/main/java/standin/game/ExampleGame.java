// Stand-in host (stubs/): the example, a single-player game on the stand-in with the mod loaded.
package standin.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;

/**
 * Arguments: loader (neoforge or forge), biome of the flat world, time of day, game folder.
 * Reads lines: "/command", "tick N", "hold item:id", "use", "hud", "quit".
 */
public final class ExampleGame {
    private ExampleGame() {}

    public static void main(String[] args) throws Exception {
        String loader = args.length > 0 ? args[0] : "neoforge";
        String biome = args.length > 1 ? args[1] : "plains";
        long time = args.length > 2 ? Long.parseLong(args[2]) : 1000L;
        Path dir = Path.of(args.length > 3 ? args[3] : "run");
        GameSession game = new GameSession(loader, biome, time, dir);
        System.out.println("Single-player game on " + loader + ", " + biome + ", time " + time + ". Type /commands, tick N, hold <item>, use, hud, quit.");
        int shown = 0, sounds = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ");
            try {
                if (line.startsWith("/")) game.command(line);
                else if (w[0].equals("tick")) game.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                else if (w[0].equals("hold")) game.hold(w[1]);
                else if (w[0].equals("use")) System.out.println("  " + game.use());
                else if (w[0].equals("hud")) hud(game.frame(1f));
                else if (w[0].equals("quit")) break;
                else System.out.println("  ? /command, tick N, hold <item>, use, hud, quit");
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            for (; shown < game.player.shown.size(); shown++) {
                ServerPlayer.Shown s = game.player.shown.get(shown);
                System.out.println((s.actionBar() ? "  [action bar] " : "  ") + s.message().getString());
            }
            var started = Minecraft.getInstance().getSoundManager().started;
            for (; sounds < started.size(); sounds++) {
                SoundInstance s = started.get(sounds);
                System.out.println("  [sound] " + s.getLocation() + (s.isLooping() ? " (loop)" : ""));
            }
        }
        game.logout();
    }

    private static void hud(Minecraft.Frame f) {
        GuiGraphics g = f.gui();
        for (GuiGraphics.DrawnText t : g.texts) System.out.println("  [hud] " + t.text() + "  (" + t.x() + "," + t.y() + ")");
        System.out.println(String.format(Locale.ROOT, "  [fog] start %.1f end %.1f colour %.2f %.2f %.2f",
                f.fog().environmentalStart, f.fog().environmentalEnd, f.fogColor()[0], f.fogColor()[1], f.fogColor()[2]));
    }
}
