/*
 * Extends LinearLayoutManager so a RecyclerView keeps rows laid out past both edges by a fixed
 * pixel margin. The margin is computed once from the screen height when the manager is built, and
 * every layout pass reuses it.
 */
package apps.arcapps.cleaner.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that lays out rows a fraction of the screen height beyond each
 * edge, so they are ready before they scroll in.
 */
public class CacheLinearLayoutManager extends LinearLayoutManager {
    private final int extraSpace;

    public CacheLinearLayoutManager(Context context, float screens) {
        super(context);
        // Worked example: a screen 2000 pixels high with screens 0.5 gives 1000 pixels. The cast
        // truncates toward zero.
        extraSpace = (int) (context.getResources().getDisplayMetrics().heightPixels * screens);
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Index 0 is the start edge and index 1 the end edge. Both get the same margin whatever
        // the state says.
        extraLayoutSpace[0] = extraSpace;
        extraLayoutSpace[1] = extraSpace;
    }
}
