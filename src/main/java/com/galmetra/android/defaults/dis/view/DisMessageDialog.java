/*
 * A DisDeleteDialog fixed to the id "all" with the prompt 清空所有消息？ and a confirm button reading 清空,
 * so confirming calls presenter.deleteCircle("all").
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;

import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

/**
 * Confirms emptying all reminders (presenter.deleteCircle("all")).
 */
public class DisMessageDialog extends DisDeleteDialog {

    public DisMessageDialog(Context context, CirclePresenter presenter, ColleagueComment comment, int position) {
        super(context, "all", presenter, "清空所有消息？", "清空");
    }
}
