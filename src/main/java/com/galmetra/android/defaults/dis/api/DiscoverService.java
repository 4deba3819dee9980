/*
 * Declares the Retrofit endpoints for the discover area: operational activities, the colleague
 * circle feed, comments, agrees, unread indicators, deletion and publishing. Every method issues a
 * GET against a relative path. Each one returns either an RxJava Observable, which callers
 * subscribe to, or a Retrofit Call, which is run with execute or enqueue. Query arguments that are
 * not strings, such as Page and the domain objects, become query values through whatever string
 * conversion the Retrofit instance is built with. Callers get an implementation from
 * ServiceManager, as CircleModel does.
 */
package com.galmetra.android.defaults.dis.api;

import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paths are relative, so the base URL set on the Retrofit instance decides the host.
 * publishColleagueMessage sends each filePaths key as its own query parameter beside content.
 */
public interface DiscoverService {

	/**
	 * Uses the same path as listOperationalActivityInfoCall and emits the decoded list through an
	 * Observable.
	 */
	@GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
	Observable<List<ActInfo>> listOperationalActivityInfo();

	/**
	 * Call variant of the same request, for callers that execute or enqueue it instead of
	 * subscribing.
	 */
	@GET("v1/mobile_idx/mobileindex/listOperationalActivityInfo.html")
	Call<List<ActInfo>> listOperationalActivityInfoCall();
	
	/**
	 * 获取同事圈最新消息(IM)
	 */
	@GET("v1/im/message/searchColleagueMessagePage.html")
	Call<Page<WorkmateCircleItem>> searchColleagueMessagePage(@Query("openPage") Page<WorkmateCircleItem> page);
	/**
	 * 获取用户的同事圈消息
	 */
	@GET("v1/im/message/searchUserMessagePage.html")
	Call<Page<WorkmateCircleItem>> searchUserMessagePage(@Query("queryCondition") WorkmateCircleItem queryCondition,@Query("openPage") Page<WorkmateCircleItem> page);

	/**
	 * 分页查询我的评论信息
	 */
	@GET("v1/im/message/searchImColleagueCommentPage.html")
	Call<Page<ColleagueComment>> searchImColleagueCommentPage(@Query("queryCondition") ColleagueComment colleagueComment,@Query("openPage") Page<ColleagueComment> page);



	/**
	 * 获取消息中用户详细信息
	 */
	@GET("v1/im/message/getMessageUserDetail.html")
	Observable<UserInfo> getMessageUserDetail(@Query("userId") String userId);

	/**
	 * 获取IM最新消息图
	 */
	@GET("v1/im/message/getUnreadCountFace.html")
	Observable<ColleagueComment> getUnreadCountFace();

	/**
	 * 点赞或取消
	 */
	@GET("v1/im/message/agreeOrCancelMsg.html")
	Observable<Void> agreeOrCancelMsg(@Query("messageId") String messageId, @Query("optType") String optType);


	/**
	 * 添加回复
	 */
	@GET("v1/im/message/addMessageComment.html")
	Observable<String> addMessageComment(@Query("openColleagueComment") ColleagueComment colleagueComment);

	/**
	 * 删除同事圈消息
	 */
	@GET("v1/im/message/fakeDeleteMessage.html")
	Observable<Boolean> fakeDeleteMessage(@Query("messageId") String messageId);

	/**
	 * 删除同事圈相关消息
	 */
	@GET("v1/im/message/fakeDeleteCommentMsg.html")
	Observable<Void> fakeDeleteCommentMsg(@Query("commentId") String commentId);


	/**
	 * 清空所有提醒消息
	 */
	@GET("v1/im/message/emptyAllPromoteMsg.html")
	Observable<Void> emptyAllPromoteMsg();

	/**
	 * 删除同事圈评论
	 */
	@GET("v1/im/message/deleteComment.html")
	Observable<Void> deleteComment(@Query("commentId") String commentId);

	/**
	 * 获取上次消息提示 和提示人信息
	 */
	@GET("v1/im/message/getUnReadCountAndLastFace.html")
	Observable<WorkmateCircle> getUnReadCountAndLastFace(@Query("userId") String userId);

	/**
	 * 发布同事信息
	 */
	@GET("v1/im/message/publishColleagueMessage.html")
	Observable<Boolean> publishColleagueMessage(@Query("content") String content,@QueryMap Map<String, List<String>> filePaths);
	/**
	 * 发布带附件的同事信息
	 */
	@GET("v1/im/message/publishColleagueMsgWithShare.html")
	Observable<Boolean> publishColleagueMsgWithShare(@Query("openColleagueMessage") WorkmateCircleItem colleagueMessage);
	

}
