/*
 * Declares a single callback that receives progress as a float value.
 */
package com.ixdario.fido.client.core;

public interface ProgressListener {
	void onProgress(float percent);
}
