package ralvivan.mixin;

import ralvivan.EchoBookData;
import ralvivan.EchoBookItem;
import ralvivan.RalviVan;
import ralvivan.EchoLecternState;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3722;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds echo book data tracking to LecternBlockEntity.
 * Also hooks NBT serialization/deserialization to persist the echo book flag.
 * Provides analog comparator output for signal strength on echo book lecterns.
 */
@Mixin(class_3722.class)
public class EchoLecternBlockEntityMixin implements EchoLecternState {

    /**
     * These default to false until NBT is read. On every save the echo flag is recomputed from the
     * held book.
     */
    @Unique
    private boolean ralviVan$isEchoBook = false;

    @Unique
    private boolean ralviVan$isTaking = false;

    @Override
    public boolean ralviVan$isEchoBook() {
        return this.ralviVan$isEchoBook;
    }

    @Override
    public void ralviVan$setEchoBook(boolean value) {
        this.ralviVan$isEchoBook = value;
    }

    @Override
    public boolean ralviVan$isTaking() {
        return this.ralviVan$isTaking;
    }

    @Override
    public void ralviVan$setTaking(boolean value) {
        this.ralviVan$isTaking = value;
    }

    /**
     * Save echo book state to NBT.
     */
    @Inject(method = "method_11007", at = @At("TAIL"))
    private void ralviVan$writeEchoState(class_2487 nbt, CallbackInfo ci) {
        class_3722 lectern = (class_3722) (Object) this;
        class_1799 book = lectern.method_17520();
        // The flag comes from the actual book on each save, so any stale value is corrected and
        // then persisted.
        boolean isEcho = !book.method_7960() && book.method_31574(RalviVan.ECHO_BOOK);
        this.ralviVan$isEchoBook = isEcho;
        nbt.method_10556("RalviVanIsEchoBook", isEcho);
    }

    /**
     * Restore echo book state from NBT.
     */
    @Inject(method = "method_11014", at = @At("TAIL"))
    private void ralviVan$readEchoState(class_2487 nbt, CallbackInfo ci) {
        this.ralviVan$isEchoBook = nbt.method_10577("RalviVanIsEchoBook");
    }

    /**
     * Provide analog comparator output for echo book lecterns.
     * Signal strength equals the number of pages in the echo book (at least 1),
     * capped at 15 (vanilla's analog output ceiling).
     * Other lecterns keep vanilla output.
     */
    @Inject(method = "method_17524", at = @At("HEAD"), cancellable = true)
    private void ralviVan$getComparatorOutput(CallbackInfoReturnable<Integer> cir) {
        class_3722 lectern = (class_3722) (Object) this;
        class_1799 book = lectern.method_17520();

        // Not an echo book — vanilla logic
        if (!book.method_31574(RalviVan.ECHO_BOOK)) {
            return;
        }

        // Echo book without link ID — vanilla logic
        if (!EchoBookItem.hasLinkId(book)) {
            return;
        }

        // Echo book with link ID — return page count as signal strength
        if (lectern.method_10997() instanceof class_3218 serverWorld) {
            String linkId = EchoBookItem.getLinkId(book);
            EchoBookData data = EchoBookData.get(serverWorld);
            List<String> pages = data.getPages(linkId);
            // An empty page list still gives 1, so a linked book always emits a signal. For
            // example, 0 pages gives 1, 7 gives 7 and 20 gives 15.
            int pageCount = Math.max(1, pages.size());
            int clamped = Math.min(pageCount, 15);
            cir.setReturnValue(clamped);
        }
    }
}
