package com.talrolix.misp.asp.pub.vo.information;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;
import java.util.List;

public class InformationResponseVO extends PagedResponseVO {

	private List<InformationCardVO> informationCardVO;
	private List<InformationNewsVO> informationNewVO;

	public List<InformationCardVO> getInformationCardVO() {
		return informationCardVO;
	}

	public void setInformationCardVO(List<InformationCardVO> informationCardVO) {
		this.informationCardVO = informationCardVO;
	}

	public List<InformationNewsVO> getInformationNewVO() {
		return informationNewVO;
	}

	public void setInformationNewVO(List<InformationNewsVO> informationNewVO) {
		this.informationNewVO = informationNewVO;
	}

}
