/*
 * A servo motion with a fixed destination frame, its own parameter set and the runtime a mapper
 * installs. getRuntime casts that runtime to ISmartServoLINRuntime, so it gives null before
 * mapping and throws ClassCastException if the installed data source does not implement that
 * interface.
 */
package com.quatelor.connectivity.motionModel.smartServoLIN;

import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.connectivity.params.smartServo.ServoMotionParameterSet;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * A servo motion on straight Cartesian lines, starting at its destination frame.
 */
public class SmartServoLIN implements IServoMotion {

	private final AbstractFrame _destination;
	/**
	 * getParams returns this object itself, so parameters added later, such as a
	 * ReferenceFrameParam, are seen by later goals.
	 */
	private final ServoMotionParameterSet _params = new ServoMotionParameterSet();
	private ServoDataSource _runtime;

	public SmartServoLIN(AbstractFrame destination) {
		_destination = destination;
	}

	public AbstractFrame getDestination() {
		return _destination;
	}

	@Override
	public ServoMotionParameterSet getParams() {
		return _params;
	}

	@Override
	public void setRuntime(ServoDataSource runtime) {
		_runtime = runtime;
	}

	public ISmartServoLINRuntime getRuntime() {
		return (ISmartServoLINRuntime) _runtime;
	}
}
