package com.talrolix.misp.asp.pub.vo.information;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class CustomerCardModifyVO extends AbstractResponseVO {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
