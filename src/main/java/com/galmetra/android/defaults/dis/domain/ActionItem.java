/*
 * Holds only the entry's display text, as any CharSequence, so styled spans are kept.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * One entry of the like/comment popup.
 */
public class ActionItem {
	public CharSequence mTitle;

	public ActionItem(CharSequence title) {
		mTitle = title;
	}
}
