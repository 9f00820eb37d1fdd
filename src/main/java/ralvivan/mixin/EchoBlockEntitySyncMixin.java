/*
 * Makes lectern block entities hand clients a data packet and a full tag of their contents, in
 * place of what the base block entity methods return. Both hooks run at the head and are
 * cancellable; setting a return value ends the call early, and any other block entity runs the
 * base method unchanged.
 */
package ralvivan.mixin;

import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_3722;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes lectern block entities send their data to clients, both as update
 * packets and with the initial chunk data.
 */
@Mixin(class_2586.class)
public abstract class EchoBlockEntitySyncMixin {

    /**
     * For a lectern, answers with a packet built from the lectern itself.
     */
    @Inject(method = "method_38235", at = @At("HEAD"), cancellable = true)
    private void ralviVan$syncLecternUpdate(CallbackInfoReturnable<class_2596<class_2602>> cir) {
        class_2586 blockEntity = (class_2586) (Object) this;
        if (blockEntity instanceof class_3722 lectern) {
            cir.setReturnValue(class_2622.method_38585(lectern));
        }
    }

    /**
     * For a lectern, answers with the compound tag the lectern produces.
     */
    @Inject(method = "method_16887", at = @At("HEAD"), cancellable = true)
    private void ralviVan$syncLecternInitialData(CallbackInfoReturnable<class_2487> cir) {
        class_2586 blockEntity = (class_2586) (Object) this;
        if (blockEntity instanceof class_3722 lectern) {
            cir.setReturnValue(lectern.method_38244());
        }
    }
}
