/*
 * Single-method callback that receives whether the requested permission was granted.
 */
package apps.arcapps.cleaner.feature.junk;

/**
 * Answer of a permission check made for the junk cleaner.
 */
public interface JunkPermissionCallback {
    void onPermissionResult(boolean granted);
}
