/*
 * Static helpers. record deletes one file and logs its former length, and the two getters read the
 * data partition through StatFs.
 */
package apps.arcapps.cleaner.feature.junk.model;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import apps.arcapps.cleaner.util.AppLog;

/**
 * Removes junk files and reports the internal data partition's size, which the home screen adds
 * to the external storage's figures when the two are separate partitions.
 */
public class JunkSizeStats {
    private static final String TAG = "JunkSizeStats";

    /**
     * Deletes the junk file and logs the bytes freed.
     */
    public static void record(File file) {
        // The length is read before delete because a deleted file reports 0. A missing file also
        // gives 0, and its delete fails.
        long size = file.length();
        if (file.delete()) {
            AppLog.info(TAG, "deleted " + file + ", " + size + " bytes freed");
        } else {
            AppLog.error(TAG, "could not delete " + file);
        }
    }

    /**
     * Total bytes of the data partition; 0 when unknown.
     */
    public static long getExtraTotalBytes() {
        return dataPartitionBytes(true);
    }

    /**
     * Free bytes of the data partition; 0 when unknown.
     */
    public static long getExtraFreeBytes() {
        return dataPartitionBytes(false);
    }

    private static long dataPartitionBytes(boolean total) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // Block count times block size. For example, 1000 free blocks of 4096 bytes give
            // 4096000. The Long variants keep large partitions from overflowing an int.
            return (total ? statFs.getBlockCountLong() : statFs.getFreeBlocksLong()) * statFs.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
