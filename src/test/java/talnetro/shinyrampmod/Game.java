package talnetro.shinyrampmod;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.Launcher;

/**
 * Plays the stand-in game with typed lines, as a user does, and returns what it printed.
 */
final class Game {
    private Game() {
    }

    /** A game on a new world. */
    static String play(String... lines) {
        try {
            return play(Files.createTempDirectory("shinyramp"), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String play(Path runDir, String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launcher.run(runDir, new BufferedReader(new StringReader(String.join("\n", lines))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** What the game printed after the last occurrence of the typed line. */
    static String after(String output, String line) {
        return output.substring(output.lastIndexOf("> " + line + "\n"));
    }
}
