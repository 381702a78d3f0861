// Stand-in for Google+'s +1 button: a Button reading "+1" that keeps the address and request code it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class PlusOneButton extends Button {
    private String mUrl;
    private int mRequestCode;

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    public void initialize(String url, int requestCode) {
        mUrl = url;
        mRequestCode = requestCode;
        Log.i("PlusOneButton", "initialize " + mUrl + " " + mRequestCode);
    }
}
