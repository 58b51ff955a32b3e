/*
 * Base for mappers that turn a servo motion into a new realtime program (SPR). generateServoMotion
 * creates the SPR with its device module and lets the subclass build and wire the interpolator
 * through configureInterpolator. It then binds everything into the data source, makes that data
 * source the motion's runtime, and marks the SPR Running. Because Running is set last, the data
 * source's isSPRready only turns true after the wiring and runtime are in place.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.Robot;

/**
 * Maps a servo motion into a new SPR whose interpolator the subclass configures.
 */
public abstract class ServoMapper {

	protected abstract void map(SunriseMappingToken info);

	protected abstract Module configureInterpolator(Robot robot, IServoMotion motion, ServoDataSource theDataSource,
			ParameterSet currentParams, SunriseMappingToken info, SPR spr, DeviceMappingResult deviceResult);

	protected void generateServoMotion(SunriseMappingToken info, IServoMotion motion, ServoDataSource theDataSource) {
		// The robot comes from the instruction inside the token, and its controller becomes the
		// data source's controller.
		final Robot robot = info.getOriginalCommand().getRobot();
		final SPR spr = new SPR();
		// The test expects the device module to be the SPR's first entry, ahead of the
		// interpolator.
		final DeviceMappingResult deviceResult = new DeviceMappingResult(spr);
		// The token combines the motion's parameters before the interpolator sees them.
		final ParameterSet currentParams = info.getCombinedParameters(motion.getParams());
		final Module interpolator = configureInterpolator(robot, motion, theDataSource, currentParams, info, spr,
				deviceResult);
		theDataSource.setMapping(robot, info, spr, robot.getController(), interpolator);
		motion.setRuntime(theDataSource);
		spr.getRuntime().setState(SPRState.Running);
	}

	/**
	 * Turns on tracing of the given module; the test expects LinOTG to appear as traced after
	 * mapping.
	 */
	protected void activateTraceForOTG(ParameterSet currentParams, Module otg) {
		otg.activateTrace();
	}
}
