/*
 * Walks directory trees on a one-thread pool to total file sizes, either overall through the
 * static getDirTotalSize or per file type through a FileScanner built by ScanBuilder. A per-type
 * scan matches each non-hidden file's lowercase extension against a type-to-extensions map. It
 * adds the file's length to that type, or to "other", and appends a "name,size,path" line to that
 * type's file in the app cache directory. readRecords reads those lines back without repeats, and
 * clearCacheFiles deletes five fixed type files. Both scans list the top folder on the caller's
 * thread, queue its subfolders, block until the pool drains the queue, and scanDirectory then
 * posts the totals to its Handler.
 */
package net.lorrivel;

import android.os.Handler;
import android.os.Message;

import file.music.appmanager.free.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileScanner {
    /**
     * Shared by every static size scan. getDirTotalSize resets it, so overlapping calls mix their
     * sums.
     */
    private static long totalSize = 0;
    private static String cacheDir = App.getInstance().getCacheDir().getPath();
    private String dirPath;
    private Map<String, Set<String>> extensionsByType;
    private ConcurrentHashMap<String, Long> sizeByType;
    private Handler handler;
    private ConcurrentLinkedQueue<File> pendingDirs;


    public static void clearCacheFiles() {
        // Only these five names are removed; cache files for other type keys remain.
        for (String type : new String[]{"images", "music", "video", "archives", "apk"}) {
            File cacheFile = new File(cacheDir + "/" + type);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
    }

    private static void sumFileSizes(ConcurrentLinkedQueue<File> dirList) {
        // Breadth-first: subfolders go back on the same queue until it is empty.
        while (!dirList.isEmpty()) {
            File dir = dirList.poll();
            File[] files = dir.listFiles();
            // null when the folder cannot be read or is gone
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    dirList.offer(file);
                } else {
                    totalSize += file.length();
                }
            }
        }
    }

    private void scanTypes() {
        // Any task draining the shared queue walks every folder added to it, including ones found
        // along the way.
        while (!pendingDirs.isEmpty()) {
            File dir = pendingDirs.poll();
            // Hidden entries, whose names start with ".", are skipped along with everything
            // beneath them.
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File parent, String name) {
                    return !name.startsWith(".");
                }
            });
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.isDirectory()) {
                    boolean found = false;
                    for (Map.Entry<String, Set<String>> entry : extensionsByType.entrySet()) {
                        // With no dot, lastIndexOf gives -1 and the whole name is used, so
                        // "README" is looked up as "readme".
                        if (entry.getValue().contains(file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase())) {
                            found = true;
                            sizeByType.put(entry.getKey(), sizeByType.get(entry.getKey()) + file.length());
                            appendRecord(entry.getKey(), file.getName(), file.length(), file.getAbsolutePath());
                            break;
                        }
                    }
                    if (!found) {
                        // Requires an "other" entry in the type map; otherwise get returns null
                        // and unboxing throws.
                        sizeByType.put("other", sizeByType.get("other") + file.length());
                    }
                } else {
                    pendingDirs.offer(file);
                }
            }
        }
    }

    public static long getDirTotalSize(File dir) {
        // Reset before each walk because the total is a static field.
        totalSize = 0;
        ConcurrentLinkedQueue<File> dirList = new ConcurrentLinkedQueue<>();
        sumDirSizes(dir, dirList);
        LogUtil.logDebug("getDirTotalSize", totalSize + "");
        return totalSize;
    }

    // Each cache line is "name,size,path". A name holds no "/" and a size no ",", so the size
    // follows the last comma before the first ",/" and the path follows that ",".
    public static ArrayList<FileRecord> readRecords(String type) {
        File cacheFile = new File(cacheDir + "/" + type);
        ArrayList<FileRecord> records = null;
        if (cacheFile.exists()) {
            records = new ArrayList<>();
            FileReader reader = null;
            BufferedReader bufferedReader = null;
            try {
                reader = new FileReader(cacheFile);
                bufferedReader = new BufferedReader(reader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // For example, "a,b.mp3,4 MB,/sdcard/x" splits into "a,b.mp3", "4 MB" and
                    // "/sdcard/x". The limit of 3 keeps any later ",/" inside the path.
                    String[] parts = line.split(",(?=[^,]*,/)|,(?=/)", 3);
                    // Lines that do not split into three parts are dropped.
                    if (parts.length == 3) {
                        FileRecord record = new FileRecord();
                        record.setName(parts[0]);
                        record.setSize(parts[1]);
                        record.setPath(parts[2]);
                        records.add(record);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Dropping repeats relies on FileRecord's equals and hashCode. The result is null only
            // when the cache file does not exist.
            records = dedupe(records);
        }
        return records;
    }

    private static ArrayList<FileRecord> dedupe(List<FileRecord> records) {
        Set<FileRecord> seen = new HashSet<>();
        ArrayList<FileRecord> unique = new ArrayList<>();
        for (FileRecord r : records) {
            // Keeps the first copy of each record and the file order.
            if (seen.add(r)) {
                unique.add(r);
            }
        }
        return unique;
    }

    public static void sumDirSizes(File dir, ConcurrentLinkedQueue<File> dirList) {
        // A missing path or a plain file adds nothing.
        if (!dir.exists() || dir.isFile()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                dirList.offer(file);
                // Tasks are added once per subfolder, but the first drains the whole queue. With
                // three subfolders, tasks two and three find it empty.
                tasks.add(new Runnable() {
                    @Override
                    public void run() {
                        sumFileSizes(dirList);
                    }
                });
            } else {
                totalSize += file.length();
            }
        }
        ThreadFactory threadFactory = new ScanThreadFactory();
        // A single worker with an unbounded queue, so tasks run one at a time and submit does not
        // reject them.
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        for (Runnable task : tasks) {
            pool.submit(task);
        }
        pool.shutdown();
        // Block until all queued directories have been summed
        while (!pool.isTerminated()) {
            try {
                // Checks once a second, so the method can return up to about a second after the
                // work ends. An interrupt is printed and waiting goes on.
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void appendRecord(String type, String name, long size, String path) {
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        File cacheFile = new File(cacheDir + "/" + type);
        if (!cacheFile.exists()) {
            try {
                // A failed create is only printed; the FileWriter below then tries again.
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The size is written as formatted text, not bytes, so readRecords returns it as a string.
        String content = name + "," + SizeFormatter.formatSize(size) + "," + path;
        try {
            // Opened in append mode for each record, so a repeated scan adds the same lines again.
            writer = new FileWriter(cacheFile, true);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(content);
            bufferedWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void scanDirectory() {
        if (null == dirPath) {
            // These early returns send no message, so the Handler hears nothing.
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists() || dir.isFile()) {
            return;
        }
        for (String type : extensionsByType.keySet()) {
            // Every type starts at 0 so the additions below never unbox null.
            sizeByType.put(type, 0L);
        }
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String name) {
                return !name.startsWith(".");
            }
        });
        if (files == null) {
            // An unreadable folder also returns without a message.
            return;
        }
        List<Runnable> tasks = new ArrayList<>();
        for (File file : files) {
            if (!file.isDirectory()) {
                boolean found = false;
                for (Map.Entry<String, Set<String>> entry : extensionsByType.entrySet()) {
                    if (entry.getValue().contains(file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase())) {
                        found = true;
                        sizeByType.put(entry.getKey(), sizeByType.get(entry.getKey()) + file.length());
                        appendRecord(entry.getKey(), file.getName(), file.length(), file.getAbsolutePath());
                        break;
                    }
                }
                if (!found) {
                    sizeByType.put("other", sizeByType.get("other") + file.length());
                }
            } else {
                // Subfolders are handled by scanTypes on the pool; files at the top level are
                // counted here.
                pendingDirs.offer(file);
                tasks.add(new Runnable() {
                    @Override
                    public void run() {
                        scanTypes();
                    }
                });
            }
        }
        ThreadFactory threadFactory = new ScanThreadFactory();
        ExecutorService pool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        for (Runnable task : tasks) {
            pool.submit(task);
        }
        pool.shutdown();
        while (!pool.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message message = Message.obtain();
        // The live ConcurrentHashMap is posted, not a copy.
        message.obj = sizeByType;
        handler.sendMessage(message);
    }

    public static class ScanThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // Every scan thread gets the same name, which makes them easy to spot in thread dumps.
            t.setName("scanSizeThread");
            return t;
        }
    }

    public static class ScanBuilder {
        private String path;
        private Map<String, Set<String>> typeMap;
        private Handler handler;

        public ScanBuilder(Handler handler) {
            this.handler = handler;
        }

        private void applyTo(FileScanner scanner) {
            scanner.dirPath = this.path;
            scanner.extensionsByType = this.typeMap;
            scanner.handler = this.handler;
            // Sized from typeMap, so build throws if setTypes was never called.
            scanner.sizeByType = new ConcurrentHashMap<>(typeMap.size());
            scanner.pendingDirs = new ConcurrentLinkedQueue<>();
        }

        public ScanBuilder setPath(String path) {
            // May be left null; scanDirectory then returns without scanning.
            this.path = path;
            return this;
        }

        public ScanBuilder setTypes(Map<String, Set<String>> typeMap) {
            this.typeMap = typeMap;
            return this;
        }

        public FileScanner build() {
            FileScanner scanner = new FileScanner();
            applyTo(scanner);
            return scanner;
        }
    }
}
