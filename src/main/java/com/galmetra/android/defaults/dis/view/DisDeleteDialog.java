/*
 * Shows the given prompt and confirm text. The confirm button, when a presenter was given, calls
 * CirclePresenter.deleteCircle with id. Cancel and confirm both close the dialog.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

/**
 * Asks to confirm a removal: the text, 取消 and the confirm button, which deletes id through the
 * presenter (where one is given) and closes.
 */
public class DisDeleteDialog extends Dialog implements View.OnClickListener {

    /**
     * Handed to deleteCircle unchanged; DisMessageDialog passes "all".
     */
    private String id;
    private CirclePresenter presenter;

    public DisDeleteDialog(Context context, String id, CirclePresenter presenter, String text, String buttonText) {
        super(context);
        this.id = id;
        this.presenter = presenter;
        // This must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dis_delete_dialog);
        ((TextView) findViewById(R.id.dis_delete_text)).setText(text);
        TextView okTv = (TextView) findViewById(R.id.dis_delete_ok);
        okTv.setText(buttonText);
        okTv.setOnClickListener(this);
        findViewById(R.id.dis_delete_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null presenter the confirm button only closes the dialog.
        if (v.getId() == R.id.dis_delete_ok && presenter != null) {
            presenter.deleteCircle(id);
        }
        dismiss();
    }
}
