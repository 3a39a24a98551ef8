package ir.telnotix.behyaab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on a banner opens its link, which the banner's view holds as its tag.
 */
class MainTouchListener implements View.OnTouchListener {
    final Activity owner;

    MainTouchListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v.getTag() != null)
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        return true;
    }
}
