/*
 * Another TextView subclass that only passes both constructors through, so it can be created in
 * code or inflated from layout XML.
 */
package ir.telnotix.behyaab.MyObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTitleTextView extends TextView {
    public MyTitleTextView(Context context) {
        super(context);
    }

    public MyTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
