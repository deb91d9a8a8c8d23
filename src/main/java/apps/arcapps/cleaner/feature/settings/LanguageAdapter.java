/*
 * RecyclerView adapter over a fixed language list given by its creator; the list and the current
 * language are stored as given and never changed here. Each holder keeps its adapter, so a tap can
 * map the row position back to a language and call the listener.
 */
package apps.arcapps.cleaner.feature.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.localization.SupportedLanguage;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Rows of the language screen: one per language, the current one checked. A tap reports the
 * row's language to the listener.
 */
class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder> {

    interface LanguageSelectionListener {
        void onLanguageSelected(SupportedLanguage language);
    }

    /**
     * The holder reads this list through adapter.languages, so its order must match the row
     * positions.
     */
    private final List<SupportedLanguage> languages;
    private final SupportedLanguage current;
    private final LanguageSelectionListener listener;

    LanguageAdapter(List<SupportedLanguage> languages, SupportedLanguage current, LanguageSelectionListener listener) {
        this.languages = languages;
        this.current = current;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        // The adapter is passed in because the holder is a static class with no outer reference;
        // onItemClick reaches listener and languages through it.
        return new LanguageItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageItemViewHolder holder, int position) {
        SupportedLanguage language = languages.get(position);
        holder.languageString.setText(language.getDisplayName());
        // == compares references, so a language that equals current but is a different object
        // stays unchecked.
        holder.checkBox.setChecked(language == current);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Views are bound by LanguageAdapter$LanguageItemViewHolder_ViewBinding, which also sends a
     * tap on item_view to onItemClick.
     */
    static class LanguageItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView languageString;
        private final LanguageAdapter adapter;

        LanguageItemViewHolder(View itemView, LanguageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Fills checkBox and languageString and attaches ItemClickListener to the row; the
            // generated binding assigns those fields directly, so they cannot be private.
            ButterKnife.bind(this, itemView);
        }

        void onItemClick() {
            // The position is NO_POSITION while the row is being removed or before layout settles;
            // such taps are ignored instead of indexing the list with -1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.listener.onLanguageSelected(adapter.languages.get(position));
            }
        }
    }
}
