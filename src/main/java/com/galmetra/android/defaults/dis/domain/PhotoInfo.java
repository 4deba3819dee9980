/*
 * Holds the address of one message picture in a single unchecked public field.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * One picture of a message.
 */
public class PhotoInfo {
	public String url;
}
