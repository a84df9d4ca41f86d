/*
 * Question-and-answer pair set once in the constructor and never changed afterwards. The FAQ
 * adapter reads it when binding rows.
 */
package com.fast.vpn.common.more.faq;

public class FaqEntry {

	private String question;
	private String answer;

	public FaqEntry(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQuestion() {
		return question;
	}
}
