package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a realtime program (SPR): records what it is given. */
public class SPR {

	private static int _lastId;

	private final SPRRuntime _runtime = new SPRRuntime(++_lastId);
	private final List<Object> _entries = new ArrayList<>();

	public SPRRuntime getRuntime() {
		return _runtime;
	}

	public void addModule(Module module) {
		_entries.add(module);
	}

	public void addAssignment(String inPort, String outPort) {
		_entries.add(inPort + " <- " + outPort);
	}

	public void registerForReturnValues(String outPort, Object holder) {
		_entries.add(outPort + " -> " + holder.getClass().getSimpleName());
	}

	@Override
	public String toString() {
		final StringBuilder out = new StringBuilder("SPR " + _runtime.getId() + " " + _runtime.getState());
		_entries.forEach(entry -> out.append('\n').append(entry));
		return out.toString();
	}
}
