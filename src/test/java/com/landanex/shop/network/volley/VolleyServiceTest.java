/*
 * Drives VolleyService against the test server and records each answer in an Answer, whose await
 * idles the main looper until the callback arrives there. The tests cover parsing into a class,
 * parsing into a type token under a JSON key, a body that does not fit its token, a status other
 * than 200 with parsing on and off, and a refused connection. The requests reach the server the
 * class rule named in the server property, although their URLs name other hosts, as the checks
 * against the server's state show.
 */
package com.landanex.shop.network.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landanex.shop.ShopServerRule;
import com.landanex.shop.bean.BaseAPIResult;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** VolleyService against the stand-in server: how replies are parsed and which callback they reach. */
@RunWith(RobolectricTestRunner.class)
public class VolleyServiceTest {

	@ClassRule
	public static final ShopServerRule SERVER = new ShopServerRule();

	static final String LOGIN = "https://api.store.example/api/biz/ou/v1/members/action/login.htm";
	static final String CHECK_LOGIN = "https://api.store.example/api/biz/ou/v1/members/action/checkLogin.htm";
	static final String CONFIGS = "https://api.shop.example/api/biz/gl/v1/glConfigs.htm";

	@Before
	public void newQueue() {
		// Each test gets a fresh Application from Robolectric, so the service is set up again on
		// it before any request.
		VolleyService.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void requestsGoToTheServerAndRepliesAreParsedByClassOrByKeyAndToken() {
		Answer login = new Answer();
		VolleyService.newInstance(LOGIN).setTypeClass(BaseAPIResult.class)
				.setRequest(params("loginName", "shopper01", "password", "e14fcd72fc01736928c70c08a0328de5"))
				.setResponse(login).doPost();
		login.await();
		assertEquals(LOGIN, login.url);
		assertEquals("200", ((BaseAPIResult) login.parsed).getStatusCode());
		// The sid is read from the raw body, which the callback gets beside the parsed result; the
		// server then maps it back to the account that logged in.
		String sid = JsonParser.parseString(login.json).getAsJsonObject().get("sid").getAsString();
		assertEquals("shopper01", ShopServerRule.server().state().memberBySid(sid).get("account").getAsString());

		Answer check = new Answer();
		// Only the userInfo member of the reply is parsed, into a map through the type token.
		VolleyService.newInstance(CHECK_LOGIN).setJsonKey("userInfo")
				.setTypeToken(new TypeToken<Map<String, Object>>() {})
				.setRequest(params("sid", sid)).setResponse(check).doGet();
		assertEquals("u1001", ((Map<?, ?>) check.await().parsed).get("userId"));

		Answer configs = new Answer();
		VolleyService.newInstance(CONFIGS).setJsonKey("glConfigViews")
				.setTypeToken(new TypeToken<ArrayList<Map<String, String>>>() {}).setResponse(configs).doGet();
		configs.await();
		assertEquals(CONFIGS, configs.url);
		assertEquals("need_shipping_line", ((ArrayList<Map<String, String>>) configs.parsed).get(0).get("key"));

		// the body is an object, not a list: onSuccess all the same, with nothing parsed
		Answer mismatch = new Answer();
		// With no JSON key, the whole body is parsed against a list token.
		VolleyService.newInstance(CONFIGS).setTypeToken(new TypeToken<ArrayList<Map<String, String>>>() {})
				.setResponse(mismatch).doGet();
		assertTrue(mismatch.await().success);
		assertNull(mismatch.parsed);
		assertTrue(mismatch.json.contains("point_pay_percent"));
	}

	@Test
	public void otherStatusCodesReachFailureUnlessParsingIsOff() {
		IRequest wrongPassword = params("loginName", "shopper01", "password", "00000000000000000000000000000000");
		Answer parsed = new Answer();
		VolleyService.newInstance(LOGIN).setTypeClass(BaseAPIResult.class).setRequest(wrongPassword)
				.setResponse(parsed).doPost();
		parsed.await();
		assertEquals(LOGIN, parsed.url);
		// The server's statusCode 602 comes back through onFailure, as what, with the server's
		// message as msg.
		assertEquals(Integer.valueOf(602), parsed.what);
		assertEquals("账号、密码错误", parsed.msg);

		Answer raw = new Answer();
		VolleyService.newInstance(LOGIN).setTypeClass(BaseAPIResult.class).setRequest(wrongPassword)
				.setResponse(raw).setDataParse(false).doPost();
		assertTrue(raw.await().success);
		assertNull(raw.parsed);
		assertEquals("602", JsonParser.parseString(raw.json).getAsJsonObject().get("statusCode").getAsString());
	}

	@Test
	public void aRefusedConnectionReachesFailure() throws Exception {
		int closedPort;
		// The port was just bound and then released, so a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// The old address is put back in finally, so the class's other tests still reach the
		// server even if an assertion fails here.
		String server = System.getProperty(VolleyHelper.SERVER_PROPERTY);
		System.setProperty(VolleyHelper.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
		try {
			Answer answer = new Answer();
			VolleyService.newInstance(CONFIGS).setResponse(answer).doGet();
			answer.await();
			assertEquals(CONFIGS, answer.url);
			// A failed connection reaches onFailure with what set to -1.
			assertEquals(Integer.valueOf(-1), answer.what);
		} finally {
			System.setProperty(VolleyHelper.SERVER_PROPERTY, server);
		}
	}

	/**
	 * Takes keys and values in turn: params("sid", "s1") gives {sid=s1}. An odd count throws at
	 * pairs[i + 1].
	 */
	static IRequest params(String... pairs) {
		final HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		// The IRequest returns the same map whatever URL it is asked for.
		return url -> params;
	}

	/** Records the callback; await() idles the main looper until it came (on the main thread), 10 s at most. */
	static class Answer implements IResponse<Object> {
		String url;
		String json;
		Object parsed;
		Integer what;
		String msg;
		boolean success;
		boolean done;

		@Override
		public void onSuccess(String url, String json, Object parsed) {
			this.url = url;
			this.json = json;
			this.parsed = parsed;
			success = true;
			// done holds only for a callback on the main thread; one from any other thread leaves
			// it false, and await then fails.
			done = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFailure(String url, int what, String msg) {
			this.url = url;
			// onFailure leaves success false, so success tells which callback came.
			this.what = what;
			this.msg = msg;
			done = Looper.myLooper() == Looper.getMainLooper();
		}

		Answer await() {
			long end = System.currentTimeMillis() + 10000;
			// Each round idles the main looper, then sleeps 10 ms so background work can go on.
			while (!done && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			assertTrue("no answer on the main thread", done);
			return this;
		}
	}
}
