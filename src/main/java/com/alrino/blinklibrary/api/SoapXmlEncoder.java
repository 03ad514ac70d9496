/*
 * Appends two strings to a caller-supplied builder and returns the builder's full text, including
 * anything already in it.
 */
package com.alrino.blinklibrary.api;

public final class SoapXmlEncoder {
	public static String concat(StringBuilder sb, String a, String b) {
		sb.append(a);
		sb.append(b);

		return sb.toString();
	}
}
