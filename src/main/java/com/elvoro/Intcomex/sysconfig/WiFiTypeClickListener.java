/*
 * Handles a choice in the security-type popup: shows the label in the type input, stores the
 * position as securityType, clears and disables the password for position 2 (NONE) or enables it
 * otherwise, then closes the popup.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.AdapterView;

final class WiFiTypeClickListener
  implements AdapterView.OnItemClickListener
{
  final WiFiConfigActivity activity;

  WiFiTypeClickListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.networkTypeInput.setText((CharSequence)WiFiConfigActivity.networkTypes.get(position));
    // The row position equals the networkTypes index, which createQrBitmap and the save check in
    // onClick use as the type.
    this.activity.securityType = position;
    if (2 == position)
    {
        this.activity.passwordInput.setText("");
        this.activity.passwordInput.setEnabled(false);
    }
    else
    {
        this.activity.passwordInput.setEnabled(true);
    }
    
    this.activity.networkTypePopup.dismiss();
  }
}
