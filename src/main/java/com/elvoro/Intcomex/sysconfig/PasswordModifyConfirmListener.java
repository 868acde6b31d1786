/*
 * Confirm handler for changing the app password. It reads the old, new and confirm fields from the
 * activity, then runs three checks in order, each showing a centered short toast and returning on
 * failure; only when all three pass is the new password saved in LocalConfig and the activity
 * finished.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordModifyConfirmListener
  implements View.OnClickListener
{
  final PasswordModifyActivity activity;

  PasswordModifyConfirmListener(PasswordModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String oldPassword = this.activity.oldPasswordEdit.getText().toString();
    String newPassword = this.activity.newPasswordEdit.getText().toString();
    String confirmPassword = this.activity.confirmPasswordEdit.getText().toString();
    if (!oldPassword.equals(LocalConfig.getInstance().getSavedPassword()))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
      return;
    }
    // Empty new or confirm text is rejected before the match check, so two empty fields never
    // reach setSavedPassword.
    if ((newPassword.length() == 0) || (confirmPassword.length() == 0))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
      return;
    }
    // Example: new "ab" with confirm "abc" fails here, while "ab" with "ab" goes on to be saved.
    if (!newPassword.equals(confirmPassword))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();
      return;
    }
    LocalConfig.getInstance().setSavedPassword(newPassword);
    this.activity.finish();
  }
}
