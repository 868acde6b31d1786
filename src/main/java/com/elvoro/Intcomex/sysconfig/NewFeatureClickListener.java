/*
 * Opens NewFeatureActivity from AboutActivity through launchActivity with false as the second
 * argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

import com.elvoro.Intcomex.newfeature.NewFeatureActivity;

final class NewFeatureClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  NewFeatureClickListener(AboutActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // The key "new_feature" must match the name the target activity reads.
    intent.putExtra("new_feature", true);
    intent.setClass(this.activity, NewFeatureActivity.class);
    this.activity.launchActivity(intent, false);
  }
}
