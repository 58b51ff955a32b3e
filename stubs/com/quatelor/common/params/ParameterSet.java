package com.quatelor.common.params;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's parameter set: holds parameter objects, found by their class. */
public class ParameterSet {

	private final List<Object> _parameters = new ArrayList<>();

	public void add(Object parameter) {
		_parameters.add(parameter);
	}

	public boolean contains(Class<?> type) {
		return optionalParameter(type) != null;
	}

	public <T> T optionalParameter(Class<T> type) {
		return _parameters.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}
}
