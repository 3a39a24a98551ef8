/*
 * An EditText subclass that only passes both constructors through, so it can be created in code or
 * inflated from layout XML.
 */
package ir.telnotix.behyaab.MyObject;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyMaterialEditText extends EditText {
    public MyMaterialEditText(Context context) {
        super(context);
    }

    public MyMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
