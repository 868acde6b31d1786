/*
 * Confirm handler for clearing the app password: it reads the old-password field and compares it
 * with the password stored in LocalConfig, and only on an exact match clears it and closes the
 * activity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class PasswordCleanConfirmListener
  implements View.OnClickListener
{
  final PasswordCleanActivity activity;

  PasswordCleanConfirmListener(PasswordCleanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    String oldPassword = this.activity.oldPasswordEdit.getText().toString();
    // The comparison is case-sensitive String.equals; on a mismatch a centered short toast is
    // shown and the activity stays open for another try.
    if (!oldPassword.equals(LocalConfig.getInstance().getSavedPassword()))
    {
      ToastUtil.makeCenteredToast(this.activity, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();
      return;
    }
    LocalConfig.getInstance().clearSavedPassword();
    this.activity.finish();
  }
}
