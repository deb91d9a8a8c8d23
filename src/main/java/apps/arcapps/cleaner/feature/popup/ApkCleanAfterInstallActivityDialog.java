/*
 * Reads the install extras, puts the title and formatted size into apk_clean_message, and wires
 * two buttons. Cancel only finishes; confirm deletes the file at apk_path_extra through
 * JunkSizeStats.record and then finishes.
 */
package apps.arcapps.cleaner.feature.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.junk.model.JunkSizeStats;

import java.io.File;

/**
 * Dialog screen after an install: offers to delete the APK file the app came from (extras
 * app_title_extra, apk_size_extra, apk_path_extra, app_package_name_extra).
 */
public class ApkCleanAfterInstallActivityDialog extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_clean_prompt);
        String title = getIntent().getStringExtra("app_title_extra");
        // An empty or missing title falls back to the package name, which may itself be absent.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("app_package_name_extra");
        }
        final String path = getIntent().getStringExtra("apk_path_extra");
        // A missing size extra shows as 0 bytes in the message.
        long size = getIntent().getLongExtra("apk_size_extra", 0);
        ((TextView) findViewById(R.id.apk_clean_message)).setText(getString(R.string.am_apk_clean_prompt,
                title, Formatter.formatFileSize(this, size)));
        findViewById(R.id.apk_clean_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.apk_clean_confirm).setOnClickListener(v -> {
            // With no path, nothing is deleted and no toast is shown; the screen still closes.
            if (!TextUtils.isEmpty(path)) {
                JunkSizeStats.record(new File(path));
                Toast.makeText(this, R.string.apk_delete_success, Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }
}
