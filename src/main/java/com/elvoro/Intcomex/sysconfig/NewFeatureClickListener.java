package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

import com.elvoro.Intcomex.newfeature.NewFeatureActivity;

final class NewFeatureClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  NewFeatureClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // Opens NewFeatureActivity with the boolean extra "new_feature" set to true.
    localIntent.putExtra("new_feature", true);
    localIntent.setClass(this.activity, NewFeatureActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}
