/*
 * Plain field holder reused for several requests and answers. Each use fills only some fields, and
 * the rest stay null.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * A like or a comment on a colleague-circle message; also a reminder row, the unread count
 * answer and the reminder query condition.
 */
public class ColleagueComment {
	private String commentId;
	private String messageId;
	private String content;
	private String nickName;
	// 被回复人的昵称
	private String orgNickName;
	private String faceUrl;
	// "true" 为自己的评论
	private String commentIsMy;
	private String originalCommentId;
	// AGREE：点赞，COMMENT：评论
	private String commentType;
	private String dateString;
	private String messageContent;
	private String messagePic;
	private ColleagueShare imColleagueShare;
	// 未读消息数
	private Integer unReadCount;
	// 查询条件："false" 只查未读
	private String isRead;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrgNickName() {
		return orgNickName;
	}

	public void setOrgNickName(String orgNickName) {
		this.orgNickName = orgNickName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	/**
	 * The flags are strings, so test them with "true".equals(getCommentIsMy()); a null value then
	 * compares as false instead of throwing.
	 */
	public String getCommentIsMy() {
		return commentIsMy;
	}

	public void setCommentIsMy(String commentIsMy) {
		this.commentIsMy = commentIsMy;
	}

	public void setOriginalCommentId(String originalCommentId) {
		this.originalCommentId = originalCommentId;
	}

	public String getCommentType() {
		return commentType;
	}

	public String getDateString() {
		return dateString;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessagePic() {
		return messagePic;
	}

	public ColleagueShare getImColleagueShare() {
		return imColleagueShare;
	}

	/**
	 * Integer rather than int, so a missing count stays null; unboxing it straight into an int
	 * throws NullPointerException.
	 */
	public Integer getUnReadCount() {
		return unReadCount;
	}

	/**
	 * Only a setter exists, because this field is written for requests and never read back by the
	 * code here.
	 */
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
