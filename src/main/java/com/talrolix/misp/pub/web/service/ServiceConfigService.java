package com.talrolix.misp.pub.web.service;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.web.po.ServiceConfig;
import com.talrolix.misp.pub.web.vo.ServiceConfigVO;

import java.util.List;

public interface ServiceConfigService {

	List<ServiceConfig> getServiceConfigs() throws GenericException;

	ServiceConfigVO getServiceConfigByCode(String serviceCode);
}
