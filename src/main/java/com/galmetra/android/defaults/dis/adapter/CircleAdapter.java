/*
 * Feeds a RecyclerView with a workmate-circle timeline. Position 0 is a header row showing the
 * signed-in user's face and name plus a new-message banner, and every later position maps to
 * datas[position - 1]. getItemViewType picks one of three rows: the header, a shared-link row (the
 * item has an ImColleagueShare) or a picture row. onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it and wires its clicks. Likes, comments and deletes are handed to
 * the CirclePresenter given through setCirclePresenter. The public count and faceUrl fields are
 * set from outside and read each time the header binds.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.viewHolder.CircleViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.ImageViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.URLViewHolder;
import com.galmetra.android.defaults.dis.domain.ActionItem;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleHistoryActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleMessageActivity;
import com.galmetra.android.defaults.dis.ui.ImagePagerActivity;
import com.galmetra.android.defaults.dis.util.FormatCurrentDataUtil;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.defaults.dis.view.CommentDialog;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.ExpandTextView;
import com.galmetra.android.defaults.dis.view.MultiImageView;
import com.galmetra.android.defaults.dis.view.PraiseListView;
import com.galmetra.android.defaults.dis.view.SnsPopupWindow;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Item data lives in the inherited datas list, and every index used on it is one less than the
 * RecyclerView position because of the single header row.
 */
public class CircleAdapter extends BaseRecycleViewAdapter<WorkmateCircleItem, RecyclerView.ViewHolder> {
	
	/**
	 * Null until setCirclePresenter runs. The reply, like and comment actions check it and do
	 * nothing while it is null. The delete dialog and CommentDialog receive it as it is.
	 */
	private CirclePresenter<WorkmateCircleItem> presenter;
	private Context context;
	/**
	 * The offset code in this class uses a literal 1, which matches this constant.
	 */
	public static final int HEADVIEW_SIZE = 1;
	public static final int TYPE_HEAD = 0; // headview
	/**
	 * Intent extra keys read by the message and history screens started from this adapter.
	 */
	public static final String ISREAD = "isRead";
	public static final String CREATEBY = "createBy";
	public static final String NAME = "name";
	/**
	 * Unread message count for the header banner; zero hides the banner. Tapping the banner resets
	 * it to zero.
	 */
	public int count;
	/**
	 * Face image shown in the banner; null or empty falls back to the default head drawable.
	 */
	public String faceUrl;

	public void setCirclePresenter(CirclePresenter presenter) {
		this.presenter = presenter;
	}

	public CircleAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Example: with three items, position 3 reads datas.get(2). Type 1 marks a shared-link
		// item and type 2 anything else, including posts with no pictures.
		if (position == 0) {
			type = TYPE_HEAD;
		} else {
			WorkmateCircleItem item = datas.get(position - 1);
			type = item.getImColleagueShare() != null ? 1 : 2;
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// Both item types inflate the same layout and differ only in the holder class, which
		// decides which part of the layout gets bound later.
		if (viewType == TYPE_HEAD) {
			View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_headview, parent, false);
			holder = new HeaderViewHolder(headView);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_circle_item, parent, false);
			if (viewType == 1) {
				holder = new URLViewHolder(view);
			} else {
				holder = new ImageViewHolder(view);
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final int circlePosition;

		if (getItemViewType(position) == TYPE_HEAD) {
			// The user is read from MainApplication on every header bind, so a changed face or
			// nickname shows once row 0 is rebound.
			UserInfo userInfo = MainApplication.getUserInfo();
			String headImg = userInfo.getFaceUrl();
			String name = userInfo.getNickName();
			
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			if(StringUtils.isNotEmpty(headImg)){
				Glide.with(context).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).error(R.drawable.user_head_img_default_cover).into(headerHolder.dis_headView_face);
			}else{
				headerHolder.dis_headView_face.setImageResource(R.drawable.user_head_img_default_cover);
			}
			
			// Tapping one's own face opens the history screen with empty createBy and name extras,
			// the same extras the item avatar click sends for the current user's posts.
			headerHolder.dis_headView_face.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DisWorkCircleHistoryActivity.class);
					intent.putExtra(CREATEBY,"");
					intent.putExtra(NAME, "");
					context.startActivity(intent);
				}
			});
			headerHolder.dis_headView_text.setText(name);
			// The banner text is the count followed by a fixed suffix, e.g. count 3 gives "3条新消息".
			if(count != 0){
				headerHolder.dis_read_rl.setVisibility(View.VISIBLE);
				if(StringUtils.isNotEmpty(faceUrl)){
					Glide.with(context).load(faceUrl).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context)).error(R.drawable.user_head_img_default_cover).into(headerHolder.dis_read_face);
				}else{
					headerHolder.dis_read_face.setImageResource(R.drawable.user_head_img_default_cover);
				}
				headerHolder.dis_read_tv.setText(count+"条新消息");
				headerHolder.dis_read_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing count before notifyItemChanged(0) makes the rebind take the
						// else branch and hide the banner, so it stays hidden after returning from
						// the message screen until count is set again.
						count = 0;
						notifyItemChanged(0);
						Intent intent = new Intent(context, DisWorkCircleMessageActivity.class);
						intent.putExtra(ISREAD,"false");
						context.startActivity(intent);
					}
				});
			}else{
				headerHolder.dis_read_rl.setVisibility(View.GONE);
			}
			
		}else{
			// Data index for item rows, e.g. position 1 gives datas[0]. The click listeners below
			// capture this value as it was at bind time.
			circlePosition = position - 1;
		
		// Both URLViewHolder and ImageViewHolder are handled as CircleViewHolder here, so the
		// shared views are bound once before the per-type switch. These shared views are the
		// avatar, name, content, likes, comments and popup.
		final CircleViewHolder holders = (CircleViewHolder) holder;

		final WorkmateCircleItem circleItem = datas.get(circlePosition);
		final String circleId = circleItem.getMessageId();
		final String name = circleItem.getNickName();
		final String headImg = circleItem.getFaceUrl();
		final String content = circleItem.getContent();
		final List<ColleagueComment> favortDatas = circleItem.getImColleagueAgreeList();
		final List<ColleagueComment> commentsDatas = circleItem.getImColleagueCommentList();
		final boolean hasFavort = circleItem.hasFavort();
		final boolean hasComment = circleItem.hasComment();
		// 设置头像
		if (!headImg.equals("NO_FACE_URL")) {
			Glide.with(context)
					.load(headImg)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.color.bg_no_photo)
					// 设置占位图
					.transform(new GlideCircleTransform(context)).error(R.drawable.user_head_img_default_cover)
					.into(holders.headIv);
		} else {
			holders.headIv.setImageResource(R.drawable.user_head_img_default_cover);
		}
		// 设置名字
		holders.nameTv.setText(name);

		// 设置时间
		holders.timeTv.setText(FormatCurrentDataUtil.getDateDiff(circleItem.getCreateTime()));

		// 设置点击事件
		holders.headIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 跳转历史页面
				Intent intent = new Intent(context,DisWorkCircleHistoryActivity.class);
				// A post counts as the user's own when its nickname equals MainApplication's user
				// name. Own posts send empty extras; others send the author's createBy and
				// nickname.
				if(circleItem.getNickName().equals(MainApplication.getUserName())){
					intent.putExtra(CREATEBY,"");
					intent.putExtra(NAME, "");
				}else{
					intent.putExtra(CREATEBY,circleItem.getCreateBy());
					intent.putExtra(NAME, circleItem.getNickName());
				}
				context.startActivity(intent);
			}

		});

		// 设置内容文本
		if (!TextUtils.isEmpty(content)) {
			// The expanded state is stored in the item's messageIsMy flag and written back on
			// every toggle. A recycled view therefore reopens each post expanded or collapsed as
			// the user left it.
			holders.contentTv.setExpand(circleItem.isMessageIsMy());
			holders.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
				@Override
				public void statusChange(boolean isExpand) {
					circleItem.setMessageIsMy(isExpand);
				}
			});
			holders.contentTv.setText(UrlUtils.formatUrlString(content));
		}

		// Visibility is set on every bind, so a recycled view from a post with text does not keep
		// showing it for an empty post.
		holders.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

		// The delete button shows only when the post's createBy equals the current user id.
		if(circleItem.getCreateBy().equals(MainApplication.getCurrentUserId())){
			holders.deleteBtn.setVisibility(View.VISIBLE);
		}else{
			holders.deleteBtn.setVisibility(View.GONE);
		}
		
		//删除
		holders.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives the post id and the presenter, and what follows the user's
				// choice is decided there.
				DisDeleteDialog disDeleteDialog = new DisDeleteDialog(context,circleId,presenter,"确认删除该状态吗？",ResourcesUtils.getString(R.string.delete));
				disDeleteDialog.show();
			}
		});
		
		// The like/comment block is shown when either list has entries; each list inside is then
		// shown or hidden on its own.
		if (hasFavort || hasComment) {
			if (hasFavort) {// 显示点赞
				// The listener is empty, so tapping a liker's name does nothing.
				holders.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
					@Override
					public void onClick(int position) {
					}
				});

				holders.praiseListView.setDatas(favortDatas);
				holders.praiseListView.setVisibility(View.VISIBLE);

			} else {// 隐藏点赞
				holders.praiseListView.setVisibility(View.GONE);
			}

			if (hasComment) {// 显示评论
				holders.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
					@Override
					public void onItemClick(int commentPosition) {
						// commentPosition indexes the comment list captured when this row was
						// bound.
						ColleagueComment commentItem = commentsDatas.get(commentPosition);

						// Any non-null commentIsMy, true or false, opens CommentDialog. Only null
						// leads to the reply input.
						if (commentItem.getCommentIsMy() != null) {
							CommentDialog dialog = new CommentDialog(context, presenter, commentItem, circlePosition);
							dialog.show();
						} else if (presenter != null) {

							// A REPLY config carries the post index, the comment index, the
							// replied-to comment and the post id. The presenter uses it to open
							// the input box.
							CommentConfig config = new CommentConfig();
							config.circlePosition = circlePosition;
							config.commentPosition = commentPosition;
							config.commentType = CommentConfig.Type.REPLY;
							config.replyUser = commentItem;
							config.messageId = circleId;
							Log.e("CommentConfig", config.toString());
							presenter.showEditTextBody(config);
						}
					}
				});

				holders.commentList.setDatas(commentsDatas);
				holders.commentList.setVisibility(View.VISIBLE);
			} else {// 隐藏评论
				holders.commentList.setVisibility(View.GONE);
			}


			holders.digCommentBody.setVisibility(View.VISIBLE);
		} else {
			holders.digCommentBody.setVisibility(View.GONE);
		}


		// The divider between likes and comments appears only when both are shown.
		holders.digLine.setVisibility((hasFavort && hasComment) ? View.VISIBLE : View.GONE);

		final SnsPopupWindow snsPopupWindow = holders.snsPopupWindow;
		// 点赞显示与已赞
		String curUserFavortId = circleItem.getCurUserFavortId(MainApplication.getUserInfo().getNickName());
		// getMyAgree is a Boolean, and null counts as not liked. The first popup item's title
		// toggles between 取消 and 赞, and PopupItemClickListener later reads this title to choose
		// between adding and deleting a like.
		if(circleItem.getMyAgree() != null && circleItem.getMyAgree()) {
			snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
		} else {
			snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
		}
		snsPopupWindow.update();

		// Every bind installs a fresh listener carrying this row's index and item, replacing the
		// one from the row the view last showed.
		snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, circleItem, curUserFavortId));

		holders.snsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				snsPopupWindow.showPopupWindow(view);
			}
		});

		// Each case also checks the holder class before casting, so a mismatched viewType leaves
		// the row's type-specific part unbound.
		switch (holders.viewType) {
			case 1:
				if(holders instanceof URLViewHolder){
					final String linkType = circleItem.getImColleagueShare().getResourceType();
					String linkImg = circleItem.getImColleagueShare().getImageUrl();
					String linkTitle = circleItem.getImColleagueShare().getShareTitle();

					Glide.with(context).load(linkImg).error(R.drawable.rc_grid_image_default).into(((URLViewHolder) holders).urlImageIv);
					((URLViewHolder) holders).urlContentTv.setText(linkTitle);

					((URLViewHolder) holders).urlBody.setVisibility(View.VISIBLE);
					((URLViewHolder) holders).urlBody.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only "els", "QA", "KM" and "STUDY_BILL" act; any other resource type
							// makes the tap do nothing.
							if(linkType.equals("els")){
								String protocol  = circleItem.getImColleagueShare().getShareUrl().split(":")[0];
								ElsCourseInfo elsCourseInfo = new ElsCourseInfo();
								elsCourseInfo.setCourseTitle(circleItem.getImColleagueShare().getShareTitle());
								elsCourseInfo.setCoverImgUrl(circleItem.getImColleagueShare().getImageUrl());
								elsCourseInfo.setId(circleItem.getImColleagueShare().getResourceId());
								elsCourseInfo.setOnline(true);
								ElsNativeUtil.openElsMainActivity((Activity)context, elsCourseInfo, protocol);
								
							}else if(linkType.equals("QA")){
								Intent intent = new Intent(context, AppWebViewActivity.class);
								// The session parameter is added only when the link's host matches
								// the app server's host, as decided by sessionParam.
								intent.putExtra("url", circleItem.getImColleagueShare().getShareUrl()+sessionParam(circleItem.getImColleagueShare().getShareUrl())); 
								intent.putExtra("title", "问答");
								intent.putExtra(AppWebViewActivity.channel, "FIND");
								intent.putExtra(AppWebViewActivity.FROM, "WorkCircle");
								context.startActivity(intent);
							}else if(linkType.equals("KM")){
								Intent intent = new Intent(context, AppWebViewActivity.class);
								intent.putExtra("url", circleItem.getImColleagueShare().getShareUrl()+sessionParam(circleItem.getImColleagueShare().getShareUrl())); 
								intent.putExtra("title", "资料分享");
								intent.putExtra(AppWebViewActivity.channel, "FIND");
								intent.putExtra(AppWebViewActivity.FROM, "WorkCircle");
								context.startActivity(intent);
							}else if(linkType.equals("STUDY_BILL")){
								Intent intent = new Intent(context, AppWebViewActivity.class);
								// The study-bill link also gets the app version name and a
								// mobileType=android parameter. It sends no FROM extra, unlike the
								// QA and KM links.
								intent.putExtra("url", circleItem.getImColleagueShare().getShareUrl()+sessionParam(circleItem.getImColleagueShare().getShareUrl())+"&cloud_version="+AppInfoUtil.getVersionName(MainApplication.getInstance())+"&mobileType=android"); 
								intent.putExtra("title", "年中学习账单");
								intent.putExtra(AppWebViewActivity.channel, "FIND");
								context.startActivity(intent);
							}
						}
					});
				}
				break;
			case 2:
				if(holders instanceof ImageViewHolder){
					// Each picture URL is wrapped in a PhotoInfo. A null or empty picture list
					// leaves photos empty and hides the image grid.
					final List<PhotoInfo> photos = new ArrayList<>();
					if(circleItem.getPictures() != null){
						for(int i = 0; i<circleItem.getPictures().size(); i++){
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.url = circleItem.getPictures().get(i);
							photos.add(photoInfo);
						}
					}
					if(photos!= null && photos.size() > 0){
						((ImageViewHolder) holders).multiImageView.setVisibility(View.VISIBLE);
						((ImageViewHolder) holders).multiImageView.setList(photos);
						((ImageViewHolder) holders).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int imagePosition) {
								// The tapped view's measured size is sent with the full URL list
								// and the tapped index, so the pager opens on that picture.
								ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
								List<String> photoUrls = new ArrayList<>();
								for (PhotoInfo photoInfo : photos) {
									photoUrls.add(photoInfo.url);
								}
								Intent intent = new Intent(context, ImagePagerActivity.class);
								intent.putStringArrayListExtra("imgurls", new ArrayList<String> (photoUrls));
								intent.putExtra("position",imagePosition);
								intent.putExtra("imagesize", imageSize);
								// From Lollipop on, the pager opens with a shared-element
								// transition named "share" from the tapped view. This needs the
								// grid's context to be an Activity, because it is cast to one.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) ((ImageViewHolder) holders).multiImageView.getContext(), view, "share").toBundle());
								} else {
									context.startActivity(intent);
								}
							}
						});
					}else{
						((ImageViewHolder) holders).multiImageView.setVisibility(View.GONE);
					}
					
				}
				break;
			default:
				break;
		}

		}
	}

	@Override
	public int getItemCount() {
		// Null data gives zero rows, with no header either. Otherwise there is one extra row for
		// the header, e.g. an empty list gives 1 and five items give 6.
		return datas == null ? 0 : datas.size() + 1;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}

	/**
	 * Handles the post popup: item 0 likes or unlikes the post, and item 1 opens a new top-level
	 * comment. Any other index does nothing.
	 */
	private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
		//动态的位置
		private int mCirclePosition;
		//当前用户对当前动态的点赞信息id
		private String mFavorId;
		/**
		 * Time of the last accepted like tap. It starts at 0, so the first tap always passes. A
		 * new listener is made on every bind, which resets it.
		 */
		private long mLasttime = 0;
		private WorkmateCircleItem mCircleItem;

		public PopupItemClickListener(int circlePosition, WorkmateCircleItem circleItem, String favortId) {
			this.mFavorId = favortId;
			this.mCirclePosition = circlePosition;
			this.mCircleItem = circleItem;
		}

		@Override
		public void onItemClick(ActionItem actionitem, int position) {
			switch (position) {
				case 0://赞
					// Taps within 700 ms of the last accepted tap are dropped. Only accepted taps
					// move mLasttime, e.g. taps at 0, 500 and 900 ms: the 500 ms tap is dropped
					// and the 900 ms tap is accepted, since 900 - 0 is at least 700.
					if (System.currentTimeMillis() - mLasttime < 700) {
						return;
					}
					mLasttime = System.currentTimeMillis();
					if (presenter != null) {
						// The title set during binding decides the action: "赞" adds a like; any
						// other title deletes the like with the id found at bind time.
						if ("赞".equals(actionitem.mTitle.toString())) {
							presenter.addFavort(mCircleItem, mCirclePosition);
						} else {
							presenter.deleteFavort(mCircleItem, mCirclePosition, mFavorId);
						}
					}
					break;
				case 1://评论
					if (presenter != null) {
						// A PUBLIC comment is on the post itself, so no reply user or comment
						// index is set.
						CommentConfig config = new CommentConfig();
						config.messageId = mCircleItem.getMessageId();
						config.circlePosition = mCirclePosition;
						config.commentType = CommentConfig.Type.PUBLIC;
						presenter.showEditTextBody(config);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The session for a link on the app's own server; a link to another host gets none.
	 */
	private static String sessionParam(String url) {
		// The authorities, host and port, of the server address and the link are compared. A
		// server address with no authority always yields an empty string. The result begins with
		// "&", so it is appended as is to the share URL.
		String server = Uri.parse(ServiceManager.getServerAddress()).getAuthority();
		return server != null && server.equals(Uri.parse(url).getAuthority()) ? "&eln_session_id=" + MainApplication.getSessionId() : "";
	}

	/**
	 * Looks up all header views once per inflation, so binding only sets their content.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
			dis_read_rl = (LinearLayout) itemView.findViewById(R.id.dis_read_rl);
			dis_read_face = (ImageView) itemView.findViewById(R.id.dis_read_face);
			dis_read_tv = (TextView) itemView.findViewById(R.id.dis_read_tv);
			dis_read_iv = (ImageView) itemView.findViewById(R.id.dis_read_iv);
			dis_headView_img = (ImageView) itemView.findViewById(R.id.dis_headView_img);
			dis_headView_text = (TextView) itemView.findViewById(R.id.dis_headView_text);
			dis_headView_face = (ImageView) itemView.findViewById(R.id.dis_headView_face);
		}

		public LinearLayout dis_read_rl;
		public ImageView dis_read_face;
		public TextView dis_read_tv;
		public ImageView dis_read_iv;
		public ImageView dis_headView_img;
		public TextView dis_headView_text;
		public ImageView dis_headView_face;

	}
}
