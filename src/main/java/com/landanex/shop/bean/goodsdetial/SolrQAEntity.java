/*
 * Holds one question, its asker, the answer and the answer's audit time as strings, filled only
 * reflectively.
 */
package com.landanex.shop.bean.goodsdetial;

/**
 * A question about a goods item and its answer.
 */
public class SolrQAEntity {

	private String content;

	private String partyName;

	private String answer;

	private String answerAuditTime;

	public String getContent() {
		return content;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerAuditTime() {
		return answerAuditTime;
	}
}
