/*
 * Handles taps on the password-change screen: the back button closes the activity, and the done
 * button hides the soft keyboard before starting the change through
 * SP7ModifyPasswordActivity.startModifyPassword.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

final class ModifyPasswordClickListener implements View.OnClickListener {

    ModifyPasswordClickListener(SP7ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by identity against the activity's fields, so taps on any other view
        // do nothing.
        if (view == activity.backButton) {
            activity.finish();
        } else
        if (view == activity.doneButton) {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            SP7ModifyPasswordActivity.startModifyPassword(activity);
        }
    }

    final SP7ModifyPasswordActivity activity;
}
