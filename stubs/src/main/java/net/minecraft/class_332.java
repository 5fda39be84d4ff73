// Stand-in for Minecraft's DrawContext (class_332): prints each text and texture drawn; a texture missing from the class path fails.
package net.minecraft;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    private void texture(class_2960 texture, int x, int y, int width, int height) {
        String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        // A missing texture throws here, while Minecraft draws its missing-texture placeholder
        // instead.
        if (ClassLoader.getSystemResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        System.out.println("texture " + texture + " at " + matrices.apply(x, y) + " size " + width + "x" + height);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.text(), x, y, color, shadow);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        System.out.println("text \"" + text + "\" at " + matrices.apply(x, y));
        return x + text.length() * 6;
    }

    /**
     * Draws nothing here, while Minecraft fills the rectangle with the colour.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
