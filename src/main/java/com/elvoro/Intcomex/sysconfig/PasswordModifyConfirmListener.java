package com.elvoro.Intcomex.sysconfig;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordModifyConfirmListener
  implements View.OnClickListener
{
  final PasswordModifyActivity activity;

  PasswordModifyConfirmListener(PasswordModifyActivity paramPasswordModifyActivity)
  {
    this.activity = paramPasswordModifyActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = this.activity.oldPasswordEdit.getText().toString();
    String str2 = this.activity.newPasswordEdit.getText().toString();
    String str3 = this.activity.confirmPasswordEdit.getText().toString();
    // The checks run in this order: old password, then both new fields non-empty, then the two
    // fields equal. Each failure shows its own toast and keeps the screen open.
    if (!str1.equals(LocalConfig.getInstance().getSavedPassword()))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordWrong, 0).show();
      return;
    }
    if ((str2.length() == 0) || (str3.length() == 0))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNull, 0).show();
      return;
    }
    if (!str2.equals(str3))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordNotMatch, 0).show();
      return;
    }
    // Reached only after all three checks pass.
    LocalConfig.getInstance().setSavedPassword(str2);
    this.activity.finish();
  }
}
