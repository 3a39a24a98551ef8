/*
 * A CheckBox subclass that only passes both constructors through, so it can be created in code or
 * inflated from layout XML.
 */
package ir.telnotix.behyaab.MyObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MyCheckedBox extends CheckBox {
    public MyCheckedBox(Context context) {
        super(context);
    }

    public MyCheckedBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
