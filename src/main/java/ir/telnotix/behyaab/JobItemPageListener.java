package ir.telnotix.behyaab;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the job screen's current photo, and shows the left button only when there is a photo
 * before it and the right one only when there is one after it.
 */
class JobItemPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityJobItem owner;

    JobItemPageListener(ActivityJobItem owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPhoto = position;
        owner.leftPhotoButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        owner.rightPhotoButton.setVisibility(position < owner.photoCount - 1 ? View.VISIBLE : View.GONE);
    }
}
