/*
 * A callback that the request code calls once per send, before any cache lookup, for the
 * name–value pairs to send.
 */
package com.landanex.shop.network.volley;

import java.util.HashMap;

/**
 * The parameters of a request, asked for when it is sent; url is the address exactly as given to newInstance.
 * They travel as a form body with POST and as the query string with GET and DELETE; null means none.
 */
public interface IRequest {

	HashMap<String, String> getParams(String url);
}
