/*
 * Builds Apache HttpComponents-backed Spring request factories, applying timeouts from a config
 * stored by init; without a non-null config, factories keep the library's own timeout defaults.
 */
package com.ksyun.api.sdk.http;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

/**
 * @Description http请求工厂工具类
 */
public class ClientHttpRequestFactoryUtils {

	/**
	 * Static and shared by every caller; init overwrites it, affecting only factories built
	 * afterwards.
	 */
	private static ClientHttpRequestFactoryConfig config;

	public static void init(ClientHttpRequestFactoryConfig clientHttpRequestFactoryConfig) {
		config = clientHttpRequestFactoryConfig;
	}

	public static HttpComponentsClientHttpRequestFactory getHttpComponentsClientHttpRequestFactory() {
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		if (config != null) {
			factory.setConnectTimeout(config.getConnectTimeout());
			factory.setReadTimeout(config.getReadTimeout());
		}
		return factory;
	}

}
