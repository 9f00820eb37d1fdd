package ralvivan.mixin;

import ralvivan.RalviVan;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2955;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the recipe book fill an Echo Book ingredient with any Echo Book.
 *
 * <p>When the requested stack is an Echo Book, take the first Echo Book from the player's inventory
 * that can join what the input slot holds and place it there instead of running vanilla's
 * exact-match search. If the player has none, nothing is placed.</p>
 */
@Mixin(class_2955.class)
public abstract class EchoInputSlotFillerMixin {

    @Shadow
    protected class_1661 field_13350;

    @Inject(method = "method_12824", at = @At("HEAD"), cancellable = true)
    private void ralviVan$allowAnyEchoBook(class_1735 crafterInputSlot, class_1799 stack, CallbackInfo ci) {
        if (!stack.method_31574(RalviVan.ECHO_BOOK)) {
            return;
        }

        // The first echo book in slot order that can join the input slot's stack wins. Its contents
        // are not compared with the requested stack.
        class_1799 slotStack = crafterInputSlot.method_7677();
        for (int playerSlot = 0; playerSlot < this.field_13350.method_5439(); ++playerSlot) {
            class_1799 playerStack = this.field_13350.method_5438(playerSlot);
            if (!playerStack.method_31574(RalviVan.ECHO_BOOK)
                    || !slotStack.method_7960() && !class_1799.method_31577(slotStack, playerStack)) {
                continue;
            }

            class_1799 remainder = this.field_13350.method_5434(playerSlot, 1);
            // If the returned stack is empty, nothing is placed in the input slot. A slot that is
            // filled again, as a shift-click does, keeps its books and grows by one.
            if (!remainder.method_7960()) {
                if (slotStack.method_7960()) {
                    crafterInputSlot.method_48931(remainder);
                } else {
                    slotStack.method_7933(1);
                }
            }

            ci.cancel();
            return;
        }

        // Cancel even when no echo book was found, so vanilla's exact-match search never runs for
        // echo books.
        ci.cancel();
    }
}
