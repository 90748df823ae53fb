package com.brivono.sdk;

import com.syvotia.ezcharge.utils.Md5Util;

/**
 * Digests for signatures: the MD5 hex of the text.
 */
class DigestUtils {

	static String digest(String text) {
		return Md5Util.md5(text);
	}
}
