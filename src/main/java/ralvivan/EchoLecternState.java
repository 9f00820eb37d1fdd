package ralvivan;

/**
 * Interface implemented by LecternBlockEntity via mixin to track echo book state.
 */
public interface EchoLecternState {
    boolean ralviVan$isEchoBook();
    void ralviVan$setEchoBook(boolean value);

    /**
     * While this is set, the renderer skips the book until it is removed.
     */
    boolean ralviVan$isTaking();
    void ralviVan$setTaking(boolean value);
}
