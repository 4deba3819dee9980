/*
 * Asks the user to confirm leaving the app in a two-button dialog. Either button closes the
 * dialog, and only the second, at position 1, exits through AppCommonUtil.
 */
package com.galmetra.android.defaults.uc.util;

import android.app.Activity;
import android.app.Dialog;

import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;

/**
 * 退出应用确认框
 */
public class AppExitDialogUtil {

    public static void showExitDialog(final Activity activity) {
        TbcDialog dialog = new TbcDialog.Builder().context(activity)
                .setContent("确定退出应用吗？")
                .setBtnList(new String[]{"取消", "退出"})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        dialog.dismiss();
                        // Positions follow the button array, so reordering the labels changes
                        // which button exits.
                        if (position == 1) {
                            AppCommonUtil.exitApp(activity);
                        }
                    }
                }).setShadow(true).build();
        dialog.show();
    }
}
