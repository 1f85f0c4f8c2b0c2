/*
 * Lists the four HTTP verbs a task can be given through setReqMethod.
 */
package com.qualeno.magina.interfaces;

public enum MAHttpRequestMethod {
	GET, POST, PUT, DELETE
}
