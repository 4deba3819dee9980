/*
 * Shown for a single comment: the delete button calls CirclePresenter.deleteComment with
 * circlePosition and the comment's id, and both buttons close the dialog.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

/**
 * Actions on one's own comment: 删除 removes it, 取消 closes.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private CirclePresenter presenter;
    private ColleagueComment comment;
    /**
     * Passed to the presenter unchanged, alongside the comment id, so the presenter can find which
     * message the comment belongs to.
     */
    private int circlePosition;

    public CommentDialog(Context context, CirclePresenter presenter, ColleagueComment comment, int circlePosition) {
        super(context);
        this.presenter = presenter;
        this.comment = comment;
        this.circlePosition = circlePosition;
        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dis_comment_dialog);
        findViewById(R.id.dis_comment_delete).setOnClickListener(this);
        findViewById(R.id.dis_comment_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which here is only cancel, just dismisses the dialog.
        if (v.getId() == R.id.dis_comment_delete) {
            presenter.deleteComment(circlePosition, comment.getCommentId());
        }
        dismiss();
    }
}
