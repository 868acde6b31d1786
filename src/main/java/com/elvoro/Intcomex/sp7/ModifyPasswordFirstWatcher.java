/*
 * Keeps the new-password field free of whitespace as the user types, by rewriting the field's text
 * and moving the cursor to the end.
 */
package com.elvoro.Intcomex.sp7;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.Intcomex.util.TextUtils2;

final class ModifyPasswordFirstWatcher implements TextWatcher {

    ModifyPasswordFirstWatcher(SP7ModifyPasswordActivity modifyPasswordActivity) {
        activity = modifyPasswordActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    	
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	// 去除输入中的空格
    	String oldString = activity.newPasswordField.getText().toString();
        String newString = TextUtils2.stripWhitespace(oldString);
    	// setText is called only when stripping changed something, because setText fires this
    	// watcher again; on that second pass the text is already stripped, so the recursion stops.
    	if (!oldString.equals(newString)) {
    		activity.newPasswordField.setText(newString);
    	}
    	// The cursor is moved to the end on every change, even when nothing was removed.
    	activity.newPasswordField.setSelection(activity.newPasswordField.length());
    }

    final SP7ModifyPasswordActivity activity;
}
