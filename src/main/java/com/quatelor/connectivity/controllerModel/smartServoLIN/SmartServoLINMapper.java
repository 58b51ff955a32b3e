/*
 * Maps a SmartServoLIN motion onto a real-time program. map creates a SmartServoLINDataSource,
 * initializes it with the motion's destination and passes it to the inherited generateServoMotion.
 * configureInterpolator adds a linear OTG module and caps it with a Cartesian velocity limiter. It
 * wires the module between the device observer and the command input, and registers the module's
 * outputs as return values that the data source reads.
 */
package com.quatelor.connectivity.controllerModel.smartServoLIN;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoMapper;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.connectivity.motionModel.smartServoLIN.SmartServoLIN;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SplineMotionMappingHelper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class SmartServoLINMapper.
 * 
 */
public class SmartServoLINMapper extends ServoMapper {

	/** logger. */
	private static final Logger LOG = LoggerFactory.getLogger(SmartServoLINMapper.class);

	@Override
	protected void map(SunriseMappingToken info) {

		final SmartServoLIN motion = (SmartServoLIN) info.getObjectToMap();
		final ServoDataSource theDataSource = new SmartServoLINDataSource();
		// The data source is initialized before generateServoMotion uses it, because
		// setDestination relies on state created in initialize.
		theDataSource.initialize(motion.getDestination());

		generateServoMotion(info, motion, theDataSource);
	}

	/**
	 * Lists SmartServoLIN as the only mapped type; a new list is built on each call.
	 */
	public Collection<Class<?>> getMappingTypes() {

		final List<Class<?>> types = new ArrayList<Class<?>>();
		types.add(SmartServoLIN.class);

		return types;
	}
	
	protected Module configureInterpolator(final Robot robot, final IServoMotion motion,
			final ServoDataSource theDataSource, final ParameterSet currentParams, final SunriseMappingToken info,
			final SPR spr, final DeviceMappingResult deviceResult) {
		
		LOG.info("Using LinOTG as FineInterpolator");
		// The module is added to the program before configure receives that program.
		SmartServoLINOTGModule linOTG = new SmartServoLINOTGModule();
		spr.addModule(linOTG);
		linOTG.configure(info, spr, robot, currentParams, (SmartServoLIN) motion);

		final ApplicationStateModule appStateModule = SplineMotionMappingHelper.getApplicationStateModule(robot.getController());
		// Puts a Cartesian velocity limiter on the OTG, tied to the controller's application state
		// module.
		SplineMotionMappingHelper.addCartVelLimiter(robot, spr, linOTG, appStateModule);

		// The OTG joint command output drives the device's command input.
		spr.addAssignment(deviceResult.getCommandInPort(), linOTG.getAxCmdOut());

		// The observer's commanded joint position feeds two OTG inputs.
		spr.addAssignment(linOTG.getCommandedJointPosition(), deviceResult.getObserver().getCommandedJointOutport());
		spr.addAssignment(linOTG.getAxisQCmdT1mInPort(), deviceResult.getObserver().getCommandedJointOutport());

		// The observer's commanded alpha value feeds the OTG null-space input.
		spr.addAssignment(linOTG.getCartesianNullSpacePort(), deviceResult.getObserver().getCommandedAlphaOutport());

		// Joint command, OTG state and remaining time are sent back to the data source.
		spr.registerForReturnValues(linOTG.getAxCmdOut(), theDataSource.getAxisQCmdOnControllerIntern());
		spr.registerForReturnValues(linOTG.getOtgState(), theDataSource.requestOtgStateForMapping());
		spr.registerForReturnValues(linOTG.getRemainingTime(), theDataSource.requestRemainingTimeForMapping());

		// activate tracing for the interpolator
		activateTraceForOTG(currentParams, linOTG);

		// Returned module is the configured interpolator.
		return linOTG;
	}


}
