/*
 * The two outcome callbacks of a request. At most one of them runs per send, and only when an
 * IResponse was set; with setShowError(true) a toast shows before onFailure.
 */
package com.landanex.shop.network.volley;

/**
 * The result of a request, called on the main thread. url is the address exactly as given to newInstance, json the
 * body as received, t the body parsed by setTypeClass / setTypeToken (under setJsonKey), or null when it could not be
 * parsed or with setDataParse(false).
 */
public interface IResponse<T> {

	void onSuccess(String url, String json, T t);

	/**
	 * what: the reply's statusCode when it is not "200", else the HTTP status, or -1 when nothing came back;
	 * msg: the reply's "msg", or the error's message.
	 */
	void onFailure(String url, int what, String msg);
}
