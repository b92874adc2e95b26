/*
 * Supplies exactly two candidate values for a theory parameter, Boolean.TRUE labelled "true" and
 * Boolean.FALSE labelled "false", whatever the signature asks.
 */
package com.ixdario.fido.client.core;

import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class BooleanParameterSupplier extends ParameterSupplier {
    @Override
    public List<PotentialAssignment> getValueSources(ParameterSignature sig) {
        return Arrays.asList(
            PotentialAssignment.forValue("true", Boolean.TRUE),
            PotentialAssignment.forValue("false", Boolean.FALSE)
        );
    }
}
