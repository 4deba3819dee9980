/*
 * Feeds a RecyclerView with one user's work-circle post history: a profile header row, then one
 * row per WorkmateCircleItem. Adapter position 0 is the header, and position p maps to datas[p-1].
 * getItemViewType picks a link-share row (1) or a picture/text row (2) by whether the item carries
 * a share, and onCreateViewHolder builds the matching holder. Binding the header fills the profile
 * from userInfo and wires a post button that opens a camera/album/text dialog. Data rows get year
 * and month/day labels by comparing each post's date with the previous post's date, or with
 * today's date for the first post, so posts from one day share one label.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryCircleViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryImageViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryURLViewHolder;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleHistoryActivity;
import com.galmetra.android.defaults.dis.ui.ImagePagerActivity;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.defaults.dis.view.DisMenuDialog;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CircleHistoryAdapter extends BaseRecycleViewAdapter<WorkmateCircleItem, RecyclerView.ViewHolder> {
	
	/**
	 * One header row comes before the data items, which is why every data lookup subtracts one
	 * from the adapter position.
	 */
	public static final int HEADVIEW_SIZE = 1;
	
	/**
	 * Used both as the header's adapter position and as its view type; data rows use types 1 and
	 * 2, so neither can clash with 0.
	 */
	public static final int TYPE_HEAD = 0;
	
	/**
	 * Static and overwritten on every data-row bind with that post's year, so it holds the year of
	 * the most recently bound row, which may not be the top visible row.
	 */
	public static String history_time_year;
	
	private Context context;
	
	/**
	 * A blank userId is treated as viewing the current user's own history, which shows the
	 * today-post button; a non-blank one triggers a presenter lookup.
	 */
	private String userId;
	
	/**
	 * Once non-null, the header stops asking the presenter for details; it is also compared with
	 * MainApplication.getUserInfo() to decide whether these are the user's own posts.
	 */
	private UserInfo userInfo;
	
	private CirclePresenter<WorkmateCircleItem> presenter;
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * Must be set before the header binds with a non-blank userId and null userInfo, because
	 * presenter is dereferenced there without a null check.
	 */
	public void setCirclePresenter(CirclePresenter presenter) {
		this.presenter = presenter;
	}
	
	public CircleHistoryAdapter(Context context) {
		super();
		this.context = context;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		if (position == TYPE_HEAD) {
			return TYPE_HEAD;
		} else { 
			// Shifts past the header, so adapter position 1 reads datas[0].
			WorkmateCircleItem item = datas.get(position-1);
			// 1：链接分享，2：图文
			if(item.getImColleagueShare() != null) {
				return 1;
			} else {
				return 2;
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		RecyclerView.ViewHolder viewHolder = null;
		
		if (viewType == TYPE_HEAD) {
			View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_history_headview,parent,false);
			viewHolder = new HeaderViewHolder(headView);
		} else {
			// Both data row types inflate the same layout and differ only in the holder class that
			// wraps it.
			View historyCircleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_history_work_clrcle_item,parent,false);
			if (viewType == 1) {
				viewHolder = new HistoryURLViewHolder(historyCircleView);
			} else {
				viewHolder = new HistoryImageViewHolder(historyCircleView);
			}
		}
		
		return viewHolder;
		
	}

	/**
	 * 弹出发布菜单对话框
	 */
	private void initAddBtn() {
		// Every action below casts context to Activity, so this adapter must be built with an
		// Activity context for the dialog buttons to work.
		final DisMenuDialog disMenuDialog = new DisMenuDialog(context);
		disMenuDialog.show();

		disMenuDialog.dis_camera_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//权限判断
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.CAMERA }, 1);
				} else {
					// The value returned by openCamera is kept in a static field of
					// DisWorkCircleHistoryActivity, so the activity can read it later.
					DisWorkCircleHistoryActivity.cameraPicList = TamUtil.openCamera((Activity)context);
				}
				disMenuDialog.dismiss();
			}
		});

		disMenuDialog.dia_alum_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//权限判断
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Uses request code 3, which distinguishes the storage request from the camera
					// request (code 1).
					ActivityCompat.requestPermissions((Activity) context, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 3);
				} else {
					// Both static lists are replaced with fresh empty lists before being handed to
					// openSystemAlbum, so no picks from an earlier session remain in them.
					DisWorkCircleHistoryActivity.photoImgPathList = new ArrayList<String>();
					DisWorkCircleHistoryActivity.cameraImgPathList = new ArrayList<String>();
					TamUtil.openSystemAlbum((Activity)context, DisWorkCircleHistoryActivity.cameraImgPathList, DisWorkCircleHistoryActivity.photoImgPathList);
				}
				disMenuDialog.dismiss();
			}
		});

		disMenuDialog.dis_text_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DisColleagueSendActivity.class);
				context.startActivity(intent);
				disMenuDialog.dismiss();
			}
		});

		disMenuDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMenuDialog.dismiss();
			}
		});
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		
		if (getItemViewType(position) == TYPE_HEAD) {
			HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
			// The first bind with no userInfo decides the post button: it is hidden for another
			// user (non-blank userId) while their details are requested, and shown for the current
			// user.
			if (userInfo == null) {
				//如果用户信息未获取，去服务器获取用户信息,暂时先不显示今日发布按钮
				if(StringUtils.isNotBlank(userId)){
					presenter.getMessageUserDetail(userId);
					holder.dis_history_today_post_rel.setVisibility(View.GONE);
				}else{
					//是当前用户
					holder.dis_history_today_post_rel.setVisibility(View.VISIBLE);
				}
			}
			
			if (userInfo == null) {
				// Falls back to the app-wide current user, so the header never dereferences null.
				// Because the field is now set, later binds skip the presenter request, and the
				// header shows the current user until setUserInfo replaces it.
				userInfo = MainApplication.getUserInfo();
			}
			String headImg = userInfo.getFaceUrl();
			String name = userInfo.getNickName();
			String organizeName = userInfo.getOrganizeName();
			String mobile = userInfo.getMobile();
			String email = userInfo.getEmail();
			
			// An empty avatar URL uses the default cover directly; a URL that fails to load shows
			// the same drawable through Glide's error handler.
			if (StringUtils.isNotEmpty(headImg)) {
				Glide.with(context)
					 .load(headImg)
					 .diskCacheStrategy(DiskCacheStrategy.ALL)
					 .transform(new GlideCircleTransform(context))
					 .error(R.drawable.user_head_img_default_cover)
					 .into(holder.dis_history_head_user_face);
			} else {
				holder.dis_history_head_user_face.setImageResource(R.drawable.user_head_img_default_cover);
			}

			if (StringUtils.isNotBlank(name)) {
				holder.dis_history_user_name.setText(name);
			} else {
				// Each text view gets an explicit value even when the field is blank, so a
				// recycled or rebound header never keeps stale text.
				holder.dis_history_user_name.setText("");
			}
			if (StringUtils.isNotBlank(organizeName)) {
				holder.dis_history_user_department.setText("部门：" +organizeName);
			} else {
				holder.dis_history_user_department.setText("部门：");
			}
			if (StringUtils.isNotBlank(mobile)) {
				holder.dis_history_user_tel.setText("手机：" + mobile);
			} else {
				holder.dis_history_user_tel.setText("手机：");
			}
			if (StringUtils.isNotBlank(email)) {
				holder.dis_history_user_mail.setText(email);
			} else {
				holder.dis_history_user_mail.setText("");
			}

			//今日发布按钮
			holder.dis_history_today_post_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initAddBtn();
				}
			});

		} else {
			
			int pos = position - 1;
			final HistoryCircleViewHolder holder = (HistoryCircleViewHolder) viewHolder;
			final WorkmateCircleItem circleItem = datas.get(pos);
			String content = circleItem.getContent();
			//处理时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String historyTime = sdf.format(circleItem.getCreateTime());
			String[] history_time = historyTime.split("-");
			history_time_year = history_time[0];
			// Only the newest post, at data index 0, is compared with today's date; every later
			// post is compared with the post above it.
			if (pos == 0) { // 第一条数据显示年份
				Long curDate = System.currentTimeMillis();
				String nowTime = sdf.format(curDate);
				String[] now_time = nowTime.split("-");

				if (!history_time[0].equals(now_time[0])) { // 如果年份不同，显示年份
					holder.dis_history_40.setVisibility(View.VISIBLE);
					holder.history_year_text.setVisibility(View.VISIBLE);
					holder.history_year_text.setText(history_time[0]+"年");
				} else { // 如果年份相同且是当前用户，不显示年份
					// A year label is hidden here only when the year matches the current year and
					// the profile belongs to the current user; for another user in the same year,
					// this branch sets nothing.
					if (userInfo.equals(MainApplication.getUserInfo())) {
						holder.dis_history_40.setVisibility(View.GONE);
						holder.history_year_text.setVisibility(View.GONE);
					}
				}
				
				// A post from today hides all date labels on the user's own history. For another
				// user's history, it still shows month and day.
				if (nowTime.equals(historyTime)) {
					if (userInfo.equals(MainApplication.getUserInfo())) {
						holder.dis_history_20.setVisibility(View.GONE);
						holder.dis_history_40.setVisibility(View.GONE);
						holder.history_year_text.setVisibility(View.GONE);
						holder.history_month_text.setVisibility(View.GONE);
						holder.history_day_text.setVisibility(View.GONE);
					} else {
						holder.dis_history_20.setVisibility(View.VISIBLE);
						holder.dis_history_40.setVisibility(View.GONE);
						holder.history_year_text.setVisibility(View.GONE);
						holder.history_month_text.setVisibility(View.VISIBLE);
						holder.history_day_text.setVisibility(View.VISIBLE);
						holder.history_month_text.setText(history_time[1]+"月");
						holder.history_day_text.setText(history_time[2]+"日");
					}
					
				} else { // 日期不同，显示月、日
					holder.dis_history_20.setVisibility(View.VISIBLE);
					holder.dis_history_40.setVisibility(View.GONE);
					holder.history_month_text.setVisibility(View.VISIBLE);
					holder.history_day_text.setVisibility(View.VISIBLE);
					holder.history_month_text.setText(history_time[1]+"月");
					holder.history_day_text.setText(history_time[2]+"日");
				}
			}
			// 除了第一条数据，其余数据比较时间
			if (pos > 0) {
				// Compares with the previous data item, which assumes datas is ordered by date so
				// that neighbouring posts can be grouped.
				WorkmateCircleItem circleItemAbove = datas.get(pos - 1);
				String historyTimeAbove = sdf.format(circleItemAbove.getCreateTime());
				String[] history_time_above = historyTimeAbove.split("-");
				// Both branches set every label's visibility explicitly, because recycled holders
				// would otherwise keep the layout of whatever row they showed last.
				if (!history_time[0].equals(history_time_above[0])) { //年份不同，显示年份
					holder.dis_history_40.setVisibility(View.VISIBLE);
					holder.dis_history_20.setVisibility(View.GONE);
					holder.history_year_text.setVisibility(View.VISIBLE);
					holder.history_year_text.setText(history_time[0]+"年");
				} else { //年份相同，不显示年份
					holder.dis_history_40.setVisibility(View.GONE);
					holder.dis_history_20.setVisibility(View.GONE);
					holder.history_year_text.setVisibility(View.GONE);
				}
				
				// A post on the same date as the one above hides its date labels. For example,
				// posts dated 2024-03-05, 2024-03-05 and 2024-02-28 show "03月05日" once, then
				// nothing, then "02月28日".
				if (historyTime.equals(historyTimeAbove)) { //时间相同，不显示时间
					holder.dis_history_20.setVisibility(View.GONE);
					holder.dis_history_40.setVisibility(View.GONE);
					holder.history_month_text.setVisibility(View.GONE);
					holder.history_day_text.setVisibility(View.GONE);
				} else { //时间不同，显示月、日
					holder.dis_history_20.setVisibility(View.VISIBLE);
					holder.dis_history_40.setVisibility(View.GONE);
					holder.history_month_text.setVisibility(View.VISIBLE);
					holder.history_day_text.setVisibility(View.VISIBLE);
					holder.history_month_text.setText(history_time[1]+"月");
					holder.history_day_text.setText(history_time[2]+"日");
				}
				
			}
			
			// viewType is read from the holder, and each case also checks the holder's class
			// before casting, so a mismatch simply leaves the row unfilled.
			switch (holder.viewType) {
				case 1: //图文分享
					if(holder instanceof HistoryURLViewHolder){
						holder.viewStub.setVisibility(View.VISIBLE);
						((HistoryURLViewHolder) holder).dis_history_work_content.setVisibility(View.GONE);
						// UrlUtils.formatUrlString runs only on non-empty content, and the text
						// view is hidden when content is empty.
						if(!TextUtils.isEmpty(content)) {
							((HistoryURLViewHolder) holder).history_content_text.setText(UrlUtils.formatUrlString(content));
						}
						((HistoryURLViewHolder) holder).history_content_text.setVisibility(TextUtils.isEmpty(content)?View.GONE:View.VISIBLE);
						// Only items with a non-null share reach this case, because
						// getItemViewType returns 1 only when getImColleagueShare() is non-null.
						final String linkImg = circleItem.getImColleagueShare().getImageUrl();
						final String linkTitle = circleItem.getImColleagueShare().getShareTitle();
						Glide.with(context).load(linkImg).into(((HistoryURLViewHolder) holder).urlImageIv);
						((HistoryURLViewHolder) holder).urlContentTv.setText(linkTitle);
						((HistoryURLViewHolder) holder).urlBody.setVisibility(View.VISIBLE);
						((HistoryURLViewHolder) holder).urlBody.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}
					break;
				case 2: //图片类型
					if(holder instanceof HistoryImageViewHolder){
						holder.viewStub.setVisibility(View.VISIBLE);
						final List<PhotoInfo> photos = new ArrayList<>();
						// A picture post with no pictures falls to the else branch and shows its
						// content as plain text instead of an image.
						if(circleItem.getPictures() != null && !circleItem.getPictures().isEmpty()){
							for (int i=0; i<circleItem.getPictures().size(); i++){
								PhotoInfo photoInfo = new PhotoInfo();
								photoInfo.url = circleItem.getPictures().get(i);
								photos.add(photoInfo);
							}
							if(!TextUtils.isEmpty(content)) {
								((HistoryImageViewHolder) holder).history_content_text.setText(UrlUtils.formatUrlString(content));
							}

							((HistoryImageViewHolder) holder).historyImageView.setVisibility(View.VISIBLE);
							((HistoryImageViewHolder) holder).dis_history_work_content.setVisibility(View.GONE);
							((HistoryImageViewHolder) holder).history_content_text.setBackgroundColor(Color.WHITE);

							// Only the first picture is shown in the row; tapping it opens the
							// pager with every picture URL, starting at index 0.
							Glide.with(context).load(photos.get(0).url).diskCacheStrategy(DiskCacheStrategy.ALL).into(((HistoryImageViewHolder) holder).historyImageView);
							((HistoryImageViewHolder) holder).historyImageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//点击图片，跳转大图浏览界面
									ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
									List<String> photoUrls = new ArrayList<String>();
									for (PhotoInfo photoInfo : photos){
										photoUrls.add(photoInfo.url);
									}
									Intent intent = new Intent(context, ImagePagerActivity.class);
									intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls);
									intent.putExtra("position", 0);
									intent.putExtra("imagesize", imageSize);
									// Scene transition animations need API 21. On older versions
									// the pager opens without the shared "share" element
									// transition.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
										context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
												getActivityFromView(((HistoryImageViewHolder) viewHolder).historyImageView), v, "share").toBundle());
									} else {
										context.startActivity(intent);
									}
								}
							});
						}else{
							holder.viewStub.setVisibility(View.GONE);
							((HistoryImageViewHolder) holder).dis_history_work_content.setVisibility(View.VISIBLE);
							((HistoryImageViewHolder) holder).dis_history_work_content.setText(UrlUtils.formatUrlString(content));
						}

					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Walks the chain of wrapped contexts until it reaches an Activity, returning null if the
	 * chain ends without one.
	 */
	public static Activity getActivityFromView(View view) {
		Context context = view.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			// Unwrapping is needed because a view's context may be a ContextWrapper, such as a
			// themed wrapper, around the Activity rather than the Activity itself.
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
	
	public class HeaderViewHolder extends RecyclerView.ViewHolder {

		// 背景图片
		public ImageView dis_history_head_view_iv;

		// 头像
		public ImageView dis_history_head_user_face;
		
		// 网名
		public TextView dis_history_user_name;
		
		// 部门
		public TextView dis_history_user_department;
		
		// 手机
		public TextView dis_history_user_tel;
		
		// 邮箱
		public TextView dis_history_user_mail;
		
		public RelativeLayout dis_history_today_post_rel;
		
		public ImageView dis_history_today_post_btn;

		/**
		 * Looks up every header view once at creation, so binding only sets their contents.
		 */
		public HeaderViewHolder(View itemView) {
			super(itemView);
			dis_history_user_department = (TextView) itemView.findViewById(R.id.dis_history_user_department);
			dis_history_user_tel = (TextView) itemView.findViewById(R.id.dis_history_user_tel);
			dis_history_user_mail = (TextView) itemView.findViewById(R.id.dis_history_user_mail);
			dis_history_user_name = (TextView) itemView.findViewById(R.id.dis_history_user_name);
			dis_history_head_user_face = (ImageView) itemView.findViewById(R.id.dis_history_head_user_face);
			dis_history_head_view_iv = (ImageView) itemView.findViewById(R.id.dis_history_head_view_iv);
			dis_history_today_post_rel = (RelativeLayout) itemView.findViewById(R.id.dis_history_today_post_rel);
			dis_history_today_post_btn = (ImageView) itemView.findViewById(R.id.dis_history_today_post_btn);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list yields zero rows, so even the header is hidden; an empty list yields one
		// row, the header alone.
		return datas == null? 0 : datas.size() + 1;
	}

	
	/**
	 * Only defers to the base class and adds no behaviour of its own.
	 */
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}
}
