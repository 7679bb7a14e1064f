/*
 * A singleton per cache directory keeps entries in a HashMap and mirrors each into a file under
 * cacheDir/CacheManager holding an 8-byte big-endian expiry followed by Java-serialized bytes or a
 * PNG. Reads check memory first, load the file on a miss and keep the loaded entry in memory, then
 * apply the expiry check either way. Every method touching the map or the entry files holds the
 * instance lock. DiskCache works on the whole cache directory for the size display and the full
 * wipe.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Key/value cache kept in memory and on disk, one file per key under the app's cache directory.
 * An entry may carry a lifetime; once it has run out the entry reads as absent and is removed.
 */
public class CacheManager {

    /**
     * Replaced when the application's cache directory differs from the one it was built for.
     */
    private static CacheManager instance;

    private final DiskCache diskCache;
    private final File dataDir;
    /**
     * Entries already read or written; a hit here skips the file entirely.
     */
    private final Map<String, Entry> memory = new HashMap<>();

    private static class Entry {
        final Object value;
        /**
         * Absolute expiry in epoch millis, or 0 for none.
         */
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private CacheManager(File cacheDir) {
        diskCache = new DiskCache(cacheDir);
        dataDir = new File(cacheDir, "CacheManager");
    }

    /**
     * Uses the application context's directory, so any context of the app yields the same
     * instance.
     */
    public static synchronized CacheManager get(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        if (instance == null || !instance.diskCache.dir.equals(cacheDir)) {
            instance = new CacheManager(cacheDir);
        }
        return instance;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * lifetimeMillis 0 keeps the entry until it is removed. A null value removes the key.
     */
    public synchronized void put(String key, Serializable value, int lifetimeMillis) {
        if (value == null) {
            remove(key);
            return;
        }
        // E.g. a lifetime of 60000 stored at time t gives expiresAt t + 60000; zero or negative
        // lifetimes mean no expiry.
        long expiresAt = lifetimeMillis > 0 ? System.currentTimeMillis() + lifetimeMillis : 0;
        // The memory entry goes in before serialization, so a value that fails to serialize still
        // reads back from memory while its file is deleted.
        memory.put(key, new Entry(value, expiresAt));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // The old file for the key is removed so a later load cannot return a previous value.
            file(key).delete();
            return;
        }
        write(key, expiresAt, bytes.toByteArray());
    }

    public synchronized void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        // Bitmaps are stored without expiry.
        memory.put(key, new Entry(bitmap, 0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, 0, bytes.toByteArray());
    }

    public Object getAsObject(String key) {
        Object value = read(key, false);
        // The false flag makes a miss decode the file as a serialized object, and a Bitmap found
        // in memory under this key is withheld.
        return value instanceof Bitmap ? null : value;
    }

    /**
     * The entry in text form, or null when there is none.
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    public Bitmap getAsBitmap(String key) {
        Object value = read(key, true);
        return value instanceof Bitmap ? (Bitmap) value : null;
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        // Deleting a file that does not exist just returns false, which is ignored.
        file(key).delete();
    }

    /**
     * Forgets the entries held in memory; clearDiskFiles empties the disk.
     */
    public synchronized void clear() {
        memory.clear();
    }

    public synchronized void clearDiskFiles() {
        memory.clear();
        // Memory is cleared together with the disk so no entry outlives its file.
        diskCache.clear();
    }

    private File file(String key) {
        try {
            // URL-encoding turns any key into one valid file name, e.g. "a/b c" becomes "a%2Fb+c";
            // a null key maps to the file "null".
            return new File(dataDir, URLEncoder.encode(String.valueOf(key), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(String key, long expiresAt, byte[] data) {
        // Needed on the first write and after clearDiskFiles removed the directory.
        dataDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // The header comes first so load can read the expiry before choosing how to decode the
            // rest.
            out.write(longBytes(expiresAt));
            out.write(data);
        } catch (IOException e) {
            // A failed write is only logged; the memory entry still serves reads.
            e.printStackTrace();
        }
    }

    private synchronized Object read(String key, boolean bitmap) {
        Entry entry = memory.get(key);
        if (entry == null) {
            entry = load(key, bitmap);
            if (entry == null) {
                return null;
            }
            memory.put(key, entry);
        }
        // Checked for memory hits and freshly loaded files alike; an expired entry is removed from
        // both places.
        if (entry.expiresAt != 0 && entry.expiresAt < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return entry.value;
    }

    private Entry load(String key, boolean bitmap) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] head = new byte[8];
            // A file shorter than the header counts as absent.
            if (in.read(head) != 8) {
                return null;
            }
            long expiresAt = 0;
            // Rebuilds the big-endian long written by longBytes: each byte is masked to 0..255 and
            // shifted in, e.g. six zero bytes then 01 2C give 300.
            for (byte b : head) {
                expiresAt = (expiresAt << 8) | (b & 0xff);
            }
            // The caller picks the decoder; a mismatch yields null from BitmapFactory or an
            // exception caught below, and such a miss is not cached.
            Object value = bitmap ? BitmapFactory.decodeStream(in) : new ObjectInputStream(in).readObject();
            return value == null ? null : new Entry(value, expiresAt);
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private static byte[] longBytes(long value) {
        byte[] bytes = new byte[8];
        // Fills from the last index with the lowest byte, so 300 becomes 00 00 00 00 00 00 01 2C.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    /**
     * The app's cache directory as a whole: these entries, the HTTP cache and downloaded images.
     */
    public static class DiskCache {
        /**
         * Compared in get to decide whether the singleton still matches the current cache
         * directory.
         */
        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        /**
         * Size of everything in it, e.g. "512k" or "1.25M"; "" when it is empty.
         */
        public String getCacheSize() {
            long size = size(dir);
            if (size == 0) {
                return "";
            } else if (size < 1024 * 1024) {
                // Below 1 MiB the size is whole KiB, at least 1, so 500 bytes shows "1k" and
                // 524288 shows "512k".
                return Math.max(1, size / 1024) + "k";
            }
            // E.g. 1310720 bytes / 1048576 = 1.25, shown as "1.25M"; Locale.US keeps the decimal
            // point a dot.
            return String.format(Locale.US, "%.2fM", size / (1024f * 1024f));
        }

        void clear() {
            // Removes the directory's children but keeps the directory itself; listFiles is null
            // when it is missing or unreadable.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }

        /**
         * Recursive sum of file lengths; a missing path is neither a file nor listable and counts
         * as 0.
         */
        private static long size(File file) {
            if (file.isFile()) {
                return file.length();
            }
            long size = 0;
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    size += size(child);
                }
            }
            return size;
        }

        /**
         * Depth-first, children before their parent, because File.delete cannot remove a non-empty
         * directory.
         */
        private static void delete(File file) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
            file.delete();
        }
    }
}
