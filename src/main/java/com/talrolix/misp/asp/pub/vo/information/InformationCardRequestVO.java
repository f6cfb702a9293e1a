package com.talrolix.misp.asp.pub.vo.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class InformationCardRequestVO extends AbstractRequestVO {

	private String cardContent;
	private Long cardId;

	public String getCardContent() {
		return cardContent;
	}

	public void setCardContent(String cardContent) {
		this.cardContent = cardContent;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

}
