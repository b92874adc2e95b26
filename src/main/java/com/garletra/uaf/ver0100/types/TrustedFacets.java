/*
 * Holds a list of trusted facet identifiers with their version, both marked Expose for Gson.
 */
package com.garletra.uaf.ver0100.types;

import com.ixdario.android.client.asm.api.uaf.json.Version;
import com.google.gson.annotations.Expose;

import java.util.List;

public class TrustedFacets {
    @Expose
    public List<String> ids;
    @Expose
    public Version version;
}
