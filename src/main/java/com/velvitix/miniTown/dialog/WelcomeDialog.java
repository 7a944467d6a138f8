/*
 * A full dialog in the app's dialog style that shows the welcome layout. onCreate wires the close
 * image to WelcomeCloseListener, which reads the activity field to reach the dialog manager and
 * the guide state.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class WelcomeDialog extends Dialog {
    private ImageView closeButton;
    GameActivity activity;
    public WelcomeDialog(GameActivity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
    }
    
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_welcome);
        closeButton = (ImageView) this.findViewById(R.id.close);
        closeButton.setOnClickListener(new WelcomeCloseListener(this));
    }
}
