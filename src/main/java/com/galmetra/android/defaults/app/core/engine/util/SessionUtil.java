/*
 * Logs a user into a tenant and gives back the session id as an Observable. The password is
 * Base64-encoded, passed through DecodeUtils.encodeMessage and sent with the account, tenant, app
 * code and client info to UcService.loginV3.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import android.util.Base64;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.util.AppClientInfoUtil;

import rx.Observable;
import rx.functions.Func1;

public class SessionUtil {

    public static Observable<String> getSessionId(String tenantCode,String userAccount,String userPassword){

    final String appCode =  AppConfigConstants.APPCODE;
    final  UcService ucService = ServiceManager.getService(UcService.class);
    // Base64.DEFAULT appends a line break, so "abc" becomes "YWJj\n" before it is encoded again.
    final String tempPassword = Base64.encodeToString(userPassword.getBytes(), Base64.DEFAULT);
    final String encodePassword = DecodeUtils.encodeMessage(tempPassword);
    final Observable<String> observable = ucService.loginV3(userAccount, encodePassword, tenantCode,
            appCode, AppClientInfoUtil.getAppClientInfo());
    // Stores each emitted session id in MainApplication, then passes the same id on to
    // subscribers.
    return observable.flatMap(new Func1<String, Observable<String>>() {
        @Override
        public Observable<String> call(String sessionId) {
            MainApplication.setSessionId(sessionId);
            return Observable.just(sessionId);
        }
    });
 }
}
