// Stand-in for Minecraft's PersistentStateManager (class_26): states kept as files under the world's data folder.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path dataDir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = dataDir.resolve(id + ".dat");
            if (Files.exists(file)) {
                try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                    // Reads a Java-serialized compound with null registries and ignores
                    // dataFixTypes, while Minecraft reads compressed NBT, applies the data fixer
                    // and supplies the registry lookup.
                    state = type.deserializer().apply((class_2487) in.readObject(), null);
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            } else {
                state = type.constructor().get();
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state to its file. */
    public void method_125() {
        try {
            Files.createDirectories(dataDir);
            for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
                if (entry.getValue().method_79()) {
                    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dataDir.resolve(entry.getKey() + ".dat")))) {
                        out.writeObject(entry.getValue().method_75(new class_2487(), null));
                    }
                    entry.getValue().method_78(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
