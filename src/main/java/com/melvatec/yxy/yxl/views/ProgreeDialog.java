/*
 * A progress dialog. It inflates its layout in onCreate and looks up a bar, a percent label and a
 * button. Callers then push values through setProgree. The button only dismisses the dialog, and a
 * tap outside it does not close it.
 */
package com.melvatec.yxy.yxl.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;

public class ProgreeDialog extends Dialog implements View.OnClickListener {
    private ProgressBar pop_bar;
    private TextView pop_tv;
    private Button pop_but;

    public ProgreeDialog(Context context) {
        super(context);
    }

    public ProgreeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgreeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Both views are null until onCreate has run, so calls made before the dialog is shown are
     * dropped. max is only logged, and the bar keeps the maximum set by its layout. For example,
     * setProgree(200, 50) sets the bar to 50 and the label to "50%".
     */
    public void setProgree(int max,int progress) {
        if (pop_bar != null) {
            pop_bar.setProgress(progress);
        }
        if (pop_tv != null) {
            pop_tv.setText(progress+"%");
        }
        Log.d("22222222",progress+"%");
        Log.d("progreeprogree",max+"%");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressbar_dialog);
        // With this off, a stray tap outside the dialog during a transfer does not close it; the
        // button is the only control here that closes it.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        pop_bar = (ProgressBar) findViewById(R.id.pop_bar);
        pop_but = (Button) findViewById(R.id.pop_but);
        pop_tv = (TextView) findViewById(R.id.pop_tv);
        pop_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_but:
                dismiss();
                break;
        }
    }

}
