package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/** Stand-in for a module of an SPR: its name, ports, trace and last goal. */
public class Module {

	private final String _instanceName;
	private boolean _traceActive;
	private AbstractFrame _lastCartesianDestination;

	public Module(String instanceName) {
		_instanceName = instanceName;
	}

	public String getInstanceName() {
		return _instanceName;
	}

	public String port(String name) {
		return _instanceName + "." + name;
	}

	public void activateTrace() {
		_traceActive = true;
	}

	public void setLastCartesianDestination(AbstractFrame destination) {
		_lastCartesianDestination = destination;
	}

	@Override
	public String toString() {
		return _instanceName + (_traceActive ? " traced" : "")
				+ (_lastCartesianDestination != null ? " at " + _lastCartesianDestination : "");
	}
}
