// Stand-in for Minecraft 1.20.1, not the mod's code: Text, a translatable key with arguments,
// resolved from every assets/*/lang/en_us.json on the class path (an unknown key reads as itself).
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import com.google.gson.JsonParser;

public class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;
    private class_124 formatting;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    public String getString() {
        String pattern = language().getOrDefault(key, key);
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        try {
            // Java's formatter runs here, so %d and other conversions work; Minecraft's
            // translatable text handles only %s, %n$s and %%.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String json : ClasspathResources.find("assets", "assets/[^/]+/lang/en_us\\.json").values()) {
                JsonParser.parseString(json).getAsJsonObject().entrySet()
                        .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return language;
    }
}
