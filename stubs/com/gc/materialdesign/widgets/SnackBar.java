// Stand-in for MaterialDesign's SnackBar widget (not served by Maven Central): a small dialog at
// the bottom of the screen with a text and a button. The button runs its listener and closes
// the dialog; otherwise the dialog closes by itself after the dismiss timer.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackBar extends Dialog {

    private final LinearLayout layout;
    private int dismissTimer = 3500;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SnackBar(Activity activity, String text, String buttonText,
            final View.OnClickListener onClickListener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView textView = new TextView(activity);
        textView.setText(text);
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dismiss();
            }
        });

        layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding / 2, padding / 2);
        layout.addView(textView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(button);
        setContentView(layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Sets how long, in milliseconds, the bar stays before closing by itself. */
    public void setDismissTimer(int time) {
        dismissTimer = time;
    }

    @Override
    public void show() {
        super.show();
        layout.removeCallbacks(dismissRunnable);
        layout.postDelayed(dismissRunnable, dismissTimer);
    }

    @Override
    public void dismiss() {
        layout.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
