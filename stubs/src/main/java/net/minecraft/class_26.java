// Stand-in for Minecraft 1.20.1, not the mod's code: PersistentStateManager, reads each state from
// <world>/data/<id>.dat and writes the changed ones back.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".dat");
            return Files.exists(file) ? readFunction.apply(class_2487.readFile(file)) : supplier.get();
        });
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (state.isDirty()) {
                // The state's NBT is written bare here; Minecraft wraps it under a data key with
                // the data version and gzips the file.
                state.method_75(new class_2487()).writeFile(folder.resolve(id + ".dat"));
                state.setDirty(false);
            }
        });
    }
}
