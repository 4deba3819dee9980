/*
 * Splash screen that runs the login with the credentials LoginActivity passed in and then routes
 * according to the outcome. onCreate() builds a WelcomePresenter with this activity as its
 * WelcomeView, then starts loading. The WelcomeView callbacks decide what follows: on success, an
 * ad screen or the index screen; on failure, back to LoginActivity with the error, updating the
 * shared LoginActivity.errorTimes counter. The presenter is detached in onDestroy().
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.model.WelcomeModel;
import com.galmetra.android.defaults.uc.presenter.WelcomePresenter;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.defaults.uc.view.WelcomeView;
import com.galmetra.android.mc.character.StringUtils;

public class WelcomeActivity extends BaseAppCompatActivity implements WelcomeView {

    private WelcomePresenter mWelcomePresenter;

    private String navigateType;
    private String navigateValue;
    private String tokenFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_welcome_activity);
        // The presenter must exist before initData(), because initData() calls loadData() on it.
        initComponents();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initComponents() {
        mWelcomePresenter = new WelcomePresenter(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String corpCode = intent.getStringExtra(LoginActivity.CORPCODE);
        String loginName = intent.getStringExtra(LoginActivity.LOGINNAME);
        String passWord = intent.getStringExtra(LoginActivity.PASSWORD);
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
        // Any of the three values may be null if the intent lacks the extra; they are passed to
        // the presenter unchanged.
        mWelcomePresenter.loadData(corpCode, loginName, passWord);
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void navigationToNextPage() {
        // A successful login clears the failure count, so LoginActivity hides the captcha next
        // time.
        LoginActivity.errorTimes = 0;
        String imgUrl = WelcomeModel.AD_IMG_URL;
        // A non-blank static ad image URL in WelcomeModel sends the user to AdActivity. Otherwise
        // the user goes straight to IndexActivity; both get the navigation extras.
        if (!StringUtils.isBlank(imgUrl)) {
            Intent intent = new Intent();
            intent.setClass(this, AdActivity.class);
            intent.putExtra("messageType", navigateType);
            intent.putExtra("messageValue", navigateValue);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, IndexActivity.class);
            intent.putExtra("messageType", navigateType);
            intent.putExtra("messageValue", navigateValue);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void navigationToLoginActivity(AppErrorInfo errorInfo) {
        // Stops loading before leaving so no further callbacks reach this finishing screen.
        mWelcomePresenter.stopGetData();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra(LoginActivity.LOGINFAILURE, errorInfo);
        startActivity(intent);
        // Only the "uc.userNamePasswordError" code counts toward the captcha threshold. The count
        // is raised during this same call, before the new LoginActivity runs onResume() and reads
        // it.
        if(StringUtils.isNotEmpty(errorInfo.getErrorCode()) &&
                errorInfo.getErrorCode().equals("uc.userNamePasswordError")){
            LoginActivity.errorTimes = LoginActivity.errorTimes + 1;
        }
        finish();
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        ActivityUtils.showShortToast(MainApplication.getInstance(), errorInfo.getCause());
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before the activity is destroyed, so the presenter holds no reference
        // to it afterwards.
        mWelcomePresenter.detachView();
        super.onDestroy();
    }

}
