// Stand-in for Minecraft's TextRenderer (class_327): 9 px lines, wrapped at a fixed 6 px glyph width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public List<class_5481> method_1728(class_2561 text, int width) {
        int perLine = Math.max(1, width / 6);
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            // A word longer than the line stays whole here, while Minecraft's renderer breaks it.
            if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                lines.add(new class_5481(line.toString()));
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) {
            lines.add(new class_5481(line.toString()));
        }
        return lines;
    }
}
