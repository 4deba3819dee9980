/*
 * Holds one colleague circle message as decoded from the service: its author, content, timestamps,
 * share attachment, picture file IDs, and its agree and comment lists. Beyond the accessors, it
 * answers three checks for the list screen: whether any agrees exist, whether any comments exist,
 * and whether a given nickname is among the agrees. Fields are boxed so that an absent value stays
 * null, but several accessors convert them to primitives.
 */
package com.galmetra.android.defaults.dis.domain;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class WorkmateCircleItem {
	private String storefileId;
	private Boolean showOtherInfo;
	private Long agreeCount;
	private String content;
	private String createBy;
	private Integer createDay;
	private Long createTime;
	private String dateString;
	private String faceUrl;
	private ColleagueShare imColleagueShare;
	// 点赞列表
	private List<ColleagueComment> imColleagueAgreeList;
	/** 评论列表 */
	private List<ColleagueComment> imColleagueCommentList;
	/** FileId列表 */
	private List<String> pictures;
	private String messageId;
	private Boolean messageIsMy;
	private Boolean myAgree; 
	private String nickName;
	private String COLLEAGUE;

	
	public String getStorefileId() {
		return storefileId;
	}

	public void setStorefileId(String storefileId) {
		this.storefileId = storefileId;
	}

	public Boolean getShowOtherInfo() {
		return showOtherInfo;
	}

	public void setShowOtherInfo(Boolean showOtherInfo) {
		this.showOtherInfo = showOtherInfo;
	}

	public Boolean getMyAgree() {
		return myAgree;
	}

	public void setMyAgree(Boolean myAgree) {
		this.myAgree = myAgree;
	}
	
	public ColleagueShare getImColleagueShare() {
		return imColleagueShare;
	}

	public void setImColleagueShare(ColleagueShare imColleagueShare) {
		this.imColleagueShare = imColleagueShare;
	}

	public List<ColleagueComment> getImColleagueAgreeList() {
		return imColleagueAgreeList;
	}

	public void setImColleagueAgreeList(List<ColleagueComment> imColleagueAgreeList) {
		this.imColleagueAgreeList = imColleagueAgreeList;
	}

	public List<ColleagueComment> getImColleagueCommentList() {
		return imColleagueCommentList;
	}

	public void setImColleagueCommentList(List<ColleagueComment> imColleagueCommentList) {
		this.imColleagueCommentList = imColleagueCommentList;
	}

	public Long getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(Long agreeCount) {
		this.agreeCount = agreeCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Unboxes createDay, so the field must be set first; a null Integer throws
	 * NullPointerException here.
	 */
	public int getCreateDay() {
		return createDay;
	}

	public void setCreateDay(int createDay) {
		this.createDay = createDay;
	}

	/**
	 * Unboxes createTime in the same way, so an unset value throws NullPointerException.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Unboxes messageIsMy, so an unset value throws NullPointerException. getMyAgree and
	 * getShowOtherInfo are different: they return the boxed value and may return null.
	 */
	public boolean isMessageIsMy() {
		return messageIsMy;
	}

	public void setMessageIsMy(boolean messageIsMy) {
		this.messageIsMy = messageIsMy;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	

	public String getCOLLEAGUE() {
		return COLLEAGUE;
	}

	public void setCOLLEAGUE(String COLLEAGUE) {
		this.COLLEAGUE = COLLEAGUE;
	}

	/**
	 * A null list and an empty list both count as having no agrees, so callers need not check for
	 * null first.
	 */
	public boolean hasFavort() {
		return imColleagueAgreeList != null && imColleagueAgreeList.size() > 0;
	}

	/**
	 * Applies the same null-or-empty rule as hasFavort to the comment list.
	 */
	public boolean hasComment() {
		return imColleagueCommentList != null && imColleagueCommentList.size() > 0;
	}

	/**
	 * 当前用户是否点赞过
	 */
	public String getCurUserFavortId(String curNickName) {

		// The result is an empty string, never null, when curNickName is empty, when there are no
		// agrees, or when nothing matches.
		String favortid="";
		// TextUtils.isEmpty treats null and empty alike, and hasFavort keeps the iterator away
		// from a null list.
		if (!TextUtils.isEmpty(curNickName) && hasFavort()) {
			Iterator<ColleagueComment> iterator = imColleagueAgreeList.iterator();
			while (iterator.hasNext()) {
				ColleagueComment item = iterator.next();
				// curNickName is compared with each entry's nickName, and the first matching
				// nickName is returned.
				if (curNickName.equals(item.getNickName())) {
					// The stored value is the matched nickname, which equals curNickName. With
					// agrees from A and B, passing B returns B, and passing C leaves the initial
					// value.
					favortid =item.getNickName();
					break;
				}
			}
		}
		return favortid;
	}
	

	@Override
	public String toString() {
		// storefileId and showOtherInfo are left out of this text. The share and the lists print
		// through their own toString.
		return "WorkmateCircleItem{" +
				"agreeCount=" + agreeCount +
				", content='" + content + '\'' +
				", createBy='" + createBy + '\'' +
				", createDay=" + createDay +
				", createTime=" + createTime +
				", dateString='" + dateString + '\'' +
				", faceUrl='" + faceUrl + '\'' +
				", imColleagueShare=" + imColleagueShare +
				", imColleagueAgreeList=" + imColleagueAgreeList +
				", imColleagueCommentList=" + imColleagueCommentList +
				", pictures=" + pictures +
				", messageId='" + messageId + '\'' +
				", messageIsMy=" + messageIsMy +
				", myAgree=" + myAgree +
				", nickName='" + nickName + '\'' +
				", COLLEAGUE='" + COLLEAGUE + '\'' +
				'}';
	}
}
