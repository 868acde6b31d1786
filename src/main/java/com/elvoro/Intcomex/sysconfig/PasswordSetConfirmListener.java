/*
 * Confirm handler for setting an app password: unlike the modify flow it asks for no old password.
 * It needs only that the new and confirm fields are both non-empty and equal, then saves the value
 * in LocalConfig and finishes the activity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordSetConfirmListener
  implements View.OnClickListener
{
  final PasswordSetActivity activity;

  PasswordSetConfirmListener(PasswordSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String newPassword = this.activity.newPasswordEdit.getText().toString();
    String confirmPassword = this.activity.confirmPasswordEdit.getText().toString();
    // Either field being empty shows the empty-password toast first; only non-empty input can
    // reach the mismatch toast, and neither failure saves anything.
    if ((newPassword.length() == 0) || (confirmPassword.length() == 0))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
      return;
    }
    if (!newPassword.equals(confirmPassword))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
      return;
    }
    // Reads the field again; its text is the newPassword already checked above.
    LocalConfig.getInstance().setSavedPassword(this.activity.newPasswordEdit.getText().toString());
    this.activity.finish();
  }
}
