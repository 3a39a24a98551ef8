/*
 * Supplies one ImageView per category icon, in the fixed order of iconIds. getView reuses a passed
 * convertView when there is one and otherwise builds a padded wrap-content ImageView; in both
 * cases it sets the icon for that position. Items carry no data: getItem returns null and
 * getItemId returns 0.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.telnotix.behyaab.R;

public class CategoryIconAdapter extends BaseAdapter {

    private Context context;


    /**
     * There are sixteen mipmap ids. getCount returns this length, so adding or removing an entry
     * changes the item count directly.
     */
    private int[] iconIds = {
            R.mipmap.makeup, R.mipmap.digitall, R.mipmap.clothes, R.mipmap.watch,
            R.mipmap.health, R.mipmap.food, R.mipmap.sport, R.mipmap.home,
            R.mipmap.taxi, R.mipmap.city, R.mipmap.car, R.mipmap.building,
            R.mipmap.graphic, R.mipmap.school, R.mipmap.culture, R.mipmap.etc};

    public CategoryIconAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // These padding values are raw pixels, not dp.
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(iconIds[position]);
        return imageView;
    }
}
