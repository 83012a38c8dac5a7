/*
 * Builds two Spring beans for outgoing REST calls: a placeholder helper using ${...} delimiters,
 * and a RestTemplate with string, form and Gson converters. An optional factory config, when
 * injected, is passed to ClientHttpRequestFactoryUtils before the template's request factory is
 * fetched from it.
 */
package com.ksyun.api.sdk.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.util.PropertyPlaceholderHelper;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * @Description rest请求配置类
 */
@Component
public class RestTemplateConfiguration {

	/**
	 * Optional, so the context starts without this bean, and a null value skips the init step
	 * below.
	 */
	@Autowired(required = false)
	private ClientHttpRequestFactoryConfig clientHttpRequestFactoryConfig;

	/**
	 * 创建占位符处理类
	 */
	@Bean
	public PropertyPlaceholderHelper createPropertyPlaceholderHelper() {
		return new PropertyPlaceholderHelper("${", "}");
	}

	/**
	 * 创建restTemplate，这里使用httpclient
	 */
	@Bean
	public RestTemplate createRestTemplate() {

		List<HttpMessageConverter<?>> message_converters = new ArrayList<HttpMessageConverter<?>>();

		// RestTemplate tries converters in list order, so String bodies go out as plain UTF-8 text
		// and are not serialized by Gson as JSON.
		message_converters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));

		message_converters.add(new FormHttpMessageConverter());

		// Only fields marked with Gson's Expose annotation are read or written, and null fields
		// are written as JSON null.
		Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();

		GsonHttpMessageConverter gmc = new GsonHttpMessageConverter();

		gmc.setGson(gson);

		message_converters.add(gmc);

		RestTemplate rest = new RestTemplate(message_converters);

		// Init runs only with an injected config, and always before the factory is fetched below.
		if (clientHttpRequestFactoryConfig != null) {
			ClientHttpRequestFactoryUtils.init(clientHttpRequestFactoryConfig);
		}

		ClientHttpRequestFactory factory = ClientHttpRequestFactoryUtils.getHttpComponentsClientHttpRequestFactory();

		rest.setRequestFactory(factory);

		// Raises an exception on 4xx and 5xx responses.
		rest.setErrorHandler(new DefaultResponseErrorHandler());

		return rest;
	}

}
