/*
 * Static reader. readMemInfo parses the whole file on every call, and getTotalMemory picks one
 * entry from that map, so each call reads /proc/meminfo again.
 */
package apps.arcapps.cleaner.feature.memory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import apps.arcapps.cleaner.util.AppLog;

/**
 * Reads the device's memory figures from /proc/meminfo, in bytes.
 */
public class MemoryInfo {
    private static final String MEMINFO = "/proc/meminfo";

    /**
     * The "MemTotal" entry, or 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        Long total = readMemInfo().get("MemTotal");
        return total == null ? 0 : total;
    }

    /**
     * Every "Name: value kB" line of /proc/meminfo as name to bytes; empty when the file cannot
     * be read.
     */
    public static Map<String, Long> readMemInfo() {
        Map<String, Long> entries = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(MEMINFO))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting on colons and whitespace turns "MemTotal:  3915524 kB" into MemTotal,
                // 3915524 and kB.
                String[] parts = line.split("[:\\s]+");
                // Lines without a numeric second field are skipped. kB values are multiplied by
                // 1024, so 3915524 kB becomes 4009496576. Values with no unit are stored as read.
                if (parts.length >= 2 && parts[1].matches("\\d+")) {
                    long value = Long.parseLong(parts[1]);
                    boolean kilobytes = parts.length > 2 && "kB".equals(parts[2]);
                    entries.put(parts[0], kilobytes ? value * 1024 : value);
                }
            }
        } catch (IOException e) {
            AppLog.error("MemoryInfo", "cannot read " + MEMINFO + ": " + e.getMessage());
        }
        return entries;
    }
}
