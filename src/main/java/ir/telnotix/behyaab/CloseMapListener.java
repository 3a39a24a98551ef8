/*
 * Closes the map screen it was built for when its view is clicked.
 */
package ir.telnotix.behyaab;

import android.view.View;

class CloseMapListener implements View.OnClickListener {
    final ActivityMap owner;

    CloseMapListener(ActivityMap owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
