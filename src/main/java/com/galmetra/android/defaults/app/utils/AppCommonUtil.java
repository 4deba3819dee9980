/*
 * Handles the two ways a session ends: quitting the app and logging out. Both first ask the
 * server, through deregisterMobileAppRel, to drop the link between this app and the current user.
 * Both then release resources through ReleaseCenter and switch screens. Exiting relaunches
 * MainActivity with an "exit" extra and finishes the caller, while logging out turns off
 * auto-login and opens LoginActivity.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.init.ReleaseCenter;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.repository.LoginLocalDataSource;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;

public class AppCommonUtil {
	
	/**
	 * 退出app
	 */
	public static void exitApp(Activity activity){
	    // Deregistration comes before the release step, so it reads the user, session and corp
	    // values from MainApplication as they stand when exit begins.
	    deregisterMobileAppRel();
        ReleaseCenter.releaseResourceWhenExitApp(activity);
        ActivityLifecycleManager.exitApp();
        // FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing MainActivity, which
        // then receives the boolean extra "exit" set to true.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("exit", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
	}
	
	/**
	 * 退出登录
	 */
	public static void logoutApp(Context context){
	    // The stored auto-login flag is set to false before anything else in the logout sequence.
	    LoginLocalDataSource.updateAutoLoginSp(false);
	    deregisterMobileAppRel();
        ReleaseCenter.releaseResourceWhenLogoutApp(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, and
        // Android refuses to start an activity from such a context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}

	/**
	 * 注销时解除手机应用和人员的关系
     */
	public static void deregisterMobileAppRel() {
        UserInfo userInfo = MainApplication.getUserInfo();
        if(userInfo != null) {
            String corpCode = userInfo.getCorpCode();
            String userId = MainApplication.getCurrentUserId();
            String sessionId = MainApplication.getSessionId();

            // All three values must be non-blank for the request to be sent under the app id
            // "example_app"; if any is missing, nothing is sent and the method returns silently.
            if (!StringUtils.isBlank(sessionId) && !StringUtils.isBlank(userId) && !StringUtils.isBlank(corpCode)) {
                Observable<Boolean> observable = ServiceManager.getService(UcService.class)
                        .deregisterMobileAppRel("example_app", corpCode, userId);
                // The subscriber does nothing on completion or error, so a failed deregistration
                // does not affect the exit or logout that called it.
                observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        System.out.println(aBoolean + "------------------->");
                    }
                });
            }
        }
	}

}
