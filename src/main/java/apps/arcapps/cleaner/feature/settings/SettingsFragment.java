/*
 * Builds the settings screen from an XML preference set kept in a named shared-preferences file.
 * Each switch and list is wired to listeners in this package that start or stop services, ask for
 * usage or notification access, and schedule the junk reminder. Permission results come back
 * through onRequestPermissionsResult, and work left for a later visit is picked up in onResume
 * through the pending flags. The two ignore-list summaries are kept current by observers that call
 * back into countIgnored. Observers and the event bus subscription are registered in onViewCreated
 * and removed in onDestroyView, tying them to the view's lifetime.
 */
package apps.arcapps.cleaner.feature.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.battery.receiver.BatteryReceiver;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.data.repo.AppInfo;
import apps.arcapps.cleaner.data.repo.ItemRepository;
import apps.arcapps.cleaner.feature.gameboost.GameBoostPreShortcutActivity;
import apps.arcapps.cleaner.feature.popup.PopupDialogs;
import apps.arcapps.cleaner.ignore.store.IgnoreStore;
import apps.arcapps.cleaner.ignore.store.JunkIgnoreStore;
import apps.arcapps.cleaner.ignore.store.ObservableIgnoreList;
import apps.arcapps.cleaner.localization.LocaleManager;
import apps.arcapps.cleaner.localization.SupportedLanguage;
import apps.arcapps.cleaner.service.JunkCleanerNotificationService;
import apps.arcapps.cleaner.service.NotificationWidgetService;
import apps.arcapps.cleaner.utils.PermissionUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Checked in onResume: while true, each resume retries starting the widget, and the flag is
     * cleared only once notifications are enabled.
     */
    boolean pendingWidgetEnable = false;
    /**
     * Checked in onResume: when true, usage access is requested once and the flag is cleared.
     */
    boolean pendingPermissionCheck = false;
    /**
     * Copied from the fragment arguments; true asks onCreate to switch the widget on if the stored
     * toggle is off.
     */
    private boolean openWidget = false;

    private IgnoreStore ignoreStore;
    private JunkIgnoreStore junkIgnoreStore;
    /**
     * The app list that countIgnored matches ignored package names against; it is read once in
     * onCreate and reused for every later count.
     */
    private List<AppInfo> ignoredItems;

    /**
     * The observers are held in fields so the very same instances can be removed in onDestroyView.
     */
    private ObservableIgnoreList.IgnoreListObserverContract junkIgnoreListener = new IgnoreListJunkObserver(this);
    private ObservableIgnoreList.IgnoreListObserverContract ignoreListListener = new IgnoreListObserver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated list; removing its divider
        // affects every preference row.
        ListView listView = getView().findViewById(android.R.id.list);
        listView.setDivider(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // this file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("clean_us");
        addPreferencesFromResource(R.xml.settings);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave openWidget false.
            openWidget = bundle.getBoolean("open_widget");
        }
        final SwitchPreference lowMemory = (SwitchPreference) findPreference("pref_key_low_memory_reminder");
        lowMemory.setOnPreferenceChangeListener(new LowMemoryReminderListener(this));


        final SwitchPreference apkClean = (SwitchPreference) findPreference("pref_key_apk_clean_prompt");
        // Without usage access the switch is forced off each time the screen opens, whatever value
        // was saved.
        if (!PermissionUtils.hasUsageAccess(getActivity())) {
            apkClean.setChecked(false);
        }
        apkClean.setOnPreferenceChangeListener(new ApkCleanPromptListener(this));

        final SwitchPreference junkReminder = (SwitchPreference) findPreference("pref_key_junk_reminder");
        if (!PermissionUtils.hasUsageAccess(getActivity())) {
            junkReminder.setChecked(false);
            // The reminder is also cancelled, so no scheduled reminder remains once usage access
            // is missing.
            JunkCleanerNotificationService.cancel(getActivity().getApplicationContext());
        }
        junkReminder.setOnPreferenceChangeListener(new JunkReminderListener(this));
        Activity activity = getActivity();
        // Both option lists need the host activity's resources, so they are filled only while an
        // activity is attached.
        if (activity != null) {
            Resources resources = activity.getResources();
            ListPreference frequencyPref = (ListPreference) findPreference("pref_key_junk_reminder_day_frequency");
            // Labels and values are parallel arrays: entry i shows the label for the day count
            // stored as string i. For example, picking the second label stores "3".
            CharSequence[] frequencyList = new CharSequence[4];
            frequencyList[0] = resources.getString(R.string.junk_reminder_day_freq, 1);
            frequencyList[1] = resources.getString(R.string.junk_reminder_day_freq, 3);
            frequencyList[2] = resources.getString(R.string.junk_reminder_day_freq, 5);
            frequencyList[3] = resources.getString(R.string.junk_reminder_day_freq, 7);
            frequencyPref.setEntries(frequencyList);
            CharSequence[] valuesList = new CharSequence[4];
            valuesList[0] = Integer.toString(1);
            valuesList[1] = Integer.toString(3);
            valuesList[2] = Integer.toString(5);
            valuesList[3] = Integer.toString(7);
            frequencyPref.setEntryValues(valuesList);
            frequencyPref.setOnPreferenceChangeListener(new ReminderFrequencyListener(this));
        }
        // Acts only when the stored toggle is off (it defaults to on). With openWidget the switch
        // is turned on and the service started directly; otherwise the switch is set to off. Both
        // setChecked calls run before the change listener is attached, so neither goes through
        // WidgetToggleListener.
        if (!GlobalPreferences.INSTANCE.getBoolean("pref_key_toggle_widget", true)) {
            if (openWidget) {
                SwitchPreference toggleWidgetPreference = (SwitchPreference) findPreference("pref_key_toggle_widget");
                toggleWidgetPreference.setChecked(true);
                Intent intent = NotificationWidgetService.createIntent(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }
            } else {
                SwitchPreference toggleWidgetPreference = (SwitchPreference) findPreference("pref_key_toggle_widget");
                toggleWidgetPreference.setChecked(false);
            }
        }
        final SwitchPreference toggleWidgetPreference = (SwitchPreference) findPreference("pref_key_toggle_widget");
        toggleWidgetPreference.setOnPreferenceChangeListener(new WidgetToggleListener(this));

        // A click, not a value change, creates the game boost shortcut.
        final Preference shortcutPreference = findPreference("pref_gameboost_shortcut");
        shortcutPreference.setOnPreferenceClickListener(new GameBoostShortcutClickListener(this));

        if (activity != null) {
            Resources resources = activity.getResources();
            ListPreference temperatureUnitPref = (ListPreference) findPreference("pref_key_temperature_unit");
            CharSequence[] tempList = new CharSequence[2];
            tempList[0] = resources.getString(R.string.celsius);
            tempList[1] = resources.getString(R.string.fahrenheit);
            temperatureUnitPref.setEntries(tempList);
            CharSequence[] tempListValue = new CharSequence[2];
            // Entry values come from TemperatureUnit, so the stored string is whatever getValue
            // returns for the chosen unit.
            tempListValue[0] = TemperatureUnit.CELSIUS.getValue();
            tempListValue[1] = TemperatureUnit.FAHRENHEIT.getValue();
            temperatureUnitPref.setEntryValues(tempListValue);
        }

        this.ignoreStore = IgnoreStore.getInstance(getActivity());
        this.junkIgnoreStore = JunkIgnoreStore.getInstance(getActivity());
        this.ignoredItems = ItemRepository.getInstance(getActivity()).getItems();
        final Preference ignoreList = findPreference("pref_ignore_list");
        // The initial summaries are computed here; after this the observers refresh them on each
        // store change.
        ignoreList.setSummary(getString(R.string.settings_ignore_list_summary,
                countIgnored(ignoreStore.getIgnored())));
        // Both summaries use countIgnored, so they count only apps present in ignoredItems.
        ignoreList.setOnPreferenceClickListener(new IgnoreListClickListener(this));

        final Preference ignoreListJunk = findPreference("pref_ignore_list_junk");
        ignoreListJunk.setSummary(getString(R.string.settings_ignore_list_summary,
                countIgnored(junkIgnoreStore.getIgnored())));
        ignoreListJunk.setOnPreferenceClickListener(new IgnoreListJunkClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Resources.getColor(int) reads the colour without applying a theme.
            view.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated; EventBus throws if the same subscriber is
        // registered twice, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
        this.ignoreStore.removeObserver(this.ignoreListListener);
        this.junkIgnoreStore.removeObserver(this.junkIgnoreListener);

        // Popups are dismissed only when the view goes away while the activity stays; if the
        // activity is finishing they are left alone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            PopupDialogs.dismissAll();
            PopupDialogs.dismiss();
        }
    }

    /**
     * Delivered on the main thread because it touches the preference view. An event with enabled
     * true unchecks the widget switch; false changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WidgetToggleEvent event) {
        if (event.enabled) {
            SwitchPreference toggleWidgetPreference = (SwitchPreference) findPreference("pref_key_toggle_widget");
            toggleWidgetPreference.setChecked(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 88 and 90 drive the junk reminder and APK clean switches; any other code
        // is ignored.
        switch (requestCode) {
            case 88:
                SwitchPreference junkReminder = (SwitchPreference) findPreference("pref_key_junk_reminder");
                // An empty grantResults array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Below O, a grant is enough to switch the reminder on and schedule it. From O
                    // on, the switch stays off and usage access is requested instead;
                    // UsageAccessCallback turns the switch on and schedules the reminder if that
                    // access is granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        junkReminder.setChecked(true);
                        scheduleJunkReminderFromPrefs(getActivity().getApplicationContext());
                    } else {
                        junkReminder.setChecked(false);
                        PermissionUtils.requestUsageAccess(getActivity(), new UsageAccessCallback(this));
                    }
                } else {
                    junkReminder.setChecked(false);
                    PopupDialogs.showWindowTip(getActivity(), getActivity().getWindowManager(), null,
                            getResources().getString(R.string.enable_usage_access_teach));
                }
                return;
            case 90:
                SwitchPreference apkClean = (SwitchPreference) findPreference("pref_key_apk_clean_prompt");
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // The switch simply mirrors the result; a denial also shows the usage access tip.
                apkClean.setChecked(granted);
                if (!granted) {
                    PopupDialogs.showWindowTip(getActivity(), getActivity().getWindowManager(), null, getResources().getString(R.string.enable_usage_access_teach));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (pendingWidgetEnable && activity != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
            if (notificationManagerCompat.areNotificationsEnabled()) {
                SwitchPreference toggleWidgetPreference = (SwitchPreference) findPreference("pref_key_toggle_widget");
                toggleWidgetPreference.setChecked(true);
                Intent intent = NotificationWidgetService.createIntent(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }
                pendingWidgetEnable = false;
            }
        }
        if (pendingPermissionCheck) {
            // The flag is cleared right after the request so the next resume does not ask again.
            PermissionUtils.requestUsageAccess(getActivity(), new PermissionResultListener(this));
            pendingPermissionCheck = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, giving one registration per store and one
        // bus subscription per view.
        this.ignoreStore.addObserver(this.ignoreListListener);
        this.junkIgnoreStore.addObserver(this.junkIgnoreListener);
        EventBus.getDefault().register(this);
    }

    /**
     * Installs or pins a launcher shortcut to GameBoostPreShortcutActivity, and does nothing when
     * no activity is attached. Below O an INSTALL_SHORTCUT broadcast is sent, and a success toast
     * is shown whether or not the launcher accepts it. From O on, a pin request goes through
     * ShortcutManager only if the launcher supports pinning; that path shows no toast, and its
     * callback is a broadcast to BatteryReceiver.
     */
    void createGameBoostShortcut() {
        Activity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Legacy launchers install shortcuts through a broadcast
                Intent shortcutIntent = new Intent("android.intent.action.VIEW");
                shortcutIntent.setClassName(activity, GameBoostPreShortcutActivity.class.getName());
                Intent installIntent = new Intent();
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", getResources().getString(R.string.game_boost_shortcut_name));
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                        Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_game_boost));
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                installIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                activity.sendBroadcast(installIntent);
                Toast.makeText(activity, getString(R.string.game_boost_shortcut_created), Toast.LENGTH_SHORT).show();
            } else {
                ShortcutManager shortcutManager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortcutIntent = new Intent(activity, GameBoostPreShortcutActivity.class);
                    shortcutIntent.setAction("android.intent.action.VIEW");
                    // The shortcut id is fixed, so repeated requests all refer to the same
                    // shortcut id.
                    shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(activity, "The only id")
                            .setIcon(Icon.createWithResource(activity, R.mipmap.ic_game_boost))
                            .setShortLabel(activity.getString(R.string.game_boost_shortcut_name)).setIntent(shortcutIntent).build(),
                            PendingIntent.getBroadcast(activity, 0, new Intent(activity, BatteryReceiver.class),
                            PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                }
            }
        }
    }

    /**
     * Follows the same usage access flow as the O-and-later path of request 88;
     * UsageAccessCallback turns the switch on when access is granted.
     */
    void requestUsageAccessForJunkReminder() {
        PermissionUtils.requestUsageAccess(getActivity(), new UsageAccessCallback(this));
    }

    void scheduleJunkReminderFromPrefs(Context context) {
        // The value is stored as a string and defaults to "3". Integer.parseInt throws
        // NumberFormatException on a non-numeric value.
        int days = Integer.parseInt(GlobalPreferences.INSTANCE.getString("pref_key_junk_reminder_day_frequency", "3"));
        // Example: the default "3" schedules with TimeUnit.DAYS.toMillis(3) = 259,200,000 ms.
        scheduleJunkReminder(context, days);
    }

    /**
     * Converts whole days to milliseconds for the notification service; days taken from the
     * frequency list are 1, 3, 5 or 7.
     */
    final void scheduleJunkReminder(Context context, int days) {
        JunkCleanerNotificationService.schedule(context, TimeUnit.DAYS.toMillis(days));
    }

    /**
     * Stores a default unit only when none is stored: Fahrenheit when the current language is
     * English, Celsius otherwise. Once a unit is stored, later calls change nothing.
     */
    public static void initTemperatureUnit() {
        String temperatureUnit = GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null);
        if (temperatureUnit == null) {
            if (LocaleManager.getLanguage() == SupportedLanguage.ENGLISH) {
                temperatureUnit = TemperatureUnit.FAHRENHEIT.getValue();
            } else {
                temperatureUnit = TemperatureUnit.CELSIUS.getValue();
            }
            GlobalPreferences.INSTANCE.setString("pref_key_temperature_unit", temperatureUnit);
        }
    }

    /**
     * Posted through EventBus and received by onEvent while a settings view is registered.
     */
    public static class WidgetToggleEvent {
        public boolean enabled;

        public WidgetToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Counts known apps whose package name is in the list, not the list's size. Names with no
     * matching app are skipped, and each app counts at most once. Example: the list {a, b, x} with
     * apps a, b and c gives 2; an empty list gives 0.
     */
    int countIgnored(Collection<String> ignoreList) {
        int count = 0;
        for (AppInfo info : ignoredItems) {
            if (ignoreList.contains(info.getPackageName())) {
                count++;
            }
        }
        return count;
    }

}
