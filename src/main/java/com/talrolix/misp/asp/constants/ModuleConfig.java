/*
 * Plain holder for a module's name, icon resource id, code and class name, kept in public mutable
 * fields.
 */
package com.talrolix.misp.asp.constants;

public class ModuleConfig {
	
	public String moduleName;
	public int icon;
	public String moduleCode;
	public String className;
	
	public ModuleConfig(String moduleName, int icon, String moduleCode, String className){
		super();
		this.moduleName = moduleName;
		this.icon = icon;
		this.moduleCode = moduleCode;
		this.className = className;
	}

	public ModuleConfig(String moduleName, int icon, String moduleCode){
		// The three-argument form leaves className null.
		this(moduleName, icon, moduleCode, null);
	}
	
}
