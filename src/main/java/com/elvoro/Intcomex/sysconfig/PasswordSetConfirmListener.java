package com.elvoro.Intcomex.sysconfig;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordSetConfirmListener
  implements View.OnClickListener
{
  final PasswordSetActivity activity;

  PasswordSetConfirmListener(PasswordSetActivity paramPasswordSetActivity)
  {
    this.activity = paramPasswordSetActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = this.activity.newPasswordEdit.getText().toString();
    String str2 = this.activity.confirmPasswordEdit.getText().toString();
    // No old password is asked for here. Both fields must be non-empty and equal.
    if ((str1.length() == 0) || (str2.length() == 0))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNull, 0).show();
      return;
    }
    if (!str1.equals(str2))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNotMatch, 0).show();
      return;
    }
    // Reads the field again; its text is the str1 already checked above.
    LocalConfig.getInstance().setSavedPassword(this.activity.newPasswordEdit.getText().toString());
    this.activity.finish();
  }
}
