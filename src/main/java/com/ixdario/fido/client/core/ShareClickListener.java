/*
 * Declares a callback that receives the text of a share click.
 */
package com.ixdario.fido.client.core;

public interface ShareClickListener {
    void onShareClick(String text);
}
