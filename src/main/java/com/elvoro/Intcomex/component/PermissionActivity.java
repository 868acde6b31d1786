/*
 * Gives subclasses a common activity base that implements StartupCallback and registers with
 * ActivityManager2 for the time between onCreate and onDestroy. During onCreate it builds a
 * password-entry dialog and a wrong-password dialog, but it does not show them. Subclasses use the
 * protected fields to show these dialogs.
 */
package com.elvoro.Intcomex.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.login.StartupCallback;
import com.elvoro.Intcomex.util.ActivityManager2;

public abstract class PermissionActivity extends Activity implements StartupCallback {

    protected String savedPassword;

    protected AlertDialog passwordErrorDialog;

    protected AlertDialog passwordDialog;

    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with removeActivity in onDestroy.
        ActivityManager2.getInstance().addActivity(this);

        // The root is null because the view is placed inside a dialog, not attached to this
        // activity's layout.
        View passwordView = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text_entry, null);

        // Kept as a field so the listeners and subclasses can read the typed password.
        passwordEdit = (EditText) passwordView
                .findViewById(R.id.password_edit);

        AlertDialog.Builder passwordBuilder = new AlertDialog.Builder(this);
        passwordBuilder.setTitle(R.string.kEnterPassword);
        passwordBuilder.setView(passwordView);
        passwordBuilder.setPositiveButton(R.string.kConfirm,
                new PasswordConfirmListener(this));
        passwordBuilder.setNegativeButton(R.string.kCancel,
                new ExitClickListener(this));

        passwordDialog = passwordBuilder.create();

        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(this);
        errorDialogBuilder.setTitle(R.string.kPrompt);
        errorDialogBuilder
                .setMessage(R.string.kErrorApplicationPasswordWrong);
        errorDialogBuilder.setPositiveButton(R.string.kConfirm,
                new ShowDialogClickListener(this));

        passwordErrorDialog = errorDialogBuilder.create();
        // Each dialog gets its own key listener, attached after the dialog is created.
        passwordDialog.setOnKeyListener(new BackKeyListener(this));
        passwordErrorDialog.setOnKeyListener(new BackKeyDismissListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager2.getInstance().removeActivity(this);
    }
}
