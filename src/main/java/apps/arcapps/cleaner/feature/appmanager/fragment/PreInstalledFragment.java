/*
 * Fragment listing pre-installed apps, with a radio group switching between enabled and disabled
 * apps and a bottom bar button that opens system settings for the selection. The repository comes
 * from the ItemRepository singleton in onCreate. repoListener is registered in onViewCreated and
 * unregistered in onDestroyView, so repository callbacks cover only the view's lifetime. Every
 * onResume posts a ResumeTask to a background executor. appsToShow is shared state: the adapter is
 * built with it and it decides the action button's text.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.repo.AppRepository;
import apps.arcapps.cleaner.data.repo.ItemRepository;
import apps.arcapps.cleaner.data.repo.RepoCallback;
import apps.arcapps.cleaner.feature.appmanager.AppItem;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.adapter.AppAdapter;
import apps.arcapps.cleaner.utils.CacheLinearLayoutManager;
import apps.arcapps.cleaner.utils.ThemeUtils;

import butterknife.ButterKnife;

import compat.widget.tint.ButtonTint;

import java.util.List;

public final class PreInstalledFragment extends AppBaseFragment {
    PackageManager packageManager;
    AppRepository appRepository;
    /**
     * Created once with the fragment, so the same instance is registered and unregistered across
     * view recreations.
     */
    private final AppRepository.Listener repoListener = new PreInstalledRepoListener(this);
    RadioButton mDisableButton;
    RadioButton mEnableButton;
    RadioGroup mRadioGroup;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    AppAdapter adapter;
    /**
     * Starts at ENABLED; the adapter is built with this value and updateButtonText reads it.
     */
    AppsToShow appsToShow = AppsToShow.ENABLED;

    Button actionButton;
    /**
     * Filled by PreInstalledDetailsClickListener each time the action button is pressed with a
     * selection.
     */
    List<AppItem> selectedApps;
    private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

    final RepoCallback repoCallback = new RepoCallbackImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity here; the repository is fetched with the application context
        // rather than the activity itself.
        appRepository = ItemRepository.getInstance(getActivity().getApplicationContext());
        packageManager = getActivity().getPackageManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_pre_installed, container, false);
        // Must run before the adapter and radio group are used, because binding fills
        // recyclerView, mRadioGroup and both radio buttons.
        ButterKnife.bind(this, rootView);

        adapter = new AppAdapter(appsToShow, selectionListener);
        recyclerView.setLayoutManager(new CacheLinearLayoutManager(getActivity(), 0.5f));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // The listener is set before check(), so the initial selection of the enable button also
        // reaches checkedListener when it changes the checked id.
        mRadioGroup.setOnCheckedChangeListener(checkedListener);
        mRadioGroup.check(R.id.enable_button);
        TextView textView = ButterKnife.findById(rootView, R.id.enable_disable_text);
        ThemeUtils.applyFont(getActivity().getAssets(), textView);
        ThemeUtils.applyFontToButton(getActivity().getAssets(), mEnableButton);
        ThemeUtils.applyFontToButton(getActivity().getAssets(), mDisableButton);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ItemRepository) appRepository).unregister(repoListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume work runs off the main thread, and it is posted again on every resume.
        AppExecutors.runInBackground(new ResumeTask(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ItemRepository) appRepository).register(repoListener);
    }

    /**
     * Needs actionButton, which createBottomBar assigns before calling this.
     */
    final void updateButtonText() {
        switch (appsToShow) {
            case ENABLED:
                actionButton.setText(R.string.aa_disable);
                break;
            case DISABLED:
                actionButton.setText(R.string.enable_apps);
                break;
        }
    }

    @Override
    protected void applySortType(AppSortType sortType) {
        adapter.setSortType(sortType);
    }

    @Override
    protected View createBottomBar() {
        // Inflated with a null parent, so attaching the bar is left to the caller.
        View bottomBar = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.bottom_bar_pre_installed, null);

        actionButton = bottomBar.findViewById(R.id.action_button);
        ButtonTint.apply(actionButton, ThemeUtils.getTheme(getActivity()).getAccentColor());
        // Sets the first label from appsToShow; for example, with ENABLED the button shows the
        // aa_disable string.
        updateButtonText();
        actionButton.setOnClickListener(new PreInstalledDetailsClickListener(this));

        return bottomBar;
    }

    public enum AppsToShow {
        ENABLED, DISABLED
    }

}
