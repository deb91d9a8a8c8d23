/*
 * Butter Knife binding for TopActivity, run by ButterKnife.bind in its onCreate. It assigns the
 * drawer layout, the toolbar and the memory and storage view from the given root by id, and each
 * lookup is required. unbind does nothing, so the fields stay set.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import apps.arcapps.cleaner.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopActivity_ViewBinding implements Unbinder {
  public TopActivity_ViewBinding(TopActivity target, View source) {
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topSectionView = Utils.findRequiredViewAsType(source, R.id.top_memory_storage, "field 'topSectionView'", TopActivity.MemoryStorageView.class);
  }

  @Override
  public void unbind() {
  }
}
