/*
 * Butter Knife binding for AppBaseFragment. It keeps the target only so that unbind can clear it,
 * and a second unbind throws IllegalStateException.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of AppBaseFragment, which binds no views; subclasses' bindings extend it.
 */
public class AppBaseFragment_ViewBinding implements Unbinder {
    private AppBaseFragment target;

    public AppBaseFragment_ViewBinding(AppBaseFragment target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
