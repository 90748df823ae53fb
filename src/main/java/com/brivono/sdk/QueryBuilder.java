/*
 * Joins map entries into a URL-encoded query, in the map's own iteration order.
 */
package com.brivono.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a URL query, "k1=v1&k2=v2", with keys and values URL-encoded.
 */
class QueryBuilder {

	static String buildQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// '&' goes only between entries, so an empty map gives "".
				if (sb.length() > 0) sb.append('&');
				// A null value is sent as "k="; {q: "a b"} gives "q=a+b".
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
		return sb.toString();
	}
}
