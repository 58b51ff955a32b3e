package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.roboticsAPI.motionModel.MotionInstruction;

/** Stand-in for the host's mapping token: the motion instruction being mapped. */
public class SunriseMappingToken {

	private final MotionInstruction _instruction;

	public SunriseMappingToken(MotionInstruction instruction) {
		_instruction = instruction;
	}

	public MotionInstruction getOriginalCommand() {
		return _instruction;
	}

	public Object getObjectToMap() {
		return _instruction.getAction();
	}

	/** No host parameters here: the motion's own. */
	public ParameterSet getCombinedParameters(ParameterSet motionParameters) {
		return motionParameters;
	}
}
