/*
 * Opens the home screen's navigation drawer, sliding out navFrame, when the drawer button is
 * clicked.
 */
package ir.telnotix.behyaab;

import android.view.View;

/**
 * The home screen's drawer button.
 */
class MainClickListener implements View.OnClickListener {
    final ActivityMain owner;

    MainClickListener(ActivityMain owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.drawer.openDrawer(owner.navFrame);
    }
}
