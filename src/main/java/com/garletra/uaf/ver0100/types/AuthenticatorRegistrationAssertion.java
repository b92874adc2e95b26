/*
 * Holds one registration assertion: scheme name, assertion string, extensions and PNG display
 * characteristics. Expose marks each field for Gson when that annotation is honoured.
 */
package com.garletra.uaf.ver0100.types;

import com.ixdario.android.client.asm.api.uaf.json.DisplayPNGCharacteristicsDescriptor;
import com.ixdario.android.client.asm.api.uaf.json.Extension;
import com.google.gson.annotations.Expose;

import java.util.List;

public class AuthenticatorRegistrationAssertion {
    @Expose
    public List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics;
    @Expose
    public String assertionScheme;
    @Expose
    public String assertion;
    @Expose
    public List<Extension> exts;

    /**
     * The constructor leaves tcDisplayPNGCharacteristics null; callers set that public field
     * directly.
     */
    public AuthenticatorRegistrationAssertion(String assertionScheme, String assertion, List<Extension> exts){
        this.assertionScheme = assertionScheme;
        this.assertion = assertion;
        this.exts = exts;
    }

}
