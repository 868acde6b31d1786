/*
 * Holds one app-wide store of cloud messages: a master list kept sorted newest first and capped at
 * maxSize, and a visible list that refresh copies from it for the UI. Changes are made under one
 * lock and then reported to up to two DataChangeListeners, which are called while that lock is
 * still held. addMessage limits how often it refreshes, so bursts reach the visible list through
 * one delayed refresh posted to the main handler.
 */
package com.elvoro.Intcomex.cloudmessage;

import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class CloudMessageManager {
	private static CloudMessageManager instance;
	private static String TAG = "CloudMessageManager";
	private static int maxSize = 1000;
	private static long retentionMillis = 24 * 60 * 60 * 1000;
	private DataChangeListener primaryListener;
	private DataChangeListener secondaryListener;

	private final ArrayList messages = new ArrayList();
	private Object lock = new Object();
	private final ArrayList visibleMessages = new ArrayList();
	private MessageTimeComparator comparator = new MessageTimeComparator();

	boolean refreshPending = false;
	private long lastUpdateTime = 0;

	public static synchronized CloudMessageManager getInstance() {
		if (instance == null) {
			instance = new CloudMessageManager();
		}

		return instance;
	}

	/**
	 * Reads the visible list, not the master. An empty list or an index outside 0..size-1 gives
	 * null.
	 */
	public final CloudMessage getMessage(int index) {
		CloudMessage message = null;

		synchronized (lock) {
			if (visibleMessages != null && visibleMessages.size() > 0 && index >= 0 && index < visibleMessages.size()) {
				message = (CloudMessage) visibleMessages.get(index);
			}
		}

		return message;
	}

	public final void setPrimaryListener(DataChangeListener listener) {
		primaryListener = listener;
	}

	/**
	 * Clears only when the caller passes the registered instance, so a replaced owner cannot
	 * remove the listener that took its place.
	 */
	public final void clearPrimaryListener(DataChangeListener listener) {
		if (primaryListener == listener) {
			primaryListener = null;
		}
	}

	public final void addMessage(CloudMessage message) {
		synchronized (lock) {
			if (message != null) {
				messages.add(0, message);
				Collections.sort(messages, comparator);
			}

			// Removes the surplus from the front of the sorted list: with 1003 entries and maxSize
			// 1000, indices 0 to 2 go.
			if (messages.size() > maxSize) {
				int size = messages.size() - maxSize;
				ArrayList msgs = new ArrayList();

				for (int i = 0; i < size; ++i) {
					msgs.add((CloudMessage) messages.get(i));
				}

				if (msgs.size() > 0) {
					messages.removeAll(msgs);
				}
			}
		}

		long now = System.currentTimeMillis();

		// Coalesce refreshes that arrive within a second of each other
		if (now - lastUpdateTime < 1000) {
			// A refresh already scheduled absorbs this one. For example, calls 400 ms apart give
			// one immediate refresh and one more about a second after the second call.
			if (!refreshPending) {
				refreshPending = true;
				GlobalApplication.getInstance().getMainHandler().postDelayed(new DelayedRefreshTask(this), 1000);
			}
		} else {
			refresh();
		}

		// This is updated on every call, so calls that keep arriving less than a second apart
		// never take the immediate path.
		lastUpdateTime = now;
	}

	/**
	 * Matches messageId with equals and removes matches from both lists. Listeners are told only
	 * if something was removed.
	 */
	public final void removeMessagesById(String messageId) {
		if (messageId == null) {
			return;
		}

		synchronized (lock) {
			ArrayList msgToRemove = new ArrayList();
			if (messages.size() > 0) {
				for (Iterator it = messages.iterator(); it.hasNext();) {
					CloudMessage message = (CloudMessage) it.next();

					if (message.messageId.equals(messageId)) {
						msgToRemove.add(message);
					}
				}

				if (msgToRemove.size() > 0) {
					messages.removeAll(msgToRemove);
					visibleMessages.removeAll(msgToRemove);

					if (primaryListener != null) {
						primaryListener.onDataChanged();
					}

					if (secondaryListener != null) {
						secondaryListener.onDataChanged();
					}
				}
			}
		}
	}

	public final void refresh() {
		synchronized (lock) {
			visibleMessages.clear();
			visibleMessages.addAll(messages);

			if (primaryListener != null) {
				primaryListener.onDataChanged();
			}

			if (secondaryListener != null) {
				secondaryListener.onDataChanged();
			}
		}
	}

	public final void setSecondaryListener(DataChangeListener listener) {
		secondaryListener = listener;
	}

	public final void clearSecondaryListener(DataChangeListener listener) {
		if (secondaryListener == listener) {
			secondaryListener = null;
		}
	}

	public final void removeMessage(CloudMessage message) {
		synchronized (lock) {
			messages.remove(message);
			visibleMessages.remove(message);

			if (primaryListener != null) {
				primaryListener.onDataChanged();
			}

			if (secondaryListener != null) {
				secondaryListener.onDataChanged();
			}
		}
	}

	public final void clearAll() {
		synchronized (lock) {
			messages.clear();
			visibleMessages.clear();

			if (primaryListener != null) {
				primaryListener.onDataChanged();
			}

			if (secondaryListener != null) {
				secondaryListener.onDataChanged();
			}
		}
	}

	/**
	 * Returns the list the manager itself clears and refills, so later refreshes change what the
	 * caller holds.
	 */
	public final ArrayList getVisibleMessages() {
		synchronized (lock) {
			return visibleMessages;
		}
	}

	public final int getVisibleCount() {
		int count;
		synchronized (lock) {
			count = visibleMessages.size();
		}

		return count;
	}

	/**
	 * Counts unread entries in the visible list only, so messages added since the last refresh are
	 * not counted.
	 */
	public final int getUnreadCount() {
		int count = 0;
		synchronized (lock) {
			for (Iterator it = visibleMessages.iterator(); it.hasNext();) {
				CloudMessage message = (CloudMessage) it.next();
				if (!message.read) {
					count++;
				}
			}
		}

		return count;
	}
}
