/*
 * Callback interface that receives a single long quota value.
 */
package com.ixdario.fido.client.core;

public interface QuotaUpdateListener {

    void updateQuota(long quota);
}
