/*
 * Login screen that checks the typed credentials and either starts an online login or offers an
 * offline login. Both the login button and the keyboard's done key call verification() first, and
 * only call handleLogin() if it returns a non-null result. With a network, handleLogin() passes
 * the credentials and the pending navigation extras to WelcomeActivity and closes this screen.
 * Without one, it compares them with the user saved in shared preferences. The static errorTimes
 * counter is shared with WelcomeActivity, and onResume() reads it to decide whether the image
 * captcha row is shown.
 */
package com.galmetra.android.defaults.uc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * Intent extra key under which WelcomeActivity sends back an AppErrorInfo when a login attempt
     * fails; initData() shows its cause as a toast.
     */
    public static final String LOGINFAILURE = "loginFailure";
    private EditText corpCodeEt;
    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;
    private Context mContext;
    /**
     * Static, so it outlives this activity. WelcomeActivity adds one per user-name/password error
     * and resets it to zero on success; at 3 or more, onResume() shows the captcha.
     */
    public static int errorTimes = 0;
    private EditText verificationEt;
    private RelativeLayout verificationRel;
    private ImageView verificationImg;
    private VerificationUtil verificationUtil;
    /**
     * Set once the captcha row is shown; verification() only checks the captcha while this is
     * true.
     */
    private boolean isVerificationVisible;
    /**
     * Message type and value from the launching intent, carried unchanged to WelcomeActivity so
     * the screen after login can use them.
     */
    private String navigateType;
    private String navigateValue;

    /**
     * Intent extra keys that WelcomeActivity reads to get the credentials passed by handleLogin().
     */
    public static final String CORPCODE = "corpCode";
    public static final String LOGINNAME = "loginName";
    public static final String PASSWORD = "passWord";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_login_activity);
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        AppErrorInfo errorInfo = intent.getParcelableExtra(LOGINFAILURE);
        if (errorInfo != null) {
            ActivityUtils.showShortToast(this, errorInfo.getCause());
        }
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }

    private void initView() {
        corpCodeEt = (EditText) findViewById(R.id.uc_login_corpcode_edittext);
        userNameEt = (EditText) findViewById(R.id.uc_login_username_edittext);
        passwordEt = (EditText) findViewById(R.id.uc_login_password_edittext);
        verificationEt = (EditText) findViewById(R.id.uc_login_verification_edittext);
        verificationRel = (RelativeLayout) findViewById(R.id.login_verification_layout);
        verificationImg = (ImageView) findViewById(R.id.login_verification_img);


        //软键盘完成键在验证通过后执行登录事件
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId && StringUtils.isNotEmpty(verification())) {
                    //执行登录操作
                    handleLogin();
                }
                // Returns true for every action, so the keyboard event is always consumed here,
                // whether or not a login was started.
                return true;
            }
        });
        // The saved user name is filled in before switchEnv() adds its text watcher, so setting
        // that name cannot open the environment or debug screens.
        showLastLoginInfo();
        switchEnv();
        loginBtn = (Button) findViewById(R.id.login_login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证验证码正确性
                if (StringUtils.isNotEmpty(verification())) {
                    handleLogin();
                }
            }
        });
    }

    /**
     * Returns "success" when login may go ahead, or null after showing a toast. With the captcha
     * hidden, it always returns "success".
     */
    private String verification() {
        String result = null;
        String verificationStr = verificationEt.getText().toString().trim();
        String verificationCode = "";
        //验证码可见
        if(isVerificationVisible){
            if (verificationUtil != null) {
                verificationCode = verificationUtil.getCode();
            }
            // A null code from VerificationUtil or an empty input both count as a missing captcha.
            if (verificationCode == null || StringUtils.isEmpty(verificationStr)) {
                ActivityUtils.showShortToast(MainApplication.getInstance(), "请输入验证码");
                return result;
            }
            // The comparison ignores case, so typing "ab12" matches a code of "AB12".
            if (StringUtils.isNotEmpty(verificationStr) && StringUtils.isNotEmpty(verificationCode)
                    && !verificationCode.equalsIgnoreCase(verificationStr)) {
                ActivityUtils.showShortToast(MainApplication.getInstance(), "验证码错误");
                // A wrong answer replaces the image with a new code, so the same code cannot be
                // tried again.
                verificationUtil = VerificationUtil.getInstance();
                Bitmap bitmap = verificationUtil.createBitmap();
                verificationImg.setImageBitmap(bitmap);
                return result;
            }
        }
        result = "success";
        return result;
    }

    /**
     * Refills the corp code and login name from MainApplication's current user, and is called
     * again after a debug screen returns RESULT_OK. The password field is not set here.
     */
    private void showLastLoginInfo() {
        UserInfo userInfo = MainApplication.getUserInfo();
        if (userInfo != null) {
            corpCodeEt.setText(userInfo.getCorpCode());
            userNameEt.setText(userInfo.getLoginName());
            if (StringUtils.isNotEmpty(userInfo.getPassword())) {
                DesEncrypt.decrypt(userInfo.getPassword(), "tbc");
            }
        }
    }

    private void switchEnv() {
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing exactly "ipconfig" or "cloudDebug" as the user name opens a hidden
                // screen. Both screens use request code 1234, which onActivityResult() checks.
                if ("ipconfig".equals(charSequence.toString())) {
                    Intent intent = new Intent(mContext,AppEnvListActivity.class);
                    startActivityForResult(intent,1234);
                }
                if("cloudDebug".equals(charSequence.toString())){
                    Intent intent = new Intent(mContext,DebugConfigActivity.class);
                    startActivityForResult(intent,1234);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * User name and password must not be blank; otherwise isInfoNotEmpty() shows a prompt and
     * nothing else happens.
     */
    private void handleLogin() {
        if (!isInfoNotEmpty(userNameEt, passwordEt)) {
            return;
        }
        // The corp code used for login is this fixed literal, not the text of corpCodeEt, both for
        // the online extras and for the offline comparison.
        String corpCode = "csrcbank";
        String userName = userNameEt.getText().toString();
        String passWord = passwordEt.getText().toString();
        // Online path: WelcomeActivity does the actual login with these extras, and this screen is
        // finished so that back does not return to it.
        if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
            Intent intent = new Intent();
            intent.putExtra(CORPCODE, corpCode);
            intent.putExtra(LOGINNAME, userName);
            intent.putExtra(PASSWORD, passWord);
            intent.putExtra("messageType", navigateType);
            intent.putExtra("messageValue", navigateValue);
            intent.setClass(this, WelcomeActivity.class);
            this.startActivity(intent);
            finish();
        } else {
            Gson gson = new Gson();
            // Offline path: needs a user that was saved as JSON under "CURRENTUSER". A blank value
            // means no earlier login exists on this device.
            String userInfoJson = TbcSharedpreferences.get("CURRENTUSER", "");
            if (StringUtils.isBlank(userInfoJson)) {
                ActivityUtils.showShortToast(this, R.string.login_first_and_have_no_network);
            } else {
                UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);
                String localCorpCode = userInfo.getCorpCode();
                String localLoginName = userInfo.getLoginName();
                String decryptPassword = DesEncrypt.decrypt(userInfo.getPassword(), "tbc");
                // Offline login is offered only when the corp code and login name match the saved
                // user and the typed password equals the stored one after decryption with
                // DesEncrypt.
                if (corpCode.equals(localCorpCode) && userName.equals(localLoginName)) {
                    if (!passWord.equals(decryptPassword)) {
                        ActivityUtils.showShortToast(this, R.string.login_pwd_not_same_as_last);
                    } else {
                        // 弹出提示框，确认后离线登录
                        TbcDialog dialog = new TbcDialog.Builder().context(this).setContent(
                                R.string.login_offline_dialog_content).
                                setBtnList(new int[]{R.string.app_cancel, R.string.dm_action_continue}).setBtnSelectListener(
                                    new TbcDialog.BtnSelectListener() {
                                        @Override
                                        public void itemSelected(String btnText, int position, Dialog dialog) {
                                            // Position 1 is the second button in setBtnList,
                                            // "continue"; it opens DmMainActivity in offline mode.
                                            // Cancel only closes the dialog.
                                            if (position == 1) {
                                                Intent intent = new Intent();
                                                intent.putExtra("login_method", "login_method_offline");
                                                intent.setClass(LoginActivity.this, DmMainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                            dialog.dismiss();
                                        }
                                    }).setShadow(true).build();
                        dialog.show();
                    }
                } else {
                    ActivityUtils.showShortToast(this, R.string.login_no_network_and_userinfo_change);
                }
            }
        }
    }

    /**
     * Checks the fields in the given order and stops at the first blank one, using that view's
     * content description as the toast text. For example, with both fields empty only the
     * user-name prompt is shown.
     */
    public boolean isInfoNotEmpty(EditText... editTexts) {
        boolean result = true;
        for (EditText editText : editTexts) {
            if (StringUtils.isBlank(editText.getText().toString())) {
                result = false;
                ActivityUtils.showShortToast(mContext, editText.getContentDescription().toString());
                break;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume, so a new errorTimes value is picked up when WelcomeActivity
        // restarts this screen after a failed login.
        randomVerificationImg();
    }

    private void randomVerificationImg() {
        // For example, three wrong passwords in a row bring errorTimes to 3, and the captcha row
        // appears with a new image.
        if(errorTimes >= 3){
            verificationRel.setVisibility(View.VISIBLE);
            verificationUtil = VerificationUtil.getInstance();
            Bitmap bitmap = verificationUtil.createBitmap();
            verificationImg.setImageBitmap(bitmap);
            verificationImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image gets a new code and picture, which is what verification()
                    // compares against.
                    verificationUtil = VerificationUtil.getInstance();
                    Bitmap bitmap = verificationUtil.createBitmap();
                    verificationImg.setImageBitmap(bitmap);
                }
            });
            isVerificationVisible = true;
        }else{
            verificationRel.setVisibility(View.GONE);

        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the environment or debug screens (request 1234) refreshes the
        // fields, since those screens may change the current user.
        if(RESULT_OK == resultCode && 1234 == requestCode){
            showLastLoginInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the app exit dialog instead of closing this screen, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
