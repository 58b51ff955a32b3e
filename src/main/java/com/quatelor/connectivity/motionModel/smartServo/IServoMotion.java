package com.quatelor.connectivity.motionModel.smartServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;

/**
 * A servo motion: its parameters, and the data source that mapping makes its runtime.
 */
public interface IServoMotion {

	ParameterSet getParams();

	/**
	 * ServoMapper calls this after wiring the data source. Until then the runtime is unset.
	 */
	void setRuntime(ServoDataSource runtime);
}
