// Stand-in for Minecraft's Text (class_2561): plain text for printing.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    String getString();

    default class_5481 method_30937() {
        return new class_5481(getString());
    }
}
