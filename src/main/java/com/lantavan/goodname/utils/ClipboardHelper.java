package com.lantavan.goodname.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪切板帮助类
 *
 */
public class ClipboardHelper {
	public static final String TAG = "d";

	private static final int DELAY_MILLIS = 100;

	/**
	 * ContentProvider mime type for person
	 */
	private static final String PERSON_MIME_TYPE = "vnd.android.cursor.dir/person";

	private ClipboardManager clipboard;

	private static ClipboardHelper instance;

	private Context context;

	/**
	 * Bound to the looper of the thread that creates the helper, so listeners are notified on that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Each change cancels the pending notification and schedules it again, so a burst of changes
	 * within 100 ms reaches listeners only once.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
		@Override
		public void onPrimaryClipChanged() {
			handler.removeCallbacks(notifyTask);
			handler.postDelayed(notifyTask, DELAY_MILLIS);
		}
	};

	private NotifyRunnable notifyTask = new NotifyRunnable();

	private List<ClipListener> listeners = new ArrayList<ClipListener>();

	/**
	 * The clip listener is registered once here and never removed, so the singleton keeps this
	 * first context for its whole life.
	 */
	private ClipboardHelper(Context context) {
		this.context = context;
		clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.addPrimaryClipChangedListener(clipListener);
		}
	}

	/**
	 * Once the instance exists, later contexts are ignored.
	 */
	public static ClipboardHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ClipboardHelper(context);
		}
		return instance;
	}

	/**
	 * Returns null until getInstance has run at least once.
	 */
	public static ClipboardHelper peekInstance() {
		return instance;
	}

	public void addListener(ClipListener listener) {
		// A listener already in the list (by equals) is not added again.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ClipListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 剪切板是否有内容
	 */
	public boolean hasClip() {
		return clipboard.hasPrimaryClip();
	}

	public String getPlainText() {
		if (!hasClip()) {
			return null;
		}
		ClipData clip = clipboard.getPrimaryClip();
		// Only plain-text clips are returned. HTML or URI clips give null here, while getItemText
		// coerces them to text.
		if (clip == null || !clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			return null;
		}
		return clip.getItemAt(0).getText().toString();
	}
	/**
	 * 获取剪贴板中的第一项的字符串内容
	 *
	 * @param c the application's context
	 */
	public String getPrimaryText(Context c) {
		return getItemText(c, 0);
	}

	/**
	 * 获取剪切板中指定项的内容
	 *
	 * @param c     the application's context
	 * @param index 项所在的索引
	 * @return 项的文本内容
	 */
	public String getItemText(Context c, int index) {
		if (!hasClip()) {
			return null;
		}
		ClipData clip = clipboard.getPrimaryClip();
		if (clip == null) {
			return null;
		}
		int count = clip.getItemCount();
		// An index past the last item returns null instead of throwing.
		if (count > index) {
			ClipData.Item item = clip.getItemAt(index);
			return item.coerceToText(c).toString();
		}
		return null;
	}

	/**
	 * 将文本内容放入剪贴板
	 *
	 * @param label 标识符
	 * @param text  文本内容
	 */
	public void setText(String label, String text) {
		ClipData newClip = ClipData.newPlainText(label, text);
		clipboard.setPrimaryClip(newClip);
	}

	/**
	 * 将Html格式的内容放入剪贴板
	 *
	 * @param label    标识符
	 * @param html     HTML-formatted内容
	 * @param fallback 对于不支持HTML转换的，提供了一个纯文本替代项
	 */
	public void setHtml(String label, String html, String fallback) {
		ClipData newClip = ClipData.newHtmlText(label, html, fallback);
		clipboard.setPrimaryClip(newClip);
	}

	/**
	 * 将Intent放入剪贴板
	 *
	 * @param label  标识符
	 * @param intent intent
	 */
	public void setIntent(String label, Intent intent) {
		ClipData newClip = ClipData.newIntent(label, intent);
		clipboard.setPrimaryClip(newClip);
	}

	/**
	 * 将Uri放入剪贴板
	 *
	 * @param resolver the content resolver
	 * @param label    标识符
	 * @param uri      Uri
	 */
	public void setUri(ContentResolver resolver, String label, Uri uri) {
		ClipData newClip = ClipData.newUri(resolver, label, uri);
		clipboard.setPrimaryClip(newClip);
	}

	/**
	 * 将条目列表放入剪贴板
	 *
	 * @param label     标志
	 * @param mimeType  mimetype
	 * @param items     条目
	 */
	public void setItems(String label, String mimeType, List<ClipData.Item> items) {
		if (items == null) {
			throw new NullPointerException("items is null");
		}
		int count = items.size();
		// Every item shares this single mime type. A null list is rejected above, and an empty
		// list fails on get(0).
		ClipData newClip = new ClipData(label, new String[]{mimeType},
				items.get(0));
		for (int i = 1; i < count; i++) {
			newClip.addItem(items.get(i));
		}
		clipboard.setPrimaryClip(newClip);
	}

	/**
	 * Convert text values based on the requested output type. Currently only supports conversion of URIs to text.
	 */
	public CharSequence getCoercedText() {
		if (!hasClip()) {
			return null;
		}
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item = clip.getItemAt(0);
		// Coerces with the context captured at construction, not one supplied by the caller.
		return item.coerceToText(context);
	}

	/**
	 * Returns the raw text of the first ClipData item if it exists, or falls back to converting the URI into a string.
	 */
	public CharSequence getStyledText() {
		if (!hasClip()) {
			return null;
		}
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item = clip.getItemAt(0);
		return item.coerceToStyledText(context);
	}

	/**
	 * Convert text values based on the requested output type. Currently only supports conversion of URIs to
	 * HTML-formatted text.
	 */
	public CharSequence getHtmlText() {
		if (!hasClip()) {
			return null;
		}
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item = clip.getItemAt(0);
		return item.coerceToHtmlText(context);
	}

	public String getPrimaryMimeType() {
		if (!hasClip()) {
			return null;
		}
		ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
		return clipDescription.getMimeType(0);
	}

	/**
	 * Retrieves the first mime type of the ClipData's description
	 */
	public String getMimeType(ClipData clip) {
		return clip.getDescription().getMimeType(0);
	}

	/**
	 * Retrieves the mime type of the First ClipData object in the ClipDescription
	 */
	public String getMimeType(ClipDescription clipDescription) {
		return clipDescription.getMimeType(0);
	}

	/**
	 * Clear the clipboard
	 */
	public void clearClip() {
		// From Android 9 setPrimaryClip rejects null; clearPrimaryClip empties it there
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			clipboard.clearPrimaryClip();
		} else {
			clipboard.setPrimaryClip(null);
		}
	}

	private class NotifyRunnable implements Runnable {
		@Override
		public void run() {
			// Listeners must not add or remove listeners inside onClipChanged, because the list is
			// iterated directly and would throw ConcurrentModificationException.
			for (ClipListener listener : listeners) {
				listener.onClipChanged(clipboard);
			}
		}
	}

	public interface ClipListener {
		void onClipChanged(ClipboardManager clipboard);
	}
}
