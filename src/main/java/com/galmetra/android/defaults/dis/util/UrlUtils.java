/*
 * formatUrlString wraps the content in a spannable builder and puts a URLSpan over every match of
 * URL, leaving the rest of the text unchanged.
 */
package com.galmetra.android.defaults.dis.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the http(s) links of a message text clickable.
 */
public class UrlUtils {

	/**
	 * Java's \w covers only ASCII letters, digits and underscore here, so a link stops at a space
	 * or a Chinese character, such as a full-width comma.
	 */
	private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#@!$&*+,;=%]+");

	public static SpannableStringBuilder formatUrlString(String contentStr) {
		SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
		Matcher matcher = URL.matcher(contentStr);
		while (matcher.find()) {
			// Each span covers exactly the matched text, and its target is that same text.
			sp.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sp;
	}
}
