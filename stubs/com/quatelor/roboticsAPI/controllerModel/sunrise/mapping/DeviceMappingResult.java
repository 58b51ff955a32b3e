package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

/** Stand-in for the robot device mapped into an SPR: its command input and observed ports. */
public class DeviceMappingResult extends Module {

	public DeviceMappingResult(SPR spr) {
		super("Device");
		spr.addModule(this);
	}

	public String getCommandInPort() {
		return port("cmdIn");
	}

	public DeviceMappingResult getObserver() {
		return this;
	}

	public String getCommandedJointOutport() {
		return port("cmdJointPos");
	}

	public String getCommandedAlphaOutport() {
		return port("cmdAlpha");
	}
}
