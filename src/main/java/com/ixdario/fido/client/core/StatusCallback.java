package com.ixdario.fido.client.core;

/**
 * Hears the push SDK's answer to an alias call: the alias set, the alias got, the alias deleted,
 * or, for a failed call, its sequence.
 */
public interface StatusCallback {

    void onAliasGot(String alias);

    void onAliasSet(String alias);

    void onAliasFailed(int sequence);

    void onAliasDeleted();
}
