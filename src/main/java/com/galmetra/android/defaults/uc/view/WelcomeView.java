/*
 * Screen callbacks the welcome presenter drives: move on after a successful login, go back to
 * login with an error, or show an error.
 */
package com.galmetra.android.defaults.uc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

public interface WelcomeView extends BaseMVPView {

    void navigationToNextPage();

    void navigationToLoginActivity(AppErrorInfo errorInfo);

    void showErrorMessage(AppErrorInfo errorInfo);
}
