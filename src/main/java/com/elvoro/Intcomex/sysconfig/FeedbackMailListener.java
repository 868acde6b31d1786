/*
 * Opens a chooser of mail apps to send feedback, with a mailto URI whose subject joins
 * "(Android)", the app name and the feedback label.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

final class FeedbackMailListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  FeedbackMailListener(AboutActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // "%1$s%2$s" joins the two strings with no separator: app name "Foo" and label "Feedback" give
    // subject "(Android)FooFeedback"; the body is empty.
    String mailUrl = "mailto:support@mail.example?subject=(Android)" + 
    		String.format("%1$s%2$s", UpdateChecker.getAppName(GlobalApplication.getInstance()), this.activity.getResources().getString(R.string.kMailFeedback)) + "&body=";
    // SENDTO with a mailto URI offers only apps that handle that scheme.
    Intent intent = new Intent("android.intent.action.SENDTO");
    intent.setData(Uri.parse(mailUrl));
    String chooserTitle = GlobalApplication.getInstance().getResources().getString(R.string.kMailFeedback);
    this.activity.startActivity(Intent.createChooser(intent, chooserTitle));
  }
}
