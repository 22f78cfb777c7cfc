/*
 * Holds the service name and package name recorded for one registered caller.
 */
package com.valralio.component.apimanager;

public class CallerInfo {
	public String serviceName;
	public String packageName;
}
