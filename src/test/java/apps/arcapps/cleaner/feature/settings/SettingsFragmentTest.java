/*
 * Drives the settings screen under Robolectric and checks what each preference's listener does:
 * started and stopped services, permission requests, alarms, dialogs and toasts. launch() sets the
 * usage-stats app-op, builds SettingsActivity and takes its SettingsFragment, and the tests then
 * reach preferences by key. toggle() and clickPositive() stand in for taps. junkAlarm() picks the
 * junk reminder's alarm out of all scheduled ones, and requestCode() reads the permission request
 * the fragment sent. controller and fragment are set only by launch(), so every test calls it
 * before using them; some tests first set up alarms or packages that launch should see.
 */
package apps.arcapps.cleaner.feature.settings;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.ignore.store.IgnoreStore;
import apps.arcapps.cleaner.service.JunkCleanerNotificationService;
import apps.arcapps.cleaner.service.LowMemoryReminderService;
import apps.arcapps.cleaner.service.NotificationWidgetService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Passed as the permissions argument of every simulated onRequestPermissionsResult, each time
     * with a one-element result array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SettingsActivity> controller;
    private SettingsFragment fragment;

    /**
     * The app-op must be set before the activity is built, because the test without usage access
     * expects the junk switch to be off and its alarm gone by the end of setup. Services started
     * during setup are cleared so that getNextStartedService later sees only what the test's own
     * actions started.
     */
    private void launch(boolean usageAccess) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usageAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Activity.getFragmentManager gives the framework fragment manager, hence the cast to
        // SettingsFragment; R.id.content is the container SettingsActivity put it in.
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.content);
        shadowOf(app).clearStartedServices();
    }

    /**
     * The cast is unchecked, so a key of another preference type fails with ClassCastException at
     * the caller's assignment, and a key that is not on the screen gives null.
     */
    @SuppressWarnings("unchecked")
    private <T extends Preference> T pref(String key) {
        return (T) fragment.findPreference(key);
    }

    /** What a tap on a switch does. */
    private static void toggle(SwitchPreference preference) {
        // Flips from the current state and applies the new value only when the listener accepts
        // it, as Preference does after a click. A listener that returns false, for instance while
        // storage access is being asked for, leaves the switch as it was.
        boolean value = !preference.isChecked();
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setChecked(value);
        }
    }

    /**
     * getLatestAlertDialog returns the newest dialog shown. Idling the main looper runs work the
     * click posts, such as the activity start asserted right after.
     */
    private void clickPositive() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment's permission request goes out as an activity started for result. */
    private int requestCode() {
        return shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets
     * JunkCleanerNotificationService, or null when none is left, which the cancel checks rely on.
     * Every scheduled alarm's saved intent must name a component, or getComponent() throws here.
     */
    private ShadowAlarmManager.ScheduledAlarm junkAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(JunkCleanerNotificationService.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void lowMemorySwitchStopsAndStartsReminderService() {
        launch(true);
        SwitchPreference lowMemory = pref("pref_key_low_memory_reminder");
        toggle(lowMemory);
        assertEquals(LowMemoryReminderService.class.getName(), className(shadowOf(app).getNextStoppedService()));
        toggle(lowMemory);
        assertEquals(LowMemoryReminderService.class.getName(), className(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void junkReminderAsksStorageThenSchedulesAndFollowsFrequency() {
        launch(true);
        SwitchPreference junk = pref("pref_key_junk_reminder");
        // Forced off first, so the toggle below always means turning it on, whatever the stored
        // value was.
        junk.setChecked(false);
        toggle(junk);
        // The tap is refused while storage access is asked for: the switch stays off and the
        // request goes out with code 88.
        assertFalse(junk.isChecked());
        assertEquals(88, requestCode());

        // Granting under code 88 is what turns the switch on and schedules the alarm.
        // Robolectric's elapsed clock does not move unless the looper is advanced, so the
        // difference below is exactly the first delay, 259_200_000 ms, which is 3 × 86_400_000.
        fragment.onRequestPermissionsResult(88, STORAGE, new int[]{PERMISSION_GRANTED});
        assertTrue(junk.isChecked());
        assertEquals(259_200_000L, junkAlarm().triggerAtTime - SystemClock.elapsedRealtime());

        ListPreference frequency = pref("pref_key_junk_reminder_day_frequency");
        // A day frequency of "7" gives an interval of 7 × 86_400_000 = 604_800_000 ms, so the
        // listener converts days to milliseconds and reschedules.
        frequency.getOnPreferenceChangeListener().onPreferenceChange(frequency, "7");
        assertEquals(604_800_000L, junkAlarm().interval);

        // Turning the switch off cancels the alarm, so junkAlarm() finds none.
        toggle(junk);
        assertNull(junkAlarm());
    }

    @Test
    public void junkReminderWithoutUsageAccessOffersSettingsAndRechecksOnResume() {
        // An alarm set before launch shows that opening the screen without usage access removes it
        // and shows the switch off.
        JunkCleanerNotificationService.schedule(app, 1000);
        launch(false);
        SwitchPreference junk = pref("pref_key_junk_reminder");
        assertFalse(junk.isChecked());
        assertNull(junkAlarm());

        // With storage granted but usage access still missing, the fragment shows a dialog whose
        // positive button opens the usage access settings screen.
        fragment.onRequestPermissionsResult(88, STORAGE, new int[]{PERMISSION_GRANTED});
        clickPositive();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        // Usage access is granted while the user is away. The pause and resume below make the
        // fragment check again, turn the switch on and schedule the alarm to repeat every
        // 259_200_000 ms.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertTrue(junk.isChecked());
        assertEquals(259_200_000L, junkAlarm().interval);
    }

    @Test
    public void apkCleanSwitchMirrorsStorageGrant() {
        launch(true);
        SwitchPreference apkClean = pref("pref_key_apk_clean_prompt");
        // Forced off so that the toggle asks for storage, with request code 90.
        apkClean.setChecked(false);
        toggle(apkClean);
        assertEquals(90, requestCode());

        // A denial keeps the switch off and shows the enable_usage_access_teach toast. A later
        // grant under the same code turns it on, so the switch follows the latest result.
        fragment.onRequestPermissionsResult(90, STORAGE, new int[]{PERMISSION_DENIED});
        assertFalse(apkClean.isChecked());
        assertEquals(app.getString(R.string.enable_usage_access_teach), ShadowToast.getTextOfLatestToast());

        fragment.onRequestPermissionsResult(90, STORAGE, new int[]{PERMISSION_GRANTED});
        assertTrue(apkClean.isChecked());
    }

    @Test
    public void widgetSwitchStopsAndStartsServiceAndFollowsCloseEvent() {
        launch(true);
        SwitchPreference widget = pref("pref_key_toggle_widget");
        // The widget switch starts on here, so the first toggle stops the service and the second
        // starts it again.
        toggle(widget);
        assertEquals(NotificationWidgetService.class.getName(), className(shadowOf(app).getNextStoppedService()));
        toggle(widget);
        assertEquals(NotificationWidgetService.class.getName(), className(shadowOf(app).getNextStartedService()));

        // WidgetToggleEvent(true), the event the widget's close action posts, turns the switch
        // off. It reaches the fragment only once the main looper runs.
        EventBus.getDefault().post(new SettingsFragment.WidgetToggleEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(widget.isChecked());
    }

    @Test
    public void widgetWithNotificationsBlockedOpensSettingsAndTurnsOnAtResume() {
        launch(true);
        SwitchPreference widget = pref("pref_key_toggle_widget");
        widget.setChecked(false);
        // With notifications blocked, turning the widget on is refused and a dialog explains how
        // to allow them. Its message must have its format arguments filled in, with no "%" left,
        // and must end with "→ Allow".
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        toggle(widget);
        assertFalse(widget.isChecked());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, !message.contains("%") && message.endsWith("\u2192 Allow"));

        clickPositive();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // Resuming while notifications stay blocked leaves the switch off. Once they are enabled,
        // the next resume turns it on and starts NotificationWidgetService.
        controller.pause().resume();
        assertFalse(widget.isChecked());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(widget.isChecked());
        assertEquals(NotificationWidgetService.class.getName(), className(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void gameBoostShortcutIsPinnedAndConfirmed() {
        launch(true);
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Pinning is reported as supported so that the click takes the pin path; the confirming
        // toast appears only after the looper runs.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        Preference shortcut = pref("pref_gameboost_shortcut");
        shortcut.getOnPreferenceClickListener().onPreferenceClick(shortcut);
        shadowOf(Looper.getMainLooper()).idle();
        // The first pinned shortcut must carry exactly this fixed id string.
        assertEquals("The only id", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(app.getString(R.string.game_boost_shortcut_created), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void temperatureUnitIsSetOnceByLanguage() {
        launch(true);
        ListPreference unit = pref("pref_key_temperature_unit");
        // The device language here is English, so the unit starts as fahrenheit.
        assertEquals("fahrenheit", unit.getValue());
        // This picks the first entry value. initTemperatureUnit then keeps the stored "celsius",
        // so it only fills the key when no value is stored.
        unit.setValue(unit.getEntryValues()[0].toString());
        SettingsFragment.initTemperatureUnit();
        assertEquals("celsius", GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null));

        // Removing the key from the "clean_us" shared preferences file empties it for
        // GlobalPreferences, so the next call chooses again; a stored language of SPANISH gives
        // celsius.
        app.getSharedPreferences("clean_us", 0).edit().remove("pref_key_temperature_unit").commit();
        GlobalPreferences.INSTANCE.setString("pref_key_supported_language", "SPANISH");
        SettingsFragment.initTemperatureUnit();
        assertEquals("celsius", GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null));

        // A name no longer offered falls back to the device's language, English here.
        app.getSharedPreferences("clean_us", 0).edit().remove("pref_key_temperature_unit").commit();
        GlobalPreferences.INSTANCE.setString("pref_key_supported_language", "FRENCH");
        SettingsFragment.initTemperatureUnit();
        assertEquals("fahrenheit", GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null));
    }

    @Test
    public void ignoreListScreenAddsAndRemovesAppsAndSummaryFollows() {
        // Installs two packages labelled Chat and Game. com.example.removed is put in the store
        // below but never installed, and the summary counts only the one installed ignored app.
        for (String name : new String[]{"Chat", "Game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        IgnoreStore store = IgnoreStore.getInstance(app);
        store.add("com.example.chat");
        store.add("com.example.removed");
        launch(true);
        Preference ignoreList = pref("pref_ignore_list");
        assertEquals("Apps ignored: 1", ignoreList.getSummary());

        // The ignore-list entry starts IgnoreListActivity. Built from that same intent, it lists
        // the installed apps with Game at position 1.
        ignoreList.getOnPreferenceClickListener().onPreferenceClick(ignoreList);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(IgnoreListActivity.class, intent).setup().get()
                .findViewById(R.id.ignore_list);
        CheckBox game = (CheckBox) list.getAdapter().getView(1, null, list);
        assertEquals("Game", game.getText());
        // Each click adds or removes the package in IgnoreStore, and the summary on the settings
        // screen, still open, changes at once, so the fragment hears of store changes while it is
        // alive.
        game.performClick();
        assertTrue(store.getIgnored().contains("com.example.game"));
        assertEquals("Apps ignored: 2", ignoreList.getSummary());
        game.performClick();
        assertFalse(store.getIgnored().contains("com.example.game"));
        assertEquals("Apps ignored: 1", ignoreList.getSummary());

        Preference junkList = pref("pref_ignore_list_junk");
        junkList.getOnPreferenceClickListener().onPreferenceClick(junkList);
        // The junk entry's started intent carries the boolean extra "junk" set to true.
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getBooleanExtra("junk", false));

        // An observer left after onDestroyView would reach the detached fragment and throw.
        controller.pause().stop().destroy();
        store.add("com.example.game");
    }

    @Test
    public void titleFitsToolbarAndLanguageEntryOpensLanguageScreen() {
        launch(true);
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        assertEquals("Cleaner Settings", toolbar.getTitle());
        TypedValue bar = new TypedValue();
        controller.get().getTheme().resolveAttribute(R.attr.actionBarSize, bar, true);
        int barHeight = TypedValue.complexToDimensionPixelSize(bar.data, app.getResources().getDisplayMetrics());
        // The toolbar gets top padding greater than zero and must be at least the theme's
        // actionBarSize plus that padding tall, so the padding does not eat into the bar.
        assertTrue(toolbar.getPaddingTop() > 0 && toolbar.getHeight() >= barHeight + toolbar.getPaddingTop());
        PreferenceGroup general = (PreferenceGroup) fragment.getPreferenceScreen().getPreference(1);
        // getPreference(1) is the second top-level group; its last entry must carry an intent for
        // LanguageControlActivity.
        Intent intent = general.getPreference(general.getPreferenceCount() - 1).getIntent();
        assertEquals(LanguageControlActivity.class.getName(), className(intent));
    }
}
