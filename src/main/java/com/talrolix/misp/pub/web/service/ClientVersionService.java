package com.talrolix.misp.pub.web.service;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.web.po.ClientVersion;

import java.util.List;

public interface ClientVersionService {

	List<ClientVersion> getClientVersions() throws GenericException;

	ClientVersion getClientVersionByNo(String appType, String clientType, int versionNo);
}
