/*
 * Declares the two sides of the colleague circle screen: a Presenter, generic over the list item
 * type T, that loads pages and deletes circles, deletes comments and adds or deletes favorts, and
 * a View that supplies pages and shows each result. Each of the five presenter actions has a
 * matching update2 callback on the view with the same position or id arguments.
 */
package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.mc.comp.listview.Page;

/**
 * Description: 同事圈子契约
 */
public interface DisCircleContract {

    interface Presenter<T> {

        void loadData( Page<T> page, boolean pullToRefresh);

        void deleteCircle(String discoveryId);

        /**
         * circlePos is the index of the circle item in the list; update2DeleteComment takes the
         * same position and comment id pair.
         */
        void deleteComment(int circlePos, String commentColleagueId);

        void addFavort(WorkmateCircleItem circleItem, int circlePos);

        void deleteFavort(WorkmateCircleItem circleItem, int circlePos,
                          String favorId);

    }

    interface View<T> extends BaseMVPView {

        Page<T> loadDataForPage(Page<T> page);

        void update2loadData(boolean pullToRefresh,
                             Page<T> page);

        void update2MessageUserDetail(UserInfo userInfo);

        void update2DeleteCircle(String id);

        void update2DeleteComment(int circlePos, String commentColleagueId);

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        void update2AddFavorite(int circlePos);

        void update2DeleteFavort(int circlePos, String favortId);

        /**
         * 添加评论
         * @param commentColleague  评论体
         */
        void update2AddComment(int circlePos, ColleagueComment commentColleague);

        /**
         * 更新未读消息条数
         */
        void updateUnRead(ColleagueComment colleagueComment);

    }
}
