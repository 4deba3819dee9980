/*
 * Binds a list of ColleagueComment entries into RecyclerView rows, each inflated from
 * dis_messge_item and held by a MessageCircleViewHolder. For each row, onBindViewHolder picks the
 * comment view (text or like icon) and the message body (share placeholder, share image, picture
 * or text). It loads the avatar as a circle and routes the row's delete button and the screen's
 * delete-all control to the presenter. The presenter must be set through setCirclePresenter before
 * either is tapped. The isRead flag decides whether the last row offers a link that opens
 * DisWorkCircleMessageActivity and finishes the hosting activity, and getPage keeps a paging
 * cursor across loads.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.adapter.viewHolder.MessageCircleViewHolder;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleMessageActivity;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.view.DisMessageDialog;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;

public class CircleMessageAdapter extends BaseRecycleViewAdapter<ColleagueComment, RecyclerView.ViewHolder> {

    /**
     * Every position reports type 0, so all rows share one layout and onCreateViewHolder never
     * branches on viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Used by the delete button and the delete-all dialog; it stays null until setCirclePresenter
     * is called.
     */
    private CirclePresenter<ColleagueComment> presenter;
    /**
     * When false, the last row shows the more link; when true, no row shows it.
     */
    private boolean isRead;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Used to start the message activity, read drawables and scope Glide loads.
     */
    private Context context;

    public CircleMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_messge_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new MessageCircleViewHolder(view);
        return viewHolder;
    }

    /**
     * One Page instance is reused by every getPage call, so the page number carries over from one
     * load to the next.
     */
    private Page<ColleagueComment> workPages = new Page<>();

    /**
     * Returns the adapter's Page of 20 rows. A reload asks for page 1, otherwise the next page.
     */
    public Page<ColleagueComment> getPage(boolean reload) {
        workPages.setPageSize(20);
        if (reload) {
            workPages.setPageNo(1);
        } else {
            // Example: after a reload sets page 1, two later non-reload calls give pages 2 and
            // then 3, each with size 20.
            workPages.setPageNo(workPages.getPageNo() + 1);
        }
        return workPages;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageCircleViewHolder.
        final MessageCircleViewHolder holder = (MessageCircleViewHolder) viewHolder;
        final ColleagueComment circleItem = datas.get(position);
        String headImg = circleItem.getFaceUrl();
        String contentImg = circleItem.getMessagePic();
        // Only the last row can show the more link, and only while isRead is false. Every other
        // row sets it to GONE so a recycled holder does not keep it visible. Example: with 5 rows,
        // position 4 shows it when unread.
        if (position == datas.size() - 1) {
            if (!isRead) {
                holder.disMessageMore.setVisibility(View.VISIBLE);
            } else {
                holder.disMessageMore.setVisibility(View.GONE);
            }
        } else {
            holder.disMessageMore.setVisibility(View.GONE);
        }
        // Starts the message activity, then finishes the activity hosting this row, which is found
        // by unwrapping the item view's context.
        holder.disMessageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisWorkCircleMessageActivity.class);
                context.startActivity(intent);
                CircleMessageAdapter.getActivityFromView(holder.itemView).finish();
            }
        });
        // A text comment takes priority. The like icon is shown only when the content is blank and
        // the comment type is AGREE; otherwise neither is shown.
        holder.disMessageCommentTv.setVisibility(View.GONE);
        holder.disMessageCommentPriseIv.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(circleItem.getContent())) {
            holder.disMessageCommentTv.setVisibility(View.VISIBLE);
            holder.disMessageCommentPriseIv.setVisibility(View.GONE);
            holder.disMessageCommentTv.setText(circleItem.getContent());
        } else if (StringUtils.isNotBlank(circleItem.getCommentType())) {
            if ("AGREE".equals(circleItem.getCommentType())) {
                holder.disMessageCommentTv.setVisibility(View.GONE);
                holder.disMessageCommentPriseIv.setVisibility(View.VISIBLE);
            }
        }

        // A shared resource takes priority over a plain picture or plain text. Inside a share,
        // message text wins. Otherwise the image depends on the resource type: els, QA and KM use
        // bundled placeholders, and STUDY_BILL loads the share's own image URL. Any other type
        // changes neither content view. A picture from the holder's earlier row is cleared first.
        Glide.clear(holder.disMessageContentIv);
        if (circleItem.getImColleagueShare() != null) {
            String resourceType = circleItem.getImColleagueShare().getResourceType();
            if (StringUtils.isNotBlank(circleItem.getMessageContent())) {
                holder.disMessageContentTv.setVisibility(View.VISIBLE);
                holder.disMessageContentIv.setVisibility(View.GONE);
                holder.disMessageContentTv.setText(circleItem.getMessageContent());
            } else if (resourceType.equals("els")) {
                holder.disMessageContentIv.setVisibility(View.VISIBLE);
                holder.disMessageContentTv.setVisibility(View.GONE);
                holder.disMessageContentIv.setBackground(context.getResources().getDrawable(R.drawable.dis_message_default_course_img));
            } else if (resourceType.equals("QA")) {
                holder.disMessageContentIv.setVisibility(View.VISIBLE);
                holder.disMessageContentTv.setVisibility(View.GONE);
                holder.disMessageContentIv.setBackground(context.getResources().getDrawable(R.drawable.dis_message_default_qa_img));
            } else if (resourceType.equals("KM")) {
                holder.disMessageContentIv.setVisibility(View.VISIBLE);
                holder.disMessageContentTv.setVisibility(View.GONE);
                holder.disMessageContentIv.setBackground(context.getResources().getDrawable(R.drawable.dis_message_default_km_img));
            } else if (resourceType.equals("STUDY_BILL")) {
                holder.disMessageContentIv.setVisibility(View.VISIBLE);
                holder.disMessageContentTv.setVisibility(View.GONE);
                Glide.with(context).load(circleItem.getImColleagueShare().getImageUrl()).into(holder.disMessageContentIv);
            }
        } else if (StringUtils.isNotBlank(circleItem.getMessagePic())) {
            holder.disMessageContentIv.setVisibility(View.VISIBLE);
            holder.disMessageContentTv.setVisibility(View.GONE);
            Glide.with(context).load(contentImg).into(holder.disMessageContentIv);
        } else if (StringUtils.isNotBlank(circleItem.getMessageContent())) {
            holder.disMessageContentTv.setVisibility(View.VISIBLE);
            holder.disMessageContentIv.setVisibility(View.GONE);
            holder.disMessageContentTv.setText(circleItem.getMessageContent());
        }

        holder.disMessageName.setText(circleItem.getNickName());
        holder.disMessageTime.setText(circleItem.getDateString());
        // The avatar caches all variants on disk, is cropped to a circle by GlideCircleTransform,
        // and shows the default cover while loading and on failure.
        Glide.with(context).load(headImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.user_head_img_default_cover)
                .transform(new GlideCircleTransform(context)).error(R.drawable.user_head_img_default_cover)
                .into(holder.disMessageFace);
        // Deletes a single entry by passing the comment id to the presenter.
        holder.disMessageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteMessageCircle(circleItem.getCommentId());
            }
        });
        // deleteAll is a static view on DisWorkCircleMessageActivity, and each bind replaces its
        // listener. The dialog therefore gets the item and position of whichever row was bound
        // most recently.
        DisWorkCircleMessageActivity.deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisMessageDialog disMessageDialog = new DisMessageDialog(context, presenter, circleItem, position);
                disMessageDialog.show();

            }
        });
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears. It returns
     * null when the chain ends at a context that is not an Activity. Example: a view inflated with
     * a wrapper around the activity resolves after one unwrap.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        return (Activity) context;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }
}
