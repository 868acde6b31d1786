/*
 * Runs a multi-step account flow on one layout: checking an account, entering a code, setting a
 * password, or entering a phone number or email, then a code, then account details. showStep picks
 * which sub-layouts are visible for a step and sets the title, hints and prompt text, using phone
 * or email wording according to GlobalApplication.domesticRegion. onCreate must run before
 * showStep or loadImageCode, because it looks up every view those methods use. Subclasses keep the
 * flow's data in the protected string fields and drive the steps. A countdown runs on its own
 * thread and shares the volatile countdownSeconds with this class.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.component.WaitDialog;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.TextUtils2;

public class SP7BaseActivity extends BaseActivity {
    /**
     * Set by every showStep call, even for a value with no matching case; such a value changes no
     * view.
     */
    protected int currentStep;//当前步骤
    // 1: verify account
    // 2：verify code
    // 3：set password
    // 4：set account info
    // 11: input phone/email
    // 22: verify sms/email
    protected String targetAccount;
    protected String userName;
    protected String securityCode;
    protected String verifyCode;
    protected String verifyCodeToken;
    protected String password;
    protected LinearLayout verifyAccountLayout;
    protected EditText verifyAccountEditText;//输入要找回密码的账号
    protected Button verifyAccountNextButton;//验证账号
    protected LinearLayout smsVerifyLayout;
    protected EditText smsVerifyEditText;//验证码
    protected TextView smsVerifyTimer;//倒计时
    protected TextView smsVerifyTitleText;//提示
    protected Button smsVerifyConfirmButton;//确认验证码
    protected LinearLayout resetPasswordLayout;
    protected EditText newPasswordEditText;//新密码
    protected EditText confirmPasswordEditText;//重复新密码
    protected Button resetPasswordSubmitButton;//修改密码
    protected LinearLayout accountSettingLayout;
    protected EditText accountEditText;//新账号
    protected EditText passwordEditText;//新密码
    protected EditText confirmEditText;//重复新密码
    protected Button doneButton;//完成
    private TextView verifyCodeNotCleanText;//验证码不清晰
    protected RelativeLayout imageVerifyLayout;
    protected EditText imageVerifyEditText;
    ImageView imageVerifyImage;
    ProgressBar imageVerifyProgress;

    /**
     * Volatile, so a value written on the UI thread, such as the reset to 60 in startCountdown, is
     * seen by the countdown thread without locking.
     */
    protected volatile int countdownSeconds;
    /**
     * Holds the last countdown thread started; startCountdown checks isAlive() on it so that only
     * one runs at a time.
     */
    private Thread countdownThread;
    protected boolean verifyCodeSent = false;
    protected Handler handler = new VerifyCodeHandler(this);
    /**
     * Stays null until a subclass sets it. showStep(2) reads the phone number from it when
     * domesticRegion is on, so it must be filled before that step.
     */
    protected RetrievePwdRespInfo retrievePwdInfo = null;
    protected InputMethodManager inputMethodManager;
    protected WaitDialog waitDialog;

    /**
     * SP7LoginActivity.onNewIntent starts a login with these credentials only when "is_need_login"
     * is true. A freshly created login screen reads only "login_username" and leaves the password
     * empty, so the login screen under this one is brought back to the top (singleTop), which
     * closes this screen.
     */
    static void startLogin(SP7BaseActivity activity, String username, String password) {
        Intent intent = new Intent(activity, SP7LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_need_login", true);
        intent.putExtra("login_username", username);
        intent.putExtra("login_password", password);
        activity.startActivity(intent);
    }

    /**
     * Each case hides only the layouts it names, so a layout left visible by an earlier step stays
     * visible unless the new case hides it. For example, step 3 does not touch
     * accountSettingLayout and step 4 does not touch resetPasswordLayout.
     */
    protected final void showStep(int step){
        // New buffers on each call, so hint and prompt text never build up across repeated calls.
        StringBuffer titleText = new StringBuffer();
        StringBuffer hintText = new StringBuffer();
        currentStep = step;
        switch (currentStep){
            case 1:
                setTitle(R.string.kVerifyAccount);
                verifyAccountLayout.setVisibility(View.VISIBLE);
                // The domesticRegion flag picks phone wording and hides the image code. When it is
                // off, the screen uses email wording and shows the image code.
                if (GlobalApplication.domesticRegion) {
                    imageVerifyLayout.setVisibility(View.GONE);
                    // Builds a hint such as "<kUserName>/<kPhoneNum>" from two string resources
                    // joined by a slash.
                    hintText.append(getString(R.string.kUserName)).append("/");
                    hintText.append(getString(R.string.kPhoneNum));
                    verifyAccountEditText.setHint(hintText.toString());
                } else {
                    imageVerifyLayout.setVisibility(View.VISIBLE);
                    hintText.append(getString(R.string.kUserName)).append("/");
                    hintText.append(getString(R.string.kEmail));
                    verifyAccountEditText.setHint(hintText.toString());
                }
                smsVerifyLayout.setVisibility(View.GONE);
                resetPasswordLayout.setVisibility(View.GONE);
                // Runs in both regions, so the image code is fetched even when domesticRegion has
                // hidden its layout.
                loadImageCode();
                break;
            case 2:
                setTitle(R.string.kInputVerifyCode);
                verifyAccountLayout.setVisibility(View.GONE);
                smsVerifyLayout.setVisibility(View.VISIBLE);
                resetPasswordLayout.setVisibility(View.GONE);
                // The timer is hidden each time this step is entered; showing it and counting down
                // happen outside showStep.
                smsVerifyTimer.setVisibility(View.GONE);
                String phone;
                if (GlobalApplication.domesticRegion) {
                    phone = retrievePwdInfo.getPhoneNumber();
                    titleText.append(getString(R.string.kInputSMSVerifyCodePrompt)).append("(").append(phone).append(")");
                    smsVerifyEditText.setHint(R.string.kSMSVerifyCode);
                } else {
                    smsVerifyEditText.setHint(R.string.kEmailVerifyCode);
                    titleText.append(getString(R.string.kInputEmailVerifyCodePrompt));
                }
                smsVerifyTitleText.setText(titleText.toString());
                break;
            case 3:
                setTitle(R.string.kSetPassword);
                verifyAccountLayout.setVisibility(View.GONE);
                smsVerifyLayout.setVisibility(View.GONE);
                resetPasswordLayout.setVisibility(View.VISIBLE);
                // Both fields are emptied on every entry, so coming back to step 3 never shows
                // passwords typed earlier.
                newPasswordEditText.setText("");
                confirmPasswordEditText.setText("");
                break;
            case 4:
                setTitle(R.string.kSetAccountInfo);
                verifyAccountLayout.setVisibility(View.GONE);
                smsVerifyLayout.setVisibility(View.GONE);
                accountSettingLayout.setVisibility(View.VISIBLE);
                accountEditText.setText("");
                passwordEditText.setText("");
                confirmEditText.setText("");
                break;
            case 11:
                verifyAccountLayout.setVisibility(View.VISIBLE);
                if (GlobalApplication.domesticRegion) {
                    setTitle(R.string.kInputPhoneNum);
                    verifyAccountEditText.setHint(R.string.kPhoneNum);
                    // Step 1 never resets the input type, so if step 1 is shown after step 11 the
                    // field keeps the type set here.
                    verifyAccountEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    imageVerifyLayout.setVisibility(View.GONE);
                } else {
                    setTitle(R.string.kInputEmail);
                    verifyAccountEditText.setHint(R.string.kEmail);
                    verifyAccountEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    imageVerifyLayout.setVisibility(View.VISIBLE);
                }
                smsVerifyLayout.setVisibility(View.GONE);
                accountSettingLayout.setVisibility(View.GONE);
                loadImageCode();
                break;
            case 22:
                setTitle(R.string.kInputVerifyCode);
                verifyAccountLayout.setVisibility(View.GONE);
                smsVerifyLayout.setVisibility(View.VISIBLE);
                accountSettingLayout.setVisibility(View.GONE);
                smsVerifyTimer.setVisibility(View.GONE);
                if (GlobalApplication.domesticRegion) {
                    smsVerifyEditText.setHint(R.string.kSMSVerifyCode);
                    // If targetAccount is still null, StringBuffer.append(String) writes the text
                    // "null" inside the parentheses.
                    titleText.append(getString(R.string.kInputSMSVerifyCodePrompt)).append("(").append(targetAccount).append(")");
                } else {
                    smsVerifyEditText.setHint(R.string.kEmailVerifyCode);
                    titleText.append(getString(R.string.kInputEmailVerifyCodePrompt)).append("(").append(targetAccount).append(")");
                }
                smsVerifyTitleText.setText(titleText.toString());
                break;
        }
    }

    /**
     * Shows the progress bar and hides the old image before the task starts. Each call starts a
     * new ImageCodeTask and does not cancel earlier ones.
     */
    protected final void loadImageCode() {
        imageVerifyProgress.setVisibility(View.VISIBLE);
        imageVerifyImage.setVisibility(View.GONE);
        new ImageCodeTask(this).execute(new Void[]{null, null, null});
    }

    /**
     * Starts a countdown thread unless one is still running; a running countdown simply restarts
     * from the reset counter.
     */
    protected final void startCountdown() {
        countdownSeconds = 60;
        if (countdownThread == null || !countdownThread.isAlive()) {
            countdownThread = new Thread(new VerifyCodeCountdownTask(this));
            countdownThread.start();
        }
    }

    /**
     * Rules are checked in order, and a toast appears only for the first one that fails. The
     * method returns true only when all four pass. For example, a 5-character input gets only the
     * length toast, whatever its characters. newPassword must not be null, because length() is
     * called on it first.
     */
    protected final boolean isValidPassword(String newPassword) {
        boolean isValid = false;
        if (newPassword.length() < 6) {
            ToastUtil.makeCenteredToast(this, R.string.kSP7PasswordLengthLimit, Toast.LENGTH_LONG).show();
        } else if (TextUtils2.isAllSameChar(newPassword)) {
            ToastUtil.makeCenteredToast(this, R.string.kPasswordCannotSameChar, Toast.LENGTH_LONG).show();
        } else if (TextUtils2.isNumeric(newPassword)) {
            ToastUtil.makeCenteredToast(this, R.string.kPasswordCannotDigitalOnly, Toast.LENGTH_LONG).show();
        } else if (TextUtils2.isAlphabetic(newPassword)) {
            ToastUtil.makeCenteredToast(this, R.string.kPasswordCannotCharOnly, Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs first; leftButton and the toolbar helpers used below come
        // from it. setContentView must come before the findViewById calls, which search this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp7_base_layout);
        setToolbarContainerVisible(false);
        setRightButtonVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so this returns the input
        // method manager.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        verifyAccountLayout = (LinearLayout) findViewById(R.id.retrieve_password_verify_account_fragment);
        // Searching inside verifyAccountLayout limits the lookup to that sub-layout instead of the
        // whole window.
        verifyAccountEditText = (EditText) verifyAccountLayout.findViewById(R.id.verify_account_edittext);
        verifyAccountNextButton = (Button) verifyAccountLayout.findViewById(R.id.verify_account_next_button);

        smsVerifyLayout = (LinearLayout) findViewById(R.id.sp7manager_sms_verify_fragment);
        smsVerifyEditText = (EditText) smsVerifyLayout.findViewById(R.id.devicemanager_sms_verify_edittext);
        smsVerifyTimer = (TextView) smsVerifyLayout.findViewById(R.id.sms_verify_timer);
        smsVerifyTitleText = (TextView) smsVerifyLayout.findViewById(R.id.sms_verify_title_textview);
        smsVerifyConfirmButton = (Button) smsVerifyLayout.findViewById(R.id.sms_verify_code_confirm_btn);

        resetPasswordLayout = (LinearLayout) findViewById(R.id.sp7manager_reset_password_fragment);
        // These three views are looked up from the whole window, so each returns the first view in
        // the layout with that id.
        newPasswordEditText = (EditText) findViewById(R.id.password_new_edittext);
        confirmPasswordEditText = (EditText) findViewById(R.id.password_comfirm_edittext);
        resetPasswordSubmitButton = (Button) findViewById(R.id.reset_password_submit_button);

        accountSettingLayout = (LinearLayout) findViewById(R.id.sp7manager_account_setting_fragment);
        accountEditText = (EditText) accountSettingLayout.findViewById(R.id.free_registration_account_edittext);
        passwordEditText = (EditText) accountSettingLayout.findViewById(R.id.free_registration_password_edittext);
        confirmEditText = (EditText) accountSettingLayout.findViewById(R.id.free_registration_confirm_edittext);
        doneButton = (Button) accountSettingLayout.findViewById(R.id.free_registration_done_button);

        imageVerifyLayout = (RelativeLayout) findViewById(R.id.image_verify_code_fragment);
        imageVerifyEditText = (EditText) imageVerifyLayout.findViewById(R.id.devicemanager_image_verify_code_edittext);
        verifyCodeNotCleanText = (TextView) imageVerifyLayout.findViewById(R.id.verify_code_not_clean_textview);
        imageVerifyImage = (ImageView) imageVerifyLayout.findViewById(R.id.devicemanager_image_verify_code_img);
        imageVerifyProgress = (ProgressBar) imageVerifyLayout.findViewById(R.id.devicemanager_load_verify_code_pb);
        waitDialog = new WaitDialog(this);
        // With setCancelable(false), the back key and touches outside the dialog do not close it;
        // the code must dismiss it.
        waitDialog.setCancelable(false);
        // Only this text gets a click listener in this class; the buttons found above have none
        // set here.
        verifyCodeNotCleanText.setOnClickListener(new SP7BaseClickListener(this));
    }
}
