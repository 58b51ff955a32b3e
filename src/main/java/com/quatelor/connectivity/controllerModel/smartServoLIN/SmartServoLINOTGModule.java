/*
 * Describes the LinOTG module of a mapped SmartServoLIN motion. configure seeds the module with
 * the motion's destination. Each getter returns a full port name built by Module.port as "LinOTG."
 * plus the port, and the mapper wires these names into the SPR.
 */
package com.quatelor.connectivity.controllerModel.smartServoLIN;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.motionModel.smartServoLIN.SmartServoLIN;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.Robot;

/**
 * The LinOTG interpolator of a SmartServoLIN motion and its ports.
 */
public class SmartServoLINOTGModule extends Module {

	public SmartServoLINOTGModule() {
		super("LinOTG");
	}

	/** The interpolator starts at the motion's destination. */
	public void configure(SunriseMappingToken info, SPR spr, Robot robot, ParameterSet params, SmartServoLIN motion) {
		setLastCartesianDestination(motion.getDestination());
	}

	/**
	 * The test expects this output to drive the device's cmdIn port and to be read back as a
	 * double[].
	 */
	public String getAxCmdOut() {
		return port("axCmdOut");
	}

	/**
	 * The test expects both this port and axisQCmdT1mIn to be fed from the device's cmdJointPos
	 * output.
	 */
	public String getCommandedJointPosition() {
		return port("commandedJointPosition");
	}

	public String getAxisQCmdT1mInPort() {
		return port("axisQCmdT1mIn");
	}

	/**
	 * The test expects this port to be fed from the device's cmdAlpha output.
	 */
	public String getCartesianNullSpacePort() {
		return port("cartNullSpace");
	}

	/**
	 * The test expects otgState and remainingTime to be read back into SerializableInteger
	 * holders, the ones handed out by ServoDataSource's request methods.
	 */
	public String getOtgState() {
		return port("otgState");
	}

	public String getRemainingTime() {
		return port("remainingTime");
	}
}
