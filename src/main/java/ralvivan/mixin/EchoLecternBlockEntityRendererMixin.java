package ralvivan.mixin;

import ralvivan.RalviVan;
import ralvivan.EchoLecternState;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3715;
import net.minecraft.class_3722;
import net.minecraft.class_3942;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_557;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders echo books on lecterns with their own texture.
 * Left untouched for all other book types — vanilla renders normally.
 */
@Mixin(class_3942.class)
public class EchoLecternBlockEntityRendererMixin {

    private static final class_2960 ECHO_BOOK_TEXTURE =
            RalviVan.id("textures/entity/echo_book_lectern.png");

    @Shadow @Final private class_557 field_17428;

    /**
     * Override rendering for echo books.
     * Cancels vanilla rendering and draws the book model with the echo book texture.
     */
    @Inject(method = "method_17582", at = @At("HEAD"), cancellable = true)
    private void ralviVan$renderEchoBook(class_3722 lectern, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light, int overlay,
            CallbackInfo ci) {

        // This cast relies on the lectern block entity mixin implementing EchoLecternState.
        EchoLecternState echoState = (EchoLecternState) lectern;

        // If flagged as taking, check if book has been removed
        if (echoState.ralviVan$isTaking()) {
            // While taking, nothing is drawn until the block state reports no book. The flag then
            // clears itself and vanilla takes over.
            if (!lectern.method_11010().method_11654(class_3715.field_17366)) {
                // Book removed, clear state and let vanilla render
                echoState.ralviVan$setTaking(false);
                return;
            }
            // Book still present, skip rendering
            ci.cancel();
            return;
        }

        // Only render echo books
        if (!lectern.method_11010().method_11654(class_3715.field_17366)) {
            return;
        }

        if (!echoState.ralviVan$isEchoBook()) {
            return;
        }

        // Cancel vanilla rendering
        ci.cancel();

        // This push must be matched by the pop at the end, or later renderers inherit the
        // transform.
        matrices.method_22903();
        // This centres the book on the block, 1.0625 high, which is one block plus 1/16.
        matrices.method_46416(0.5f, 1.0625f, 0.5f);
        // Turn to match the lectern's facing, then tilt the book 67.5 degrees and lower it by 1/8
        // block.
        float facingAngle = lectern.method_11010().method_11654(class_3715.field_16404).method_10170().method_10144();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-facingAngle));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(67.5f));
        matrices.method_46416(0.0f, -0.125f, 0.0f);

        // Set up book model and render using the echo book texture
        this.field_17428.method_17073(0.0f, 0.1f, 0.9f, 1.2f);
        // The colour arguments of 1.0 leave the echo texture untinted.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(
                class_1921.method_23572(ECHO_BOOK_TEXTURE));
        this.field_17428.method_2828(matrices, vertexConsumer, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);

        matrices.method_22909();
    }
}
