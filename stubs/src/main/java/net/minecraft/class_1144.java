// Stand-in for Minecraft's SoundManager (class_1144): prints each sound played.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1109 sound) {
        System.out.println("Sound " + sound.sound().id() + " pitch " + sound.pitch());
    }
}
