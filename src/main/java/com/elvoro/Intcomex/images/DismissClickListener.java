/*
 * Dialog click handler with an empty body, so a click runs no action of its own.
 */
package com.elvoro.Intcomex.images;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
