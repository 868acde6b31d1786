package com.elvoro.Intcomex.sysconfig;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordCleanConfirmListener
  implements View.OnClickListener
{
  final PasswordCleanActivity activity;

  PasswordCleanConfirmListener(PasswordCleanActivity paramPasswordCleanActivity)
  {
    this.activity = paramPasswordCleanActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str = this.activity.oldPasswordEdit.getText().toString();
    // The stored password is removed only when the old password matches exactly. Otherwise a toast
    // is shown and the screen stays open.
    if (!str.equals(LocalConfig.getInstance().getSavedPassword()))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordWrong, 0).show();
      return;
    }
    LocalConfig.getInstance().clearSavedPassword();
    this.activity.finish();
  }
}
