/*
 * Refreshes the summary of the app ignore-list preference whenever the observed list changes. The
 * summary shows how many of the fragment's known apps appear in the new list, using the fragment's
 * own count rather than the list's size.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ignore.store.ObservableIgnoreList;

import java.util.Collection;

class IgnoreListObserver implements ObservableIgnoreList.IgnoreListObserverContract {
     final SettingsFragment fragment;

     IgnoreListObserver(SettingsFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onIgnoreListChanged(Collection<String> ignoreList) {
         Preference preference = fragment.findPreference("pref_ignore_list");
         int size = fragment.countIgnored(ignoreList);
         preference.setSummary(fragment.getString(R.string.settings_ignore_list_summary, size));
     }
 }
