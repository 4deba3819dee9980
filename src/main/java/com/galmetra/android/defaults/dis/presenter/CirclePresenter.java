/*
 * Links the colleague-circle screen to a CircleModel built with this presenter. Request methods
 * such as deleteCircle, addFavort or addMessageComment hand their arguments straight to the model.
 * The matching ...Success methods pass the results on to the view. Each view call is guarded by a
 * null check, so once recycle clears the view, later results are dropped without error.
 */
package com.galmetra.android.defaults.dis.presenter;

import android.view.View;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.model.CircleModel;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.mc.comp.listview.Page;

/**
 * 朋友圈presenter
 * @param <T>
 */
public class CirclePresenter<T> extends BaseMVPPresenter<DisCircleContract.View,CircleModel> implements DisCircleContract.Presenter<T> {

    /**
     * Attaches the view immediately; the model comes from initModel.
     */
    public CirclePresenter(DisCircleContract.View view){
        attachView(view);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(Page<T> page, boolean pullToRefresh) {
        // Does not reach the model: the page and refresh flag go straight back to the view, which
        // does the loading.
        if(mView != null) {
            mView.update2loadData(pullToRefresh,page);
        }
    }

    /**
     *  获取所有朋友圈未读消息数
     */
    public void getUnreadCountFace(){
        // Only starts the request; the count reaches the view through getUnreadCountFaceSuccess.
        mModel.getUnreadCountFace();
    }

    /**
     * Only starts the lookup of one colleague's details; the result is shown through
     * getMessageUserDetailSuccess.
     */
    public void getMessageUserDetail(String workmateId) {
        mModel.getMessageUserDetail(workmateId);
    }

    public void getMessageUserDetailSuccess(UserInfo userInfo) {
        if(mView != null) {
            mView.update2MessageUserDetail(userInfo);
        }
    }

    /**
     * 获取所有朋友圈未读消息数成功
     */
    public void getUnreadCountFaceSuccess(ColleagueComment colleagueComment){
        if(mView != null) {
            mView.updateUnRead(colleagueComment);
        }
    }

    /**
     *  删除单条我的朋友圈信息
     */
    @Override
    public void deleteCircle(String messageId) {
        // messageId must not be null. The value "all" empties all promote messages; any other id
        // deletes that message.
        if(messageId.equals("all")){
            // One model call clears every promote message at once, so no single id is sent.
            mModel.emptyAllPromoteMsg();
        }else {
            mModel.fakeDeleteMessage(messageId);
        }
    }

    /**
     *  删除单条我的朋友圈信息成功
     */
    public void deleteCircleSuccess(String messageId) {
        if(mView != null) {
            mView.update2DeleteCircle(messageId);
        }
    }
    /**
     * Removes a comment message by its comment id; unlike deleteCircle, it has no matching success
     * method here.
     */
    public void deleteMessageCircle(String commentId) {
        mModel.fakeDeleteCommentMsg(commentId);
    }

    /**
     *  添加赞
     * @param workmateCircleItem
     * @param circlePosition
     */
    @Override
    public void addFavort(WorkmateCircleItem workmateCircleItem,int circlePosition) {
        // Sends the "AGREE" action with a null workmate id, because adding a like needs no user to
        // remove.
        mModel.agreeOrCancelMsg(workmateCircleItem.getMessageId(), "AGREE",circlePosition,null);
    }

    /**
     * 添加赞成功
     * @param circlePosition
     */
    public void addFavortSuccess(int circlePosition){
        if(mView != null) {
            mView.update2AddFavorite(circlePosition);
        }
    }

    /**
     * 取消赞
     *  @param workmateCircleItem
     * @param circlePosition
     */
    @Override
    public void deleteFavort(WorkmateCircleItem workmateCircleItem,int circlePosition,String workmateId) {
        // Sends "CANCEL_AGREE" together with the workmate id, so deleteFavortSuccess can tell the
        // view whose like to drop at circlePosition.
        mModel.agreeOrCancelMsg(workmateCircleItem.getMessageId(), "CANCEL_AGREE",circlePosition,workmateId);
    }

    /**
     * 取消赞成功
     * @param circlePosition
     * @param workmateId
     */
    public void deleteFavortSuccess(int circlePosition,String workmateId){
        if(mView != null) {
            mView.update2DeleteFavort(circlePosition,workmateId);
        }
    }

    /**
     * 添加评论
     * @param messageId
     * @param commentConfig
     * @param circleComment
     */
    public void addMessageComment(String messageId, CommentConfig commentConfig,String circleComment) {
        mModel.addMessageComment(messageId,commentConfig,circleComment);
    }

    /**
     * 添加评论成功
     * @param commentConfig
     * @param newItem
     */
    public void addMessageCommentSuccess(CommentConfig commentConfig,ColleagueComment newItem){
        if(mView != null) {
            // Only the position is taken from commentConfig, so commentConfig must not be null
            // here.
            mView.update2AddComment(commentConfig.circlePosition, newItem);
        }

    }

    /**
     * 删除评论
     * @param circlePosition
     * @param commentId
     */
    @Override
    public void deleteComment(int circlePosition,String commentId) {
        // The position goes along with the id so deleteCommentSuccess can update the right row.
        mModel.deleteComment(circlePosition,commentId);
    }

    /**
     * 删除评论成功
     * @param circlePosition
     * @param commentId
     */
    public void deleteCommentSuccess(int circlePosition,String commentId){
        if(mView != null) {
            mView.update2DeleteComment(circlePosition,commentId);
        }
    }

    /**
     * 显示评论框
     * @param commentConfig
     */
    public void showEditTextBody(CommentConfig commentConfig) {
        if (mView != null) {
            // Passes the config on so the view knows which item and comment the input box is for.
            mView.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
        }
    }

    /**
     * 回收方法
     */
    public void recycle(){
        // After recycle the success callbacks do nothing.
        this.mView = null;
    }

    @Override
    protected CircleModel initModel() {
        // The model gets this presenter as a constructor argument.
        return new CircleModel(this);
    }

}
