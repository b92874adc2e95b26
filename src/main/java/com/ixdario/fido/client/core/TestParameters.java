/*
 * Tracks one step of filling test parameters. assignments holds the values chosen so far, and
 * remainingParams holds the open parameters, constructor parameters first and then method
 * parameters. withAssignment returns a new object one parameter further on and leaves this one
 * unchanged. generateValues offers candidates for currentParameter, and the getters split
 * assignments at the constructor parameter count to give constructor, method or all values.
 */
package com.ixdario.fido.client.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class TestParameters {
	public final TestClassInfo testClass;
	public final List<ParameterInfo> remainingParams;
	public final List<PotentialAssignment> assignments;

	public TestParameters(List<PotentialAssignment> assignments, List<ParameterInfo> remainingParameters, TestClassInfo testClass) {
		this.remainingParams = remainingParameters;
		this.assignments = assignments;
		this.testClass = testClass;
	}

	public static TestParameters forMethod(Method method, TestClassInfo testClass) {
		// Constructor parameters come first, so method values start at index
		// getInstanceParameterCount() in assignments.
		List<ParameterInfo> remainingParams = ParameterInfo.ofConstructor(testClass.getOnlyConstructor());
		remainingParams.addAll(ParameterInfo.ofMethod(method));
		return new TestParameters(new ArrayList<PotentialAssignment>(), remainingParams, testClass);
	}

	public TestParameters withAssignment(PotentialAssignment assignment) {
		List<PotentialAssignment> update = new ArrayList<PotentialAssignment>(assignments);
		update.add(assignment);

		// Drops the first open parameter: with 3 remaining, subList(1, 3) keeps 2, as a view of
		// the same list rather than a copy. At least one parameter must remain, because subList(1,
		// 0) throws IndexOutOfBoundsException.
		int sublistLength = remainingParams.size() - 1;
		return new TestParameters(update, remainingParams.subList(1, sublistLength + 1), testClass);
	}

	public final ValueSupplier createTestInstance(Class<? extends ValueSupplier> testRunnerClass) throws
			  Exception {
		// Searches only public constructors. One that takes exactly a TestClassInfo wins;
		// otherwise the no-argument constructor is used.
		for (Constructor<?> constructor : testRunnerClass.getConstructors()) {
			Class<?>[] parameterTypes = constructor.getParameterTypes();
			if (parameterTypes.length == 1 && parameterTypes[0].equals(TestClassInfo.class)) {
				return (ValueSupplier) constructor.newInstance(testClass);
			}
		}
		return testRunnerClass.newInstance();
	}

	public final ValueSupplier createRunner(ParameterInfo parameter) throws Exception {
		// A ServiceBinding annotation chooses the supplier class; without it, AllValuesSupplier
		// supplies values from the test class.
		ServiceBinding runWith = parameter.getAnnotation(ServiceBinding.class);
		if (runWith != null) {
			return createTestInstance(runWith.value());
		}
		return new AllValuesSupplier(testClass);
	}

	// Enum and boolean parameters get their values from the type itself.
	public final List<PotentialAssignment> getPotentialValues(ParameterInfo parameter) {
		Class<?> type = parameter.getType();
		if (type.isEnum()) {
			return new EnumPotentialAssignments(type).getValueSources(parameter);
		}
		if (type.equals(Boolean.class) || type.equals(Boolean.TYPE)) {
			return new BooleanParameterSupplier().getValueSources(parameter);
		}
		return Collections.emptyList();
	}

	public final int getInstanceParameterCount() {
		return ParameterInfo.ofConstructor(testClass.getOnlyConstructor()).size();
	}

	public List<PotentialAssignment> generateValues() throws Throwable {
		ParameterInfo parameter = currentParameter();
		ValueSupplier runner = createRunner(parameter);
		List<PotentialAssignment> sources = runner.getValueSources(parameter);
		// If the supplier returns nothing, values come from the type instead, and that list is
		// empty too unless the type is an enum or a boolean.
		if (sources.size() == 0) {
			sources = getPotentialValues(parameter);
		}
		return sources;
	}

	public ParameterInfo currentParameter() {
		return remainingParams.get(0);
	}

	public Object[] getMethodValues() throws PotentialAssignment.CouldNotGenerateValueException {
		// Needs at least getInstanceParameterCount() assignments; with 2 constructor values and 5
		// assignments, it returns items 2 to 4.
		return getValuesInRange(getInstanceParameterCount(), assignments.size());
	}

	public Object[] getInstanceValues() throws PotentialAssignment.CouldNotGenerateValueException {
		return getValuesInRange(0, getInstanceParameterCount());
	}

	public Object[] getAllValues() throws PotentialAssignment.CouldNotGenerateValueException {
		return getValuesInRange(0, assignments.size());
	}

	// Get the values in [start, stop).
	public Object[] getValuesInRange(int start, int stop) throws PotentialAssignment.CouldNotGenerateValueException {
		// If any source's getValue throws CouldNotGenerateValueException, the whole call fails.
		Object[] values = new Object[stop - start];
		for (int i = start; i < stop; i++) {
			PotentialAssignment source = assignments.get(i);
			values[i - start] = source.getValue();
		}
		return values;
	}

	public Object[] getGeneratedValues(boolean showMessage) throws PotentialAssignment.CouldNotGenerateValueException {
		Object[] values = new Object[assignments.size()];
		for (int i = 0; i < values.length; i++) {
			PotentialAssignment source = assignments.get(i);
			// Uses each assignment's description, not its value.
			values[i] = source.getDescription();
		}
		return values;
	}

	public boolean hasNoParameters() {
		return remainingParams.size() == 0;
	}
}
