package net.lorrivel;

import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * External storage figures, human sizes and the media scan.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private static StatFs storageStats() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    private static long usedBytes(StatFs stats) {
        return stats.getTotalBytes() - stats.getAvailableBytes();
    }

    public static String getTotalSize() {
        return formatSize(storageStats().getTotalBytes());
    }

    public static String getUsedSize() {
        return formatSize(usedBytes(storageStats()));
    }

    /**
     * A bare integer such as "45", or "0" when the total is 0.
     */
    public static String getUsedPercent() {
        StatFs stats = storageStats();
        long total = stats.getTotalBytes();
        return total == 0 ? "0" : String.valueOf(usedBytes(stats) * 100 / total);
    }

    /**
     * For example 512 gives "512B" and 1536 gives "1.50KB". There is no comma, because record
     * lines are comma-separated.
     */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + UNITS[0];
        }
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }

    /**
     * Scans the external storage on a worker thread; the sizes per type reach handler.
     */
    public static void startScan(final Handler handler) {
        final Map<String, Set<String>> types = new HashMap<>();
        types.put("images", typeSet("jpg", "jpeg", "png", "gif", "bmp", "webp"));
        types.put("music", typeSet("mp3", "wav", "flac", "aac", "ogg", "m4a", "wma", "amr"));
        types.put("video", typeSet("mp4", "mkv", "avi", "3gp", "mov", "wmv", "flv", "webm"));
        types.put("archives", typeSet("zip", "rar", "7z", "tar", "gz"));
        types.put("apk", typeSet("apk"));
        // Files of no other type count here.
        types.put("other", typeSet());
        new Thread(new Runnable() {
            @Override
            public void run() {
                new FileScanner.ScanBuilder(handler)
                        .setPath(Environment.getExternalStorageDirectory().getPath())
                        .setTypes(types)
                        .build()
                        .scanDirectory();
            }
        }).start();
    }

    private static Set<String> typeSet(String... extensions) {
        return new HashSet<>(Arrays.asList(extensions));
    }
}
