/*
 * Holds connect and read timeout values that ClientHttpRequestFactoryUtils copies onto request
 * factories once registered; both stay 0 when unset.
 */
package com.ksyun.api.sdk.http;

/**
 * @Description http请求工厂配置类
 */
public class ClientHttpRequestFactoryConfig {

	private int connectTimeout;

	private int readTimeout;

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

}
