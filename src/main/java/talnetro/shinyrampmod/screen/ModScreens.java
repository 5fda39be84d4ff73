/*
 * Registers the task menu type under task_menu and keeps it in TASK_SCREEN_HANDLER, which stays
 * null until register runs. TaskScreenHandler passes that field to its super constructor, so
 * registration must come first.
 */
package talnetro.shinyrampmod.screen;

import talnetro.shinyrampmod.ShinyRampMod;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModScreens {

    public static class_3917<TaskScreenHandler> TASK_SCREEN_HANDLER;

    private ModScreens() {
    }

    public static void register() {
        TASK_SCREEN_HANDLER = class_2378.method_10230(
                class_7923.field_41187,
                ShinyRampMod.id("task_menu"),
                new class_3917<>(TaskScreenHandler::new, class_7701.field_40182)
        );
    }
}
