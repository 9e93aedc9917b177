// Stand-in for Minecraft's Language: en_us lang files.
package net.minecraft.locale;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    /**
     * Reads only en_us.json from the classpath; the game loads the chosen language through
     * resource packs.
     */
    public static void load(String namespace) {
        URL file = Language.class.getResource("/assets/" + namespace + "/lang/en_us.json");
        if (file == null) return;
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> TEXTS.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String get(String key) { return TEXTS.get(key); }
}
