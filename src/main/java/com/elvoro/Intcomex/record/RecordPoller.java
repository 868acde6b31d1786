package com.elvoro.Intcomex.record;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A single background thread calls tick on every listener about once a second. It starts with the
 * first listener and is told to stop when the last is removed.
 */
final class RecordPoller
  implements Runnable
{
  private volatile Thread thread = null;
  private LinkedList listeners = new LinkedList();
  static RecordPoller instance = null;

  public static synchronized RecordPoller getInstance()
  {
    if (instance == null)
      instance = new RecordPoller();
    return instance;
  }

  public final synchronized void addListener(RecordTickListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.add(listener);
    }
    // The thread is created only if none is running.
    if (this.thread == null)
    {
      this.thread = new Thread(this);
      this.thread.start();
    }
  }

  public final synchronized void removeListener(RecordTickListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.remove(listener);
    }
    if (this.listeners.isEmpty())
    {
      // The polling thread is not waited for; it ends once it is no longer the current poller thread.
      this.thread = null;
    }
  }

    @Override
  public final void run()
  {
    while (this.thread == Thread.currentThread())
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
          e.printStackTrace();
      }
      ArrayList ticks;
      synchronized (this.listeners)
      {
          ticks = new ArrayList(this.listeners);
      }
      // Iterates a copy, outside the lock, so that a tick stopping its own session waits for no
      // one who holds that session.
      for(Object listener : ticks){
          ((RecordTickListener)listener).tick();
      }
    }
  }
}
