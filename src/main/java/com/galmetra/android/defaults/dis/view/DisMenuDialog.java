/*
 * Builds a borderless bottom dialog that spans the screen width and exposes its four TextViews as
 * public fields. The caller attaches click handlers to them and decides when to dismiss.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * The new-post menu at the bottom of the screen: 拍照, 相册, 文字, 取消. The caller sets the clicks.
 */
public class DisMenuDialog extends Dialog {

    public TextView dis_camera_tv;
    public TextView dia_alum_tv;
    public TextView dis_text_tv;
    public TextView cancelTv;

    public DisMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dis_menu_dialog);
        Window window = getWindow();
        // A transparent background removes the default dialog frame, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with height fitted to the menu content; combined with bottom gravity
        // this makes a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dis_camera_tv = (TextView) findViewById(R.id.dis_camera_tv);
        dia_alum_tv = (TextView) findViewById(R.id.dia_alum_tv);
        dis_text_tv = (TextView) findViewById(R.id.dis_text_tv);
        cancelTv = (TextView) findViewById(R.id.dis_cancel_tv);
    }
}
