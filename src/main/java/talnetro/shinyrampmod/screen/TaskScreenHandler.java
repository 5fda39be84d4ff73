/*
 * Menu showing one read-only slot per registered task above the player's inventory and hotbar. Its
 * container is sized from the task count, and ReadOnlySlot refuses both placing and taking.
 * Tracked handlers get their container rewritten by refresh, and closing removes them from the
 * tracker.
 */
package talnetro.shinyrampmod.screen;

import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.TaskDisplayBuilder;
import talnetro.shinyrampmod.task.TaskRegistry;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class TaskScreenHandler extends class_1703 {

    private final class_1277 inventory;
    private final class_1657 player;

    public TaskScreenHandler(int syncId, class_1661 playerInventory) {
        // Constructor reached through the menu type registered in ModScreens. It builds a fresh
        // empty container with one slot per task.
        this(syncId, playerInventory, new class_1277(TaskRegistry.count()));
    }

    public TaskScreenHandler(int syncId, class_1661 playerInventory, class_1277 inventory) {
        super(ModScreens.TASK_SCREEN_HANDLER, syncId);

        this.inventory = inventory;
        this.player = playerInventory.field_7546;

        // Paired with method_5432 on the same container in method_7595, when the menu closes.
        inventory.method_5435(playerInventory.field_7546);

        createTaskSlots();
        addPlayerSlots(playerInventory);

        // A handler is added to the tracker only when the world's field_9236 is false, so only
        // those instances get refreshed.
        if (!this.player.method_37908().field_9236) {
            TaskScreenHandlerTracker.add(this);
        }
    }

    private void createTaskSlots() {
        int size = TaskRegistry.count();

        for (int index = 0; index < size; index++) {
            // Slots run three columns per row, so index 4 gives row 1, column 1, at x 80 and y 36.
            int row = index / 3;
            int column = index % 3;
            int x = 62 + (column * 18);
            int y = 18 + (row * 18);

            this.method_7621(new ReadOnlySlot(this.inventory, index, x, y));
        }
    }

    private void addPlayerSlots(class_1661 playerInventory) {
        int startY = 140;

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 fill three rows, so row 2, column 8 is index 35 at x
                // 152, y 176.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, startY + row * 18));
            }
        }

        // Hotbar slots 0 to 8 sit at y 198, which is 58 below the first inventory row.
        int hotbarY = startY + 58;

        for (int slot = 0; slot < 9; slot++) {
            this.method_7621(new class_1735(playerInventory, slot, 8 + slot * 18, hotbarY));
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returning the empty stack makes a shift-move from any slot in this menu move nothing.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    /**
     * Rewrites the task container from the given state, then calls method_7623 on this handler.
     */
    public void refresh(ShinyProgressState state) {
        TaskDisplayBuilder.apply(state, this.inventory);
        this.method_7623();
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.inventory.method_5432(player);
        // Removing here stops broadcasts from reaching a closed menu.
        TaskScreenHandlerTracker.remove(this);
    }

    /**
     * Both overrides return false, whatever stack or player they are given.
     */
    private static final class ReadOnlySlot extends class_1735 {
        public ReadOnlySlot(class_1277 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false;
        }
    }
}
