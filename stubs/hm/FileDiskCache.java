// Stand-in for the cache SDK's file cache: one file per key in a directory, oldest files dropped beyond the size limit.
package hm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class FileDiskCache implements DiskCache {
    private final File dir;
    private final int maxSize;
    private final Set<String> flagged = new HashSet<>();

    public FileDiskCache(File dir, int maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void initialize() {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public synchronized CacheEntry get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            CacheEntry entry = new CacheEntry();
            entry.data = off == data.length ? data : Arrays.copyOf(data, off);
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, CacheEntry entry) {
        if (key == null || entry == null || entry.data == null) {
            return;
        }
        initialize();
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(entry.data);
        } catch (IOException e) {
            return;
        }
        trim();
    }

    @Override
    public synchronized void remove(String key) {
        fileOf(key).delete();
        flagged.remove(key);
    }

    @Override
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        flagged.clear();
    }

    /** A flagged key is kept when the directory is trimmed. */
    @Override
    public synchronized void setFlag(String key, boolean flag) {
        if (flag) {
            flagged.add(key);
        } else {
            flagged.remove(key);
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (flagged.contains(f.getName())) {
                continue;
            }
            total -= f.length();
            f.delete();
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}
