/*
 * Empty request payload sent from client to server under the id open_tasks. Since it has no
 * fields, it is represented by the single shared INSTANCE, which the codec is built from.
 */
package talnetro.shinyrampmod.network;

import talnetro.shinyrampmod.ShinyRampMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenTasksPayload() implements class_8710 {
    public static final OpenTasksPayload INSTANCE = new OpenTasksPayload();
    public static final class_8710.class_9154<OpenTasksPayload> TYPE =
            new class_8710.class_9154<>(ShinyRampMod.id("open_tasks"));
    public static final class_9139<class_9129, OpenTasksPayload> CODEC =
            class_9139.method_56431(INSTANCE);

    @Override
    public class_8710.class_9154<OpenTasksPayload> method_56479() {
        return TYPE;
    }
}
