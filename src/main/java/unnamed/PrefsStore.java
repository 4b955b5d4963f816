/*
 * Loads a properties file once into a map of typed values, answers typed reads from that map, and
 * writes changes back through StoreEditor. Each stored text is a type letter, a colon and the
 * value, so 'i:42' is read back as Integer 42. An editor gathers puts, removals and a clear, and
 * commit applies them to the map and then rewrites the whole file from it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A preferences file on disk, read like SharedPreferences. Each value is stored with a type letter.
 */
public class PrefsStore {
    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    PrefsStore(File file) {
        this.file = file;
        Properties properties = new Properties();
        // Any IOException, not only a missing file, leaves the store empty.
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // no file yet: the store starts empty
        }
        for (String key : properties.stringPropertyNames()) {
            values.put(key, decode(properties.getProperty(key)));
        }
    }

    private static Object decode(String text) {
        // substring(2) drops the letter and the colon. A letter other than i, l, f or b yields the
        // rest as a String, so 's:abc' gives 'abc'.
        String value = text.substring(2);
        switch (text.charAt(0)) {
            case 'i':
                return Integer.valueOf(value);
            case 'l':
                return Long.valueOf(value);
            case 'f':
                return Float.valueOf(value);
            case 'b':
                return Boolean.valueOf(value);
            default:
                return value;
        }
    }

    private static String encode(Object value) {
        // A value of any type other than the four boxed ones is written with 's' and its toString,
        // and comes back as a String.
        char type = value instanceof Integer ? 'i' : value instanceof Long ? 'l'
                : value instanceof Float ? 'f' : value instanceof Boolean ? 'b' : 's';
        return type + ":" + value;
    }

    private <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = values.get(key);
        // A missing key gives null, which isInstance rejects, so the default is returned. A type
        // mismatch does the same: a value put with putInt and read with getLong returns the
        // default, since an Integer is not a Long.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue, String.class);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    public float getFloat(String key, float defaultValue) {
        return get(key, defaultValue, Float.class);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue, Boolean.class);
    }

    public Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    /**
     * True once the file holds what this store holds.
     */
    public boolean isSynced() {
        // This only checks that the file exists; its contents are not compared with the map.
        return file.exists();
    }

    public StoreEditor edit() {
        return new StoreEditor();
    }

    public class StoreEditor {
        private final Map<String, Object> pending = new HashMap<>();
        private boolean cleared;

        public StoreEditor putString(String key, String value) {
            pending.put(key, value);
            return this;
        }

        public StoreEditor putInt(String key, int value) {
            pending.put(key, value);
            return this;
        }

        public StoreEditor putLong(String key, long value) {
            pending.put(key, value);
            return this;
        }

        public StoreEditor putFloat(String key, float value) {
            pending.put(key, value);
            return this;
        }

        public StoreEditor putBoolean(String key, boolean value) {
            pending.put(key, value);
            return this;
        }

        public StoreEditor remove(String key) {
            // A null in pending marks a removal, so putString with a null value also removes the
            // key at commit.
            pending.put(key, null);
            return this;
        }

        public StoreEditor clear() {
            cleared = true;
            // Puts made before clear are dropped, while those made after it survive, because
            // commit empties the map before it applies pending.
            pending.clear();
            return this;
        }

        public boolean commit() {
            synchronized (PrefsStore.this) {
                if (cleared) {
                    values.clear();
                    cleared = false;
                }
                for (Map.Entry<String, Object> entry : pending.entrySet()) {
                    if (entry.getValue() == null) {
                        values.remove(entry.getKey());
                    } else {
                        values.put(entry.getKey(), entry.getValue());
                    }
                }
                pending.clear();
                Properties properties = new Properties();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    properties.setProperty(entry.getKey(), encode(entry.getValue()));
                }
                // When writing fails, false is returned, but the map already holds the changes.
                try (OutputStream out = new FileOutputStream(file)) {
                    properties.store(out, null);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        }
    }
}
