/*
 * Tests the RestTemplate from RestTemplateConfiguration against a local server whose /echo handler
 * waits 500 ms and returns the request body. Server and context are created once; tests check JSON
 * output, form encoding, errors and timeouts.
 */
package com.ksyun.api.sdk.http;

import static org.junit.Assert.*;

import com.google.gson.annotations.Expose;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;
import org.junit.*;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.util.*;
import org.springframework.web.client.*;

public class RestTemplateConfigurationTest {

	static class Body {
		@Expose String name = "名";
		@Expose String note;
		String secret;
	}

	static class ShortReadTimeout extends ClientHttpRequestFactoryConfig {
		ShortReadTimeout() {
			// 200 ms is below the handler's 500 ms delay, so reads through this config should time
			// out.
			setReadTimeout(200);
		}
	}

	static String url;
	static AnnotationConfigApplicationContext context;
	static RestTemplate rest;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS pick a free port, read back afterwards to build url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", e -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ignored) {
			}
			byte[] body = e.getRequestBody().readAllBytes();
			e.sendResponseHeaders(200, body.length);
			e.getResponseBody().write(body);
			e.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		context = new AnnotationConfigApplicationContext(RestTemplateConfiguration.class);
		rest = context.getBean(RestTemplate.class);
	}

	@Test
	public void fillsPlaceholders() {
		assertEquals("v42", context.getBean(PropertyPlaceholderHelper.class).replacePlaceholders("v${id}", Map.of("id", "42")::get));
	}

	@Test
	public void writesExposedFieldsAndNulls() {
		assertEquals("{\"name\":\"名\",\"note\":null}", rest.postForObject(url + "echo", new Body(), String.class));
	}

	@Test
	public void postsForm() {
		// The space in the form value is encoded as a plus sign, which the server echoes back.
		assertEquals("b=x+y", rest.postForObject(url + "echo", new LinkedMultiValueMap<>(Map.of("b", List.of("x y"))), String.class));
	}

	@Test(expected = HttpClientErrorException.class)
	public void throwsOnClientError() {
		// Only /echo is registered, so the root path gets a 404 from the server.
		rest.getForObject(url, String.class);
	}

	@Test(expected = ResourceAccessException.class)
	public void appliesReadTimeoutFromConfig() {
		new AnnotationConfigApplicationContext(RestTemplateConfiguration.class, ShortReadTimeout.class).getBean(RestTemplate.class).getForObject(url + "echo", String.class);
	}

}
