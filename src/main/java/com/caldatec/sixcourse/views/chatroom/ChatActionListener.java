/*
 * Chat input callbacks for toggling and paging emoji and for sending text or image URLs.
 */
package com.caldatec.sixcourse.views.chatroom;

public interface ChatActionListener {
	void onEmojiToggle();

	void onEmojiPageChanged(int page);

	void onSendImage(String url);

	void onSendText(String text);
}
