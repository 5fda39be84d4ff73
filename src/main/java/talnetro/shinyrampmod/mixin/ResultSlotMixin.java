/*
 * Reports crafted output taken from a result slot to the task progression, for server players
 * only. The take hook and the quick-craft hook both feed one helper. A per-slot flag links the
 * two, so a quick craft already counted with its amount is not counted again by the next take
 * callback.
 */
package talnetro.shinyrampmod.mixin;

import talnetro.shinyrampmod.task.TaskProgressionManager;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports crafted items to the task progression, counting a shift-click craft only once.
 */
@Mixin(class_1734.class)
public abstract class ResultSlotMixin extends class_1735 {

    @Shadow @Final private class_1657 field_7868;

    /**
     * Set by the quick-craft hook and cleared by the next take hook. It lives on this slot
     * instance, so the pairing holds per slot.
     */
    @Unique private boolean shinyrampmod$skipNextTake;

    private ResultSlotMixin(class_1263 container, int index, int x, int y) {
        super(container, index, x, y);
    }

    @Inject(
            method = "method_7667(Lnet/minecraft/class_1657;Lnet/minecraft/class_1799;)V",
            at = @At("TAIL")
    )
    private void shinyrampmod$trackCrafts(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (shinyrampmod$skipNextTake) {
            shinyrampmod$skipNextTake = false;
            return;
        }

        // Here the reported amount is the taken stack's count from method_7947.
        shinyrampmod$handleCraftUpdate(stack, stack.method_7947());
    }

    @Inject(
            method = "method_7678(Lnet/minecraft/class_1799;I)V",
            at = @At("TAIL")
    )
    private void shinyrampmod$trackQuickCraft(class_1799 stack, int amount, CallbackInfo ci) {
        // Raised before reporting, so the take callback that follows is skipped instead of adding
        // this amount a second time.
        shinyrampmod$skipNextTake = true;

        shinyrampmod$handleCraftUpdate(stack, amount);
    }

    @Unique
    private void shinyrampmod$handleCraftUpdate(class_1799 stack, int amount) {
        // Zero or negative amounts report nothing and leave the state as it is.
        if (amount <= 0) {
            return;
        }

        // Only server players are reported, and any other player instance stops here without
        // counting.
        if (!(this.field_7868 instanceof class_3222 serverPlayer)) {
            return;
        }

        // The progression receives the item's registry id rather than the stack, and a null id is
        // dropped below.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());

        if (id == null) {
            return;
        }

        TaskProgressionManager.onPokeballCrafted(serverPlayer, id, amount);
    }
}
