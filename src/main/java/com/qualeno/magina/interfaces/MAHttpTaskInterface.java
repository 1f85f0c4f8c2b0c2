/*
 * Contract for an HTTP task: choose how the reply is parsed, by generic Type or by raw Class, set
 * the verb, then execute, with removeCallback as a separate hook.
 */
package com.qualeno.magina.interfaces;

import java.lang.reflect.Type;

public interface MAHttpTaskInterface {
	/**
	 * 在子类中设置解析类型
	 */
	public abstract void setParser(Type t);

	public abstract void setParser(@SuppressWarnings("rawtypes") Class c);

	public abstract void setReqMethod(MAHttpRequestMethod reqMethod);

	/**
	 * 在子类中，调用发送消息只能接口
	 */
	public abstract void execute();

	public abstract void removeCallback();

}
