/*
 * Keeps the summary of the junk ignore-list preference up to date. On each change to the observed
 * list, the fragment counts how many of its known apps appear in that list, and the summary shows
 * that count.
 */
package apps.arcapps.cleaner.feature.settings;

import android.preference.Preference;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ignore.store.ObservableIgnoreList;

import java.util.Collection;

class IgnoreListJunkObserver implements ObservableIgnoreList.IgnoreListObserverContract {
     final SettingsFragment fragment;

     IgnoreListJunkObserver(SettingsFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onIgnoreListChanged(Collection<String> ignoreList) {
         Preference preference = fragment.findPreference("pref_ignore_list_junk");
         int size = fragment.countIgnored(ignoreList);
         preference.setSummary(fragment.getString(R.string.settings_ignore_list_summary, size));
     }
 }
