// Part of the stand-in backend server: its in-memory state, seeded from seed.properties.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/** Records by kind ("user", "community", "house", "bill", "device"), each a map of field to text. */
final class State {
    final Properties settings = new Properties();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    /** Session cookie value to uid. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Mobile number to the last verification code texted to it. */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded pictures by the path they are served at. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    State(Path seed) throws IOException {
        try (InputStream in = Files.newInputStream(seed)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // kind -> record number -> fields; numbers sorted so records keep the file's order.
        Map<String, TreeMap<Integer, Map<String, Object>>> byKind = new TreeMap<>();
        for (String key : settings.stringPropertyNames()) {
            String[] part = key.split("\\.", 3);
            if (part.length != 3 || !part[1].matches("\\d+")) {
                continue;
            }
            byKind.computeIfAbsent(part[0], k -> new TreeMap<>())
                    .computeIfAbsent(Integer.valueOf(part[1]), k -> new TreeMap<>())
                    .put(part[2], settings.getProperty(key).trim());
        }
        for (Map.Entry<String, TreeMap<Integer, Map<String, Object>>> e : byKind.entrySet()) {
            records.put(e.getKey(), new ArrayList<>(e.getValue().values()));
        }
    }

    List<Map<String, Object>> all(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    Map<String, Object> find(String kind, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> r : all(kind)) {
            if (value.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }

    /** Adds the record with the next free number in idField. */
    void add(String kind, String idField, Map<String, Object> record) {
        int max = 0;
        for (Map<String, Object> r : all(kind)) {
            max = Math.max(max, Integer.parseInt(String.valueOf(r.get(idField))));
        }
        record.put(idField, String.valueOf(max + 1));
        all(kind).add(record);
    }
}
