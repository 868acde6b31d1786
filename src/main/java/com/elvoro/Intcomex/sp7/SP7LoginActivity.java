/*
 * Shows the cloud account login screen, which has three modes: the login form, an image-code check
 * and an SMS or email code check. showMode switches among them and keeps the current one in the
 * static field mode. onCreate restores the credentials from one of three sources: auto-login
 * settings in LocalConfig, a "login_username" extra, or Sp7Manager's saved fields. It then starts
 * a status-poll thread or shows the last error. Background work runs on threads and tasks that
 * receive this activity. The countdown thread shares the volatile countdownSeconds, which is set
 * to 60 when code requests start and to -1 whenever SMS mode is left. onNewIntent returns to the
 * login form and, when asked, starts a login with the credentials in the intent.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.component.WaitDialog;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.LogUtil;

public class SP7LoginActivity extends BaseActivity {
    private Button imageVerifyConfirmButton;
    private LinearLayout smsVerifyLayout;
    EditText smsVerifyEditText;
    TextView smsVerifyTimer;
    private TextView smsVerifyTitleText;
    private Button smsVerifyConfirmButton;
    String username;
    String password;
    String verifyCode;
    String smsCode;
    ProgressBar imageVerifyProgress;
    private TextView freeRegistrationText;
    private TextView forgetPasswordText;
    private LinearLayout autoLoginLayout;
    ImageView autoLoginCheckbox;
    LinearLayout loginWaitLayout;
    /**
     * Volatile so the countdown thread sees the UI thread's writes: 60 from startVerifyRequests,
     * -1 when leaving SMS mode.
     */
    volatile int countdownSeconds;
    private Thread countdownThread;
    protected WaitDialog waitDialog;
    protected Drawable placeholderDrawable;
    protected InputMethodManager inputMethodManager;
    private RelativeLayout loadFrameLayout;
    EditText usernameEditText;
    EditText passwordEditText;
    private Button remoteLoadButton;
    private LinearLayout imageVerifyFragment;
    private RelativeLayout imageVerifyContainer;
    EditText imageVerifyEditText;
    private TextView verifyCodeNotCleanText;
    ImageView imageVerifyImage;
    Handler handler = new LoginResultHandler(this);
    /**
     * Static, so it is shared by every instance and outlives a single activity; onCreate sets it
     * back to MODE_LOGIN.
     */
    static int mode = 0;
    /**
     * Cleared by startVerifyRequests before each new request thread starts.
     */
    boolean requestPending = false;
    AlertDialog verifyDialog = null;
    boolean rememberPassword = false;
    boolean verifyAllowed = true;
    /**
     * True from onStart and onNewIntent, false from onStop.
     */
    boolean foreground = true;
    private static final int MODE_LOGIN = 0;
    private static final int MODE_VERIFY = 1;
    private static final int MODE_SMS = 2;

    /**
     * Each call starts a new plain thread for the image code; a thread already running is not
     * stopped.
     */
    final void loadImageCode() {
        imageVerifyProgress.setVisibility(View.VISIBLE);
        imageVerifyImage.setVisibility(View.GONE);
        new Thread(new LoginImageCodeRunnable(this)).start();
    }

    void disallowVerify() {
        verifyAllowed = false;
    }

    void showSmsVerify() {
        showMode(MODE_SMS);
    }

    /**
     * Reads and then clears Sp7Manager.lastErrorCode, so the same error is never shown twice. -1
     * shows nothing. 101011 shows a toast and reloads the image code, but only while in verify
     * mode. 101014 shows a toast and goes back to the login form. 101015 switches to verify mode
     * with no toast. 106002 opens verifyDialog, which onCreate builds before it can call this
     * method. Any other code shows its message as a toast.
     */
    final void showLoginError() {
        final int errorCode = Sp7Manager.getInstance().lastErrorCode;
        Log.i("", "   error: " + errorCode);
        String message = ErrorMessages.getInstance().getErrorMessage(errorCode);
        switch (errorCode) {
            case -1: {
                break;
            }
            case 101011: {
                ToastUtil.makeCenteredToast(this, message, Toast.LENGTH_SHORT).show();
                if (SP7LoginActivity.mode == MODE_VERIFY) {
                    loadImageCode();
                }
                break;
            }
            case 101014: {
                ToastUtil.makeCenteredToast(this, message, Toast.LENGTH_SHORT).show();
                showMode(MODE_LOGIN);
                break;
            }
            case 101015: {
                showMode(MODE_VERIFY);
                break;
            }
            case 106002: {
                verifyDialog.show();
                break;
            }
            default: {
                ToastUtil.makeCenteredToast(this, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        Sp7Manager.getInstance().lastErrorCode = -1;
    }

    private void showMode(int mode) {
        // Written with the class name because the parameter has the same name as the static field.
        SP7LoginActivity.mode = mode;
        switch (mode) {
            case MODE_LOGIN: {
                setTitle(R.string.kCloudAccount);
                leftButton.setBackgroundResource(R.drawable.navigationbar_menu_button_selector);
                loadFrameLayout.setVisibility(View.VISIBLE);
                smsVerifyLayout.setVisibility(View.GONE);
                imageVerifyFragment.setVisibility(View.GONE);
                break;
            }
            case MODE_VERIFY: {
                setTitle(R.string.kVerifyAccount);
                leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
                imageVerifyFragment.setVisibility(View.VISIBLE);
                loadFrameLayout.setVisibility(View.GONE);
                smsVerifyLayout.setVisibility(View.GONE);
                imageVerifyEditText.setText("");
                // Each entry into verify mode clears the typed code and fetches a new image.
                loadImageCode();
                break;
            }
            case MODE_SMS: {
                setTitle(R.string.kInputVerifyCode);
                leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
                smsVerifyLayout.setVisibility(View.VISIBLE);
                if(GlobalApplication.domesticRegion) {
                    smsVerifyEditText.setHint(R.string.kSMSVerifyCode);
                    smsVerifyTitleText.setText(R.string.kInputSMSVerifyCodePrompt);
                }
                else {
                    smsVerifyEditText.setHint(R.string.kEmailVerifyCode);
                    smsVerifyTitleText.setText(R.string.kInputEmailVerifyCodePrompt);
                }
                imageVerifyFragment.setVisibility(View.GONE);
                loadFrameLayout.setVisibility(View.GONE);
                smsVerifyEditText.setText("");
                // Every entry into SMS mode starts a new request thread, and a countdown thread
                // unless one is still running.
                startVerifyRequests();
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // In login mode, back is ignored while loginWaitLayout is visible, as it is after
        // onNewIntent starts a login, so the screen stays until that layout is hidden.
        if (SP7LoginActivity.MODE_VERIFY == mode) {
            showMode(MODE_LOGIN);
        } else if (SP7LoginActivity.MODE_SMS == mode) {
            // Leaving SMS mode sets the shared counter to -1, as onNewIntent does;
            // startVerifyRequests sets it back to 60.
            countdownSeconds = -1;
            showMode(MODE_LOGIN);
        } else {
            if (loginWaitLayout.getVisibility() != View.VISIBLE) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.trace();
        setContentView(R.layout.sp7_login_layout);
        setTitle(R.string.kCloudAccount);
        setToolbarContainerVisible(false);
        setRightButtonVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        loadFrameLayout = (RelativeLayout) findViewById(R.id.devicemanager_remote_frame_load_frame);
        usernameEditText = (EditText) findViewById(R.id.devicemanager_remote_username_edittext);
        passwordEditText = (EditText) findViewById(R.id.devicemanager_remote_password_edittext);
        remoteLoadButton = (Button) findViewById(R.id.my_remote_load_button);

        imageVerifyFragment = (LinearLayout) findViewById(R.id.devicemanager_image_verify_code_fragment);
        imageVerifyContainer = (RelativeLayout) findViewById(R.id.image_verify_code_fragment);
        imageVerifyEditText = (EditText) imageVerifyContainer.findViewById(R.id.devicemanager_image_verify_code_edittext);
        verifyCodeNotCleanText = (TextView) imageVerifyContainer.findViewById(R.id.verify_code_not_clean_textview);
        imageVerifyImage = (ImageView) imageVerifyContainer.findViewById(R.id.devicemanager_image_verify_code_img);
        imageVerifyConfirmButton = (Button) findViewById(R.id.image_verify_code_confirm_btn);
        imageVerifyProgress = (ProgressBar) imageVerifyContainer.findViewById(R.id.devicemanager_load_verify_code_pb);

        smsVerifyLayout = (LinearLayout) findViewById(R.id.sp7manager_sms_verify_fragment);
        smsVerifyEditText = (EditText) findViewById(R.id.devicemanager_sms_verify_edittext);
        smsVerifyTimer = (TextView) findViewById(R.id.sms_verify_timer);
        smsVerifyTitleText = (TextView) findViewById(R.id.sms_verify_title_textview);
        // showMode(MODE_SMS) replaces this text with the email prompt when domesticRegion is off.
        smsVerifyTitleText.setText(R.string.kInputSMSVerifyCodePrompt);
        smsVerifyConfirmButton = (Button) findViewById(R.id.sms_verify_code_confirm_btn);
        smsVerifyConfirmButton.setText(R.string.kDone);

        freeRegistrationText = (TextView) findViewById(R.id.my_remote_free_registration_button);
        forgetPasswordText = (TextView) findViewById(R.id.my_remote_forget_password_button);
        autoLoginLayout = (LinearLayout) findViewById(R.id.my_remote_auto_login_layout);
        autoLoginCheckbox = (ImageView) findViewById(R.id.my_remote_auto_login_checkbox);
        loginWaitLayout = (LinearLayout) findViewById(R.id.login_wait_progress_bar);
        waitDialog = new WaitDialog(this);
        waitDialog.setCancelable(false);

        // Built once here and reused each time showLoginError gets error 106002.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.kSMSVerifyCodePrompt);
        builder.setPositiveButton(R.string.kVerifyNow, new LoginDialogConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new LoginDialogDismissListener(this));
        verifyDialog = builder.create();
        remoteLoadButton.setOnClickListener(new LoginClickListener(this));
        imageVerifyConfirmButton.setOnClickListener(new VerifyCodeSubmitListener(this));

        leftButton.setOnClickListener(new BackButtonListener(this));
        verifyCodeNotCleanText.setOnClickListener(new ReloadClickListener(this));
        smsVerifyConfirmButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        smsVerifyTimer.setOnClickListener(new PrimaryActionClickListener(this));
        freeRegistrationText.setOnClickListener(new FreeRegistrationClickListener(this));
        forgetPasswordText.setOnClickListener(new RetrievePasswordClickListener2(this));
        findViewById(R.id.my_remote_service_region_button).setOnClickListener(new ServiceRegionClickListener(this));
        autoLoginLayout.setOnClickListener(new RememberPasswordToggleListener(this));
        loginWaitLayout.setOnTouchListener(new LoginTouchListener(this));

        // Sets the checkbox from LocalConfig first; the branch that uses Sp7Manager's saved fields
        // can set it again from Sp7Manager.initialized.
        rememberPassword = LocalConfig.getInstance().isSp7AutoLogin();
        if (rememberPassword) {
            autoLoginCheckbox.setImageResource(R.drawable.list_box_full);
        } else {
            autoLoginCheckbox.setImageResource(R.drawable.list_box_empty);
        }

        // Reset because the static mode may still hold the value left by an earlier instance.
        mode = SP7LoginActivity.MODE_LOGIN;
        // In the auto-login branch, a state of -1 starts nothing and shows no error. In the
        // saved-fields branch, -1 makes showLoginError run instead of the poll.
        final int state = Sp7Manager.getInstance().state;
        if (LocalConfig.getInstance().isSp7AutoLogin()) {
            username = LocalConfig.getInstance().getSp7Username();
            password = LocalConfig.getInstance().getSp7Password();
            rememberPassword = true;
            Sp7Manager.initialized = true;
            usernameEditText.setText(username);
            passwordEditText.setText(password);
            if (-1 != state) {
                startStatusPoll();
            }
        } else {
            String pendingUsername = getIntent().getStringExtra("login_username");
            if (!TextUtils.isEmpty(pendingUsername)) {
                username = pendingUsername;
                password = "";
                rememberPassword = false;
                // In this branch neither the status poll nor showLoginError runs, and the checkbox
                // keeps the image set from LocalConfig.
                Sp7Manager.initialized = false;
            } else {
                username = Sp7Manager.savedUsername;
                password = Sp7Manager.savedPassword;
                rememberPassword = Sp7Manager.initialized;
                if (Sp7Manager.initialized) {
                    autoLoginCheckbox.setImageResource(R.drawable.list_box_full);
                } else {
                    autoLoginCheckbox.setImageResource(R.drawable.list_box_empty);
                }
                if (-1 != state) {
                    startStatusPoll();
                } else {
                    showLoginError();
                }
            }
        }
        // Fills both fields for all three branches; in the auto-login branch this repeats the
        // values already set.
        usernameEditText.setText(username);
        passwordEditText.setText(password);
    }

    /**
     * Every call starts a new LoginAccountRunnable thread. The counter is reset to 60 after that
     * thread starts, and a new countdown thread starts only if the last one has finished.
     */
    final void startVerifyRequests() {
        requestPending = false;
        new Thread(new LoginAccountRunnable(this)).start();
        countdownSeconds = 60;
        if (countdownThread == null || !countdownThread.isAlive()) {
            countdownThread = new Thread(new CountdownTask(this));
            countdownThread.start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.trace();
        // Ends any running SMS countdown and always returns to the login form, even when the
        // intent asks for no login.
        if (SP7LoginActivity.MODE_SMS == mode) {
            countdownSeconds = -1;
        }
        showMode(MODE_LOGIN);
        foreground = true;
        if (null != intent && intent.getBooleanExtra("is_need_login", false)) {
            username = intent.getStringExtra("login_username");
            password = intent.getStringExtra("login_password");
            usernameEditText.setText(username);
            passwordEditText.setText(password);
            loginWaitLayout.setVisibility(View.VISIBLE);
            // The login runs with the intent's username and password and two empty strings for the
            // remaining arguments. loginWaitLayout is shown first so that back does not close the
            // screen while the login runs.
            new LoginAsyncTask(this, this, username, password, "", "").execute(new Void[]{null, null, null});
        }
        // getIntent() still returns the intent that created this activity, because setIntent is
        // not called here.
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        LogUtil.trace();
        foreground = true;
        // Set in onStart rather than onCreate so the hint follows the current domesticRegion value
        // each time the screen becomes visible.
        if (GlobalApplication.domesticRegion) {
            usernameEditText.setHint(getString(R.string.kUserName) + "/" + getString(R.string.kPhoneNum));
        } else {
            usernameEditText.setHint(getString(R.string.kUserName) + "/" + getString(R.string.kEmail));
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.trace();
        foreground = false;
        // Saves the trimmed username and the untrimmed password into Sp7Manager's static fields,
        // which onCreate reads back when no auto-login or pending username applies. Spaces in the
        // password are kept.
        final String username = usernameEditText.getText().toString().trim();
        final String password = passwordEditText.getText().toString();
        Sp7Manager.savedUsername = username;
        Sp7Manager.savedPassword = password;
        super.onStop();
    }

    /**
     * Each call starts a new StatusPollTask thread; none is reused or stopped here.
     */
    private void startStatusPoll() {
        new Thread(new StatusPollTask(this)).start();
    }
}
