/*
 * A dialog with the FloatDialogTheme style and the dialog_wheel layout that closes on Back or on a
 * touch outside it.
 */
package com.pelretor.face.widget;

import android.app.Dialog;
import android.content.Context;

import com.pelretor.face.R;

public class WheelDialog extends Dialog {
    
    public WheelDialog(Context context) {
        super(context, R.style.FloatDialogTheme);
        setContentView(R.layout.dialog_wheel);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

}
