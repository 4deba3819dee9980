/*
 * Connects the welcome screen to WelcomeModel. The view's login request goes to the model, and the
 * model's outcome becomes navigation: to the next page on success, or back to the login screen
 * with the error.
 */
package com.galmetra.android.defaults.uc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.uc.model.WelcomeModel;
import com.galmetra.android.defaults.uc.view.WelcomeView;

public class WelcomePresenter extends BaseMVPPresenter<WelcomeView, WelcomeModel> {

    public WelcomePresenter(WelcomeView view) {
        attachView(view);
    }

    @Override
    protected WelcomeModel initModel() {
        return new WelcomeModel(this);
    }

    /**
     * 登录并加载用户信息
     */
    public void loadData(String corpCode, String loginName, String password) {
        mModel.login(corpCode, loginName, password);
    }

    public void stopGetData() {
        // Ends the model's pending work; call it when the view goes away.
        mModel.detachModel();
    }

    public void loginSuccess() {
        mView.navigationToNextPage();
    }

    public void loginFailure(AppErrorInfo errorInfo) {
        mView.navigationToLoginActivity(errorInfo);
    }
}
