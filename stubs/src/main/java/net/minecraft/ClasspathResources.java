// Stand-in for Minecraft's resource and data pack loading, not the mod's code: finds files in the
// class path's folders by a pattern on their path.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    /** The text of every file under the root folder whose path, from the root, matches the pattern. */
    public static Map<String, String> find(String root, String pattern) {
        Map<String, String> found = new TreeMap<>();
        try {
            Enumeration<URL> folders = ClassLoader.getSystemClassLoader().getResources(root);
            while (folders.hasMoreElements()) {
                Path folder = Path.of(folders.nextElement().toURI());
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = root + "/" + folder.relativize(file).toString().replace('\\', '/');
                        if (name.matches(pattern)) {
                            found.put(name, Files.readString(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
