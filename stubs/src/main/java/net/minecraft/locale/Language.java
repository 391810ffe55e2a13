// Stand-in for Minecraft's Language: English names from each loaded namespace's lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance = new Language(Map.of());

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() {
        return instance;
    }

    /** Reads assets/<namespace>/lang/en_us.json from the class path for each namespace that has one. */
    public static void load(Collection<String> namespaces) {
        Map<String, String> entries = new HashMap<>();
        for (String namespace : namespaces) {
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    entries.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType()));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        instance = new Language(entries);
    }

    /** The key itself when no loaded file names it, as in the game. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
