/*
 * Plain public-field holder with no checks. DisWorkCircleActivity reads messageId when sending,
 * and reads replyUser's nickname only when commentType is REPLY.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * Where a comment being written goes: the message, and for a reply the comment answered.
 */
public class CommentConfig {
	public enum Type {
		PUBLIC, REPLY
	}

	public int circlePosition;
	public int commentPosition;
	public Type commentType;
	public ColleagueComment replyUser;
	public String messageId;

	@Override
	public String toString() {
		return "CommentConfig{" +
				"circlePosition=" + circlePosition +
				", commentPosition=" + commentPosition +
				", commentType=" + commentType +
				", replyUser=" + replyUser +
				", messageId='" + messageId + '\'' +
				'}';
	}
}
