/*
 * Screen for changing the account password. onCreate wires the back and done buttons to one
 * ModifyPasswordClickListener and attaches watchers to the new and confirm fields.
 * startModifyPassword reads the three fields into the activity and checks them in order, showing a
 * toast for the first rule broken. Only when every rule passes does it start ModifyPasswordTask on
 * a new thread with a wait dialog. The activity registers itself with ActivityManager2 on create
 * and removes itself on destroy.
 */
package com.elvoro.Intcomex.sp7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.AlwaysMarqueeTextView;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.util.ActivityManager2;
import com.elvoro.Intcomex.util.DialogUtils;
import com.elvoro.Intcomex.util.TextUtils2;

public class SP7ModifyPasswordActivity extends Activity {
	private AlwaysMarqueeTextView titleView;
	Button backButton;
	Button doneButton;

	/**
	 * Created when the activity is constructed on the main thread, so posts to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * Built during field initialization, before onCreate, so the listener holds the activity
	 * before any of its views exist.
	 */
	View.OnClickListener clickListener = new ModifyPasswordClickListener(this);
	
	EditText oldPasswordField;
	EditText newPasswordField;
	EditText confirmPasswordField;

	/**
	 * Copies of the field texts, refreshed by each startModifyPassword call.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;

	protected InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityManager2.getInstance().addActivity(this);

		setContentView(R.layout.sp7_account_modify_password);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		titleView = (AlwaysMarqueeTextView) findViewById(R.id.base_navigationbar_title);
		titleView.setText(R.string.kModifyPassword);

		backButton = (Button) findViewById(R.id.base_left_button);
		backButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
		backButton.setOnClickListener(clickListener);

		doneButton = (Button) findViewById(R.id.modify_password_done_button);
		
		// The shared right navigation button is hidden; done is a separate button in the layout.
		View rightButton = findViewById(R.id.base_right_button);
		rightButton.setVisibility(View.INVISIBLE);

		doneButton.setOnClickListener(clickListener);
		
		oldPasswordField = (EditText) findViewById(R.id.sp7_old_pwd);
		newPasswordField = (EditText) findViewById(R.id.sp7_new_pwd);
		confirmPasswordField = (EditText) findViewById(R.id.sp7_comfirm_new_psw);
		
		newPasswordField.addTextChangedListener(new ModifyPasswordFirstWatcher(this));
		confirmPasswordField.addTextChangedListener(new ModifyPasswordSecondWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityManager2.getInstance().removeActivity(this);
	}

	// Validates the entered passwords and submits the change in the background.
	static void startModifyPassword(SP7ModifyPasswordActivity activity) {
		boolean valid = false;
		activity.oldPassword = activity.oldPasswordField.getText().toString();
		activity.newPassword = activity.newPasswordField.getText().toString();
		activity.confirmPassword = activity.confirmPasswordField.getText().toString();
		// Both the old and the new password need at least 6 characters, e.g. "abc12" with 5 is
		// rejected.
		if (activity.oldPassword.length() < 6) {
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kSP7PasswordLengthLimit),
					Toast.LENGTH_LONG).show();
		} else if (activity.newPassword.length() < 6) {
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kSP7PasswordLengthLimit),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils2.isAllSameChar(activity.newPassword)) {
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kPasswordCannotSameChar),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isDigitsOnly(activity.newPassword)) {
			// An all-digit new password such as "123456" ends here, because TextUtils.isDigitsOnly
			// returns true for it.
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kPasswordCannotDigitalOnly),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils2.isAlphabetic(activity.newPassword)) {
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kPasswordCannotCharOnly),
					Toast.LENGTH_LONG).show();
		} else if (!activity.newPassword.equals(activity.confirmPassword)) {
			// The confirmation is compared last, so a mismatch is reported only after the new
			// password passes every format rule.
			ToastUtil.makeCenteredToast(activity,
					activity.getString(R.string.kErrorApplicationPasswordNotMatch),
					Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		if (valid) {
			// The wait dialog is created on the UI thread and handed to the task, which runs off
			// the main thread.
			AlertDialog dialog = DialogUtils.createWaitDialog(activity);
			new Thread(new ModifyPasswordTask(activity, dialog)).start();
		}
	}
}
