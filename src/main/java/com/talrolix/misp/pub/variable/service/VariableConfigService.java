/*
 * Read-only lookup of VariableConfig records, either all at once or by name; both calls can fail
 * with the checked GenericException.
 */
package com.talrolix.misp.pub.variable.service;

import com.talrolix.misp.pub.framework.exception.GenericException;
import com.talrolix.misp.pub.variable.po.VariableConfig;

import java.util.List;

public interface VariableConfigService {

	List<VariableConfig> getAllVariables() throws GenericException;

	VariableConfig getVariableByName(String name) throws GenericException;
}
