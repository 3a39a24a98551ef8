package ir.telnotix.behyaab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a category of the home grid searches its jobs. Categories are numbered from 1 in the
 * grid's order.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMain owner;

    MainItemClickListener(ActivityMain owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner, ActivitySearch.class);
        intent.putExtra("category", position + 1);
        owner.startActivity(intent);
    }
}
