/*
 * Holds the views of one circle message row, looked up once from the row's item view so that
 * CircleMessageAdapter can bind a row without repeated findViewById calls. All fields are public
 * and assigned only in the constructor.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class MessageCircleViewHolder extends RecyclerView.ViewHolder {

    public ImageView disMessageFace;
    public TextView disMessageCommentTv;
    public ImageView disMessageCommentPriseIv;
    public TextView disMessageName;
    public TextView disMessageTime;
    public TextView disMessageContentTv;
    public ImageView disMessageContentIv;
    public TextView disMessageDelete;
    public TextView disMessageMore;

    /**
     * Each findViewById returns null if the inflated layout lacks that id, and each cast relies on
     * the layout using that view kind.
     */
    public MessageCircleViewHolder(View itemView) {
        super(itemView);
        disMessageFace = (ImageView) itemView.findViewById(R.id.message_headIv);
        disMessageCommentTv = (TextView) itemView.findViewById(R.id.message_commentTv);
        disMessageCommentPriseIv = (ImageView) itemView.findViewById(R.id.message_priseIv);
        disMessageName = (TextView) itemView.findViewById(R.id.message_nameTv);
        disMessageTime = (TextView) itemView.findViewById(R.id.message_timeTv);
        disMessageContentTv = (TextView) itemView.findViewById(R.id.message_contentTv);
        disMessageContentIv = (ImageView) itemView.findViewById(R.id.message_contentIv);
        disMessageDelete = (TextView) itemView.findViewById(R.id.message_delete);
        disMessageMore = (TextView) itemView.findViewById(R.id.dis_message_more);
    }
}
