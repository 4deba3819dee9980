/*
 * Runs the colleague circle requests for CirclePresenter and reports each success back to it.
 * Every method follows the same path. It gets DiscoverService from ServiceManager, builds the
 * request Observable, composes RxJavaUtil.applySchedulers, subscribes, and keeps the subscription
 * in the inherited mSubscription. Only onNext does anything: it calls a presenter success method,
 * sometimes after building a local ColleagueComment or filtering the value. onError and
 * onCompleted are empty in every method, so a failed request produces no callback. The two static
 * factories build comment objects for the current user from MainApplication.getUserInfo().
 */
package com.galmetra.android.defaults.dis.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

import rx.Observable;
import rx.Observer;

public class CircleModel extends BaseMVPModel{

	/**
	 * Receives every result. It is set once by the constructor and read in each onNext.
	 */
	private CirclePresenter mCirclePresenter;

	//解除绑定
	@Override
	protected void detachModel() {
		// Only delegates to BaseMVPModel.
		super.detachModel();
	}

	//构造器方法
	public CircleModel(CirclePresenter circlePresenter){
		mCirclePresenter = circlePresenter;
	}


	//清空所有提醒消息
	public void emptyAllPromoteMsg() {
		//获取Service
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<Void> observable = discoverService.emptyAllPromoteMsg();

		// Every method assigns its subscription to the same mSubscription, so a newer request
		// replaces the reference to an earlier one.
		mSubscription = observable
				.compose(RxJavaUtil.<Void>applySchedulers())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Void bean) {
						// The literal "all" tells deleteCircleSuccess that everything was cleared.
						// fakeDeleteCommentMsg and fakeDeleteMessage report through the same
						// callback, but pass an ID instead.
						mCirclePresenter.deleteCircleSuccess("all");
					}
				});
	}


	//删除同事圈相关消息
	public void fakeDeleteCommentMsg(final String commentId) {
		//获取Service
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<Void> observable = discoverService.fakeDeleteCommentMsg(commentId);

		mSubscription = observable
				.compose(RxJavaUtil.<Void>applySchedulers())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Void bean) {
						// The ID passed in is sent back unchanged, because the response body
						// carries nothing used here.
						mCirclePresenter.deleteCircleSuccess(commentId);
					}
				});
	}

	//获取消息中用户详细信息
	public void getMessageUserDetail(String userId) {
		//获取Service
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<UserInfo> observable = discoverService.getMessageUserDetail(userId);

		mSubscription = observable
				.compose(RxJavaUtil.<UserInfo>applySchedulers())
				.subscribe(new Observer<UserInfo>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(UserInfo bean) {
						// A null body is dropped instead of being passed to the presenter.
						if (bean != null){
							mCirclePresenter.getMessageUserDetailSuccess(bean);
						}
					}
				});
	}

	//获取IM最新消息图
	public void getUnreadCountFace() {
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<ColleagueComment> observable = discoverService.getUnreadCountFace();

		mSubscription = observable
				.compose(RxJavaUtil.<ColleagueComment>applySchedulers())
				.subscribe(new Observer<ColleagueComment>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(ColleagueComment bean) {
						// Uses the same null filter as getMessageUserDetail.
						if (bean != null){
							mCirclePresenter.getUnreadCountFaceSuccess(bean);
						}
					}
				});
	}

	//点赞或取消
	public void agreeOrCancelMsg(final String messageId, final String optType,final int circlePosition,final String favortId) {
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<Void> observable = discoverService.agreeOrCancelMsg(messageId,optType);

		mSubscription = observable
				.compose(RxJavaUtil.<Void>applySchedulers())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Void bean) {
						// Only the exact, case-sensitive "AGREE" takes the add branch. Any other
						// optType, including null, reports a removal with favortId. circlePosition
						// is passed back unchanged so the presenter can locate the row.
						if ("AGREE".equals(optType))
							mCirclePresenter.addFavortSuccess(circlePosition);
						else
							mCirclePresenter.deleteFavortSuccess(circlePosition,favortId);
					}
				});
	}

	//删除同事圈消息
	public void fakeDeleteMessage(final String messageId) {
		//获取Service
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<Boolean> observable = discoverService.

				fakeDeleteMessage(messageId);

		mSubscription = observable
				.compose(RxJavaUtil.<Boolean>applySchedulers())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Boolean bean) {
						// Unboxes the result. Only true notifies the presenter, false does
						// nothing, and a null body would throw inside onNext.
						if (bean){
							mCirclePresenter.deleteCircleSuccess(messageId);
						}
					}
				});
	}

	//删除同事圈评论
	public void deleteComment(final int circlePosition,final String commentId) {
		//获取Service
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<Void> observable = discoverService.deleteComment(commentId);

		mSubscription = observable
				.compose(RxJavaUtil.<Void>applySchedulers())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Void bean) {
						// circlePosition and commentId come back exactly as they were passed in.
						mCirclePresenter.deleteCommentSuccess(circlePosition, commentId);
					}
				});
	}

	//添加回复
	public void addMessageComment(final  String messageId, final CommentConfig config, final String content) {
		DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
		Observable<String> observable = null;
		// config.commentType must be PUBLIC or REPLY. For any other value, observable stays null
		// and the compose call below fails.
		if (config.commentType == CommentConfig.Type.PUBLIC) {
			ColleagueComment colleagueComment = new ColleagueComment();
			colleagueComment.setMessageId(messageId);
			colleagueComment.setContent(content);
			observable = discoverService.addMessageComment(colleagueComment);
		} else if (config.commentType == CommentConfig.Type.REPLY) {
			ColleagueComment colleagueComment = new ColleagueComment();
			colleagueComment.setMessageId(messageId);
			// A reply also carries the ID of the comment it answers, taken from config.replyUser.
			colleagueComment.setOriginalCommentId(config.replyUser.getCommentId());
			colleagueComment.setContent(content);
			observable = discoverService.addMessageComment(colleagueComment);
		}

		mSubscription = observable
				.compose(RxJavaUtil.<String>applySchedulers())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

			@Override
			public void onNext(String commentId) {
				ColleagueComment newItem;
				// The response string becomes the new comment's ID. Every type other than PUBLIC
				// builds a reply item, and only REPLY can reach this point given the request
				// branches above.
				if (config.commentType == CommentConfig.Type.PUBLIC) {
					newItem = createPublicComment(content,commentId);
				}else {
					newItem = createReplyComment(config, content, commentId);
				}
				// Passes config back with the locally built item, which holds the content as the
				// user entered it.
				mCirclePresenter.addMessageCommentSuccess(config,newItem);
			}
		});
	}

	/**
	 * 公开评论
	 */
	public static ColleagueComment createPublicComment(String content,String commentId) {
		ColleagueComment item = new ColleagueComment();
		item.setContent(content);
		// commentIsMy is a string flag, set to "true" because the current user wrote the comment.
		item.setCommentIsMy("true");
		item.setCommentId(commentId);//请求成功后，由服务器返回
		// The author nickname comes from MainApplication.getUserInfo(), which must be non-null
		// when this runs.
		item.setNickName(MainApplication.getUserInfo().getNickName());
		return item;
	}



	/**
	 * 回复型评论
	 */
	public static ColleagueComment createReplyComment(CommentConfig commentConfig,String content,String commentId) {
		ColleagueComment item = new ColleagueComment();
		item.setContent(content);
		item.setCommentIsMy("true");
		item.setCommentId(commentId);//请求成功后，由服务器返回
		item.setNickName(MainApplication.getUserInfo().getNickName());
		// Unlike a public comment, a reply also records the nickname of the user being answered,
		// as orgNickName.
		item.setOrgNickName(commentConfig.replyUser.getNickName());
		return item;
	}
}
