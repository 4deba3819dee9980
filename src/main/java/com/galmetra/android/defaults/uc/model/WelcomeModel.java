/*
 * Logs a user in and loads their profile. login chains the session request into a current-user
 * request and runs both under the shared schedulers. On success it fills in the typed credentials,
 * publishes the user app-wide, saves it as JSON and tells the presenter. Any error from either
 * request goes to the presenter's failure callback instead.
 */
package com.galmetra.android.defaults.uc.model;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.presenter.WelcomePresenter;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 登录并获取当前用户信息
 */
public class WelcomeModel extends BaseMVPModel {

    /**
     * 启动广告图片地址，没有广告服务，保持为null
     */
    public static String AD_IMG_URL = null;

    private WelcomePresenter mWelcomePresenter;

    public WelcomeModel(WelcomePresenter welcomePresenter) {
        mWelcomePresenter = welcomePresenter;
    }

    @Override
    public void detachModel() {
        super.detachModel();
    }

    public void login(final String corpCode, final String loginName, final String password) {
        // The subscription is stored in the inherited mSubscription field. A second call replaces
        // the earlier reference, so only the latest login is held there.
        mSubscription = SessionUtil.getSessionId(corpCode, loginName, password)
                .flatMap(new Func1<String, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(String sessionId) {
                        // 会话id已保存，此时取得的服务带上它
                        return ServiceManager.getService(UcService.class).getCurrentUserInfo();
                    }
                })
                .compose(RxJavaUtil.<UserInfo>applySchedulers())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mWelcomePresenter.loginFailure(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The login form's values are written onto the server record, with the
                        // password stored only in DES-encrypted form. CURRENTUSER is the key the
                        // login screen later reads to prefill its fields.
                        userInfo.setCorpCode(corpCode);
                        userInfo.setLoginName(loginName);
                        userInfo.setPassword(DesEncrypt.encrypt(password, "tbc"));
                        MainApplication.setUserInfo(userInfo);
                        TbcSharedpreferences.save("CURRENTUSER", new Gson().toJson(userInfo));
                        // Success is reported only after both stores are written, so the next page
                        // can already read the user.
                        mWelcomePresenter.loginSuccess();
                    }
                });
    }
}
