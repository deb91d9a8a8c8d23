/*
 * Runnable posted by the top activity's delayed drawer close; when run, it closes every open
 * drawer of that activity.
 */
package apps.arcapps.cleaner.ui;

class CloseDrawerTask implements Runnable {
    final TopActivity activity;

    CloseDrawerTask(TopActivity topActivity) {
        this.activity = topActivity;
    }

    @Override
    public void run() {
        this.activity.drawerLayout.closeDrawers();
    }
}
