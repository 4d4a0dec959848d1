/*
 * Stand-in for the Facebook SDK's sharer (Facebook sharing is not rebuilt): only its result type.
 */
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
