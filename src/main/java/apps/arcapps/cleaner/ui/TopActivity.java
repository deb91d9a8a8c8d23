/*
 * Home screen showing memory and storage usage, a navigation drawer and a home dialog ad in an
 * overlay that is inflated on demand. onCreate binds views and wires the drawer items to small
 * listener classes that hold this activity. onResume refreshes the usage figures and starts
 * LoadHomeAdTask in the background, unless an ad was shown within the last six minutes.
 * HomeAdListener and HomeAdShowTask write their results back into the package-private ad fields
 * here. The back key first dismisses a visible overlay, then may let AdManager show an ad before
 * leaving.
 */
package apps.arcapps.cleaner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ad.AdConfig;
import apps.arcapps.cleaner.ad.AdController;
import apps.arcapps.cleaner.ad.AdManager;
import apps.arcapps.cleaner.ad.NativeAd;
import apps.arcapps.cleaner.analytics.Analytics;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.feature.appmanager.AppManagerActivity;
import apps.arcapps.cleaner.feature.junk.model.JunkSizeStats;
import apps.arcapps.cleaner.feature.memory.MemoryInfo;
import apps.arcapps.cleaner.ui.base.BaseActivity;
import apps.arcapps.cleaner.ui.view.DrawerItem;
import apps.arcapps.cleaner.utils.AppUtils;
import apps.arcapps.cleaner.utils.ThemeUtils;
import apps.arcapps.imageloader.ImageLoader;
import apps.arcapps.imageloader.core.ImageSize;

import butterknife.ButterKnife;

import support.view.style.ViewStyler;

public class TopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by HomeAdShowTask once an ad view is placed; while it is true, onResume skips loading a
     * new ad.
     */
    boolean adShown = false;
    /**
     * Wall-clock milliseconds when the ad was shown, 0 when none was; onResume compares it with
     * the current time for the six-minute expiry.
     */
    long adShownTime;

    View adLoadingView;
    /**
     * Set when the back key let AdManager show an ad instead of leaving; the next onResume clears
     * it and shows the exit toast.
     */
    private boolean pendingBackAd = false;
    private TextView adBodyView;
    private TextView adActionButton;
    private TextView adTitleView;
    private ImageView adIconView;
    private ImageView adCloseView;
    private View adMediaView;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    MemoryStorageView topSectionView;
    private View overlayView;

    /**
     * Null until inflateAdView inflates the stub; each user here either checks adOverlay first or
     * calls inflateAdView.
     */
    ViewGroup adContainer;
    View adOverlay;

    private DrawerItem notificationItem;
    private DrawerItem rateItem;
    /** Whether the navigation icon still highlights a new drawer feature. */
    boolean newFeatureShown;

    /**
     * Close the drawer with a delayed task.
     */
    final void closeDrawerDelayed() {
        // Posting 200 ms later on the main handler makes the drawer close after the click handler
        // has returned and the next screen has started launching.
        AppExecutors.getMainHandler().postDelayed(new CloseDrawerTask(this), 200);
    }

    /**
     * Inflates the ad overlay from its ViewStub, hidden, and caches its child views; the null
     * check keeps the stub from being inflated a second time.
     */
    final void inflateAdView() {
        if (adOverlay == null) {
            adOverlay = ((ViewStub) findViewById(R.id.home_ad_stub)).inflate();
            adOverlay.setVisibility(View.INVISIBLE);

            adLoadingView = adOverlay.findViewById(R.id.ad_loading);
            adContainer = adOverlay.findViewById(R.id.home_ad_container);
            adMediaView = adOverlay.findViewById(R.id.home_ad_self_media);
            // The close button and the background are looked up on the whole activity, and both
            // route to onClick, which hides the overlay.
            View closeView = findViewById(R.id.image_btn_close);
            closeView.setOnClickListener(this);
            overlayView = findViewById(R.id.overlay_background);
            overlayView.setOnClickListener(this);
            overlayView.setVisibility(View.VISIBLE);

            adIconView = adOverlay.findViewById(R.id.ad_icon);
            adCloseView = adOverlay.findViewById(R.id.ad_close);
            adTitleView = adOverlay.findViewById(R.id.ad_title);
            adBodyView = adOverlay.findViewById(R.id.ad_body);
            adActionButton = adOverlay.findViewById(R.id.ad_action);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay takes the back key first; otherwise, if AdManager reports that it
        // showed an ad, the activity stays open and pendingBackAd marks the exit toast as due.
        if (adOverlay != null && adOverlay.getVisibility() == View.VISIBLE) {
            adOverlay.setVisibility(View.GONE);
        } else if (AdManager.getInstance(App.getInstance()).showAd(false)) {
            pendingBackAd = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the overlay exists are ignored, so the cases below never hit a
        // null adOverlay.
        if (v == null || adOverlay == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.image_btn_close:
            case R.id.home_ad_close:
            case R.id.overlay_background:
                adOverlay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which fills drawerLayout, toolbar and
        // topSectionView through TopActivity_ViewBinding; setSupportActionBar below needs the
        // bound toolbar.
        setContentView(R.layout.activity_top);
        ButterKnife.bind(this);
        // The preference reads -1 when absent: the first run stores 1 and shows the marker. A 0,
        // written when the drawer opens, hides it, a 1 shows it, and any other value leaves the
        // field false.
        int pref = GlobalPreferences.INSTANCE.getInt("navigation_drawer_new_feature", -1);
        if (pref == -1) {
            GlobalPreferences.INSTANCE.putInt("navigation_drawer_new_feature", 1);
            newFeatureShown = true;
        } else if (pref == 0) {
            newFeatureShown = false;
        } else if (pref == 1) {
            newFeatureShown = true;
        }
        FrameLayout rootLayout = findViewById(R.id.root);
        AppUtils.setTranslucentStatusBar(this, getWindow(), rootLayout);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        View drawerView = ButterKnife.findById(this, R.id.drawer);
        ViewStyler.apply(drawerView, ThemeUtils.getInstance(this).getThemeColor());

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_navigation_drawer));
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerListener(new DrawerStateListener(this));

        notificationItem = ButterKnife.findById(this, R.id.nd_notification);
        DrawerItem settingItem = ButterKnife.findById(this, R.id.nd_settings);
        rateItem = ButterKnife.findById(this, R.id.nd_rate);
        DrawerItem aboutItem = ButterKnife.findById(this, R.id.nd_about);

        notificationItem.setOnClickListener(new NotificationClickListener(this));
        settingItem.setOnClickListener(new SettingsClickListener(this));
        rateItem.setOnClickListener(new RateAppClickListener(this));
        aboutItem.setOnClickListener(new AboutClickListener(this));
        if (!AppUtils.isNotificationSupported()) {
            notificationItem.setVisibility(View.GONE);
        }
        findViewById(R.id.home_app_manager).setOnClickListener(
                v -> startActivity(new Intent(this, AppManagerActivity.class)));

        TextView versionTextView = ButterKnife.findById(this, R.id.text_view_version);
        ViewStyler.apply(versionTextView, ThemeUtils.getInstance(this).getThemeColor());
        Analytics.logEvent(this, "n_home", "in");
        adShown = false;
        adShownTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the home dialog ad held by AdController when the screen is destroyed.
        AdController.getInstance().destroyAd(AdConfig.AdType.HOME_DIALOG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingBackAd) {
            pendingBackAd = false;
            Toast.makeText(this, R.string.exit_tips, Toast.LENGTH_SHORT).show();
        }
        refreshState();
        long totalMemory = MemoryInfo.getTotalMemory();
        // Unboxing needs an "Active" entry in the map, or this throws.
        long activeMemory = MemoryInfo.readMemInfo().get("Active");
        topSectionView.setMemoryUsageParams(activeMemory, totalMemory);
        long totalStorage;
        // Total storage is the external storage size plus the extra total bytes from
        // JunkSizeStats, unless the two are equal; any failure gives 0. Example: 1,000 blocks of
        // 4,096 bytes make 4,096,000, and 100,000 extra bytes make 4,196,000.
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalStorage = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            long junkSize = JunkSizeStats.getExtraTotalBytes();
            if (totalStorage != junkSize) {
                totalStorage += junkSize;
            }
        } catch (Exception ignored) {
            totalStorage = 0;
        }
        long freeStorage;
        // Free storage adds the extra free bytes only if the sum stays within the total and free
        // differs from the extra. Example: 200 free blocks make 819,200, plus 50,000 gives
        // 869,200, which fits under 4,196,000, so used becomes 3,326,800.
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            freeStorage = ((long) statFs.getFreeBlocks()) * statFs.getBlockSize();
            long junkSize = JunkSizeStats.getExtraFreeBytes();
            long freeWithJunk = freeStorage + junkSize;
            if (freeWithJunk <= totalStorage && freeStorage != junkSize) {
                freeStorage = freeWithJunk;
            }
        } catch (Exception ignored) {
            freeStorage = 0;
        }
        topSectionView.setStorageUsageParams(totalStorage - freeStorage, totalStorage);
        // An ad shown more than six minutes (360,000 ms) ago, or with the clock moved that far in
        // either direction, counts as expired, so a new one is loaded.
        if (adShownTime > 0L && Math.abs(System.currentTimeMillis() - adShownTime) > 6L * 60L * 1000L) {
            adShown = false;
        }
        if (!adShown) {
            AppExecutors.runInBackground(new LoadHomeAdTask(this));
        }

        AdManager.getInstance(App.getInstance()).preload();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TopActivity.class);
    }

    /**
     * Called from HomeAdListener with a native ad result; a holder whose ad is null is ignored.
     */
    void showAdResult(final HomeAdHolder result) {
        if (result.ad != null) {
            int size = AppUtils.dpToPx(this, 70.0F);
            new ImageSize(size, size);
            ImageLoader.getInstance();
            throw null;
        }
    }

    final static class HomeAdHolder {
        public NativeAd ad;
    }

    /**
     * Implemented by the view bound to topSectionView; onResume passes it used and total values
     * for memory and storage on each resume.
     */
    public interface MemoryStorageView {
        void setMemoryUsageParams(long used, long total);

        void setStorageUsageParams(long used, long total);
    }
}
