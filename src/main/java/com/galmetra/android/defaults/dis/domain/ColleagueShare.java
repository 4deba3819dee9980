/*
 * Holds the display text, links and resource identity of one shared item as plain mutable string
 * properties with paired getters and setters. Every field stays null until its setter runs. It
 * implements Serializable, so an instance can be written with Java serialization.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * A shared link (course, question, document, study bill) attached to a colleague-circle message.
 */
public class ColleagueShare implements Serializable {
	/**
	 * No setter checks or trims its value, and the getters return exactly what was last set, null
	 * included.
	 */
	private String shareTitle;
	private String shareDescription;
	private String shareUrl;
	private String imageUrl;
	private String resourceId;
	// els, QA, KM, STUDY_BILL
	private String resourceType;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
}
