/*
 * Shows memory and storage usage as two formatted lines; the home screen pushes used and total
 * byte counts through its view contract, and format turns each count into a short decimal size.
 */
package apps.arcapps.cleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.TopActivity;

/**
 * The home screen's summary: one line "used / total" for memory and one for storage.
 */
public class MemoryStorageView extends LinearLayout implements TopActivity.MemoryStorageView {
    private TextView memoryText;
    private TextView storageText;

    public MemoryStorageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        memoryText = findViewById(R.id.top_memory_text);
        // The text views are looked up once the children are inflated; the setters need this done
        // first.
        storageText = findViewById(R.id.top_storage_text);
    }

    @Override
    public void setMemoryUsageParams(long used, long total) {
        memoryText.setText(getContext().getString(R.string.home_memory_line, format(used), format(total)));
    }

    @Override
    public void setStorageUsageParams(long used, long total) {
        storageText.setText(getContext().getString(R.string.home_storage_line, format(used), format(total)));
    }

    /**
     * Decimal units as storage is sold (1 GB = 10^9 bytes), one decimal, rounded down: 3,072,000,000
     * bytes read "3.0 GB".
     */
    static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        long divisor = 1;
        int unit = 0;
        // The divisor grows by 1000 while the value reaches the next unit, stopping at TB; 999
        // bytes stay in B, 1000 become KB.
        while (bytes >= divisor * 1000 && unit < units.length - 1) {
            divisor *= 1000;
            unit++;
        }
        // Tenths come from integer division, which rounds down: 1,999 bytes give 19 tenths, "1.9
        // KB". A negative count never leaves B and reads "0.0 B".
        long tenths = Math.max(bytes, 0) * 10 / divisor;
        return String.format(Locale.US, "%d.%d %s", tenths / 10, tenths % 10, units[unit]);
    }
}
