/*
 * Supplies JUnit theory parameter values from an enum class. Each constant becomes one potential
 * assignment named by its toString, in declaration order, and the parameter signature is ignored.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class EnumPotentialAssignments extends ValueSupplier {

    public Class<?> enumClass;

    public EnumPotentialAssignments(Class<?> enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public List<PotentialAssignment> getValueSources(ParamSignature signature) {
        // enumClass must be an enum type, because getEnumConstants returns null for any other
        // class.
        Object[] constants = enumClass.getEnumConstants();
        List<PotentialAssignment> list = new ArrayList<>();
        for (Object constant : constants) {
            list.add(PotentialAssignment.forValue(constant.toString(), constant));
        }
        return list;
    }
}
