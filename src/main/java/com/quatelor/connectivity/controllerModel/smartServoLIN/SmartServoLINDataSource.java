/*
 * Feeds linear Cartesian servo targets into a running real-time program. setDestination checks the
 * pose and a three-element target velocity, and can wait for pause state. If the program is ready,
 * it expresses the pose against the reference-frame parameter or the robot root, then sends one
 * compound SetParameter request with the pose, a target ID, the velocity and any configured
 * limits. It then blocks on the response and stores the timestamp that comes back. The limit
 * setters and the velocity-planning switch only change fields that are read while the next request
 * is built, and initialize must run first because it creates the velocity-planning flag that every
 * request reads.
 */
package com.quatelor.connectivity.controllerModel.smartServoLIN;

import com.quatelor.common.StatisticTimer;
import com.quatelor.common.TimeStamp;
import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.motionModel.smartServo.IServoMotion;
import com.quatelor.connectivity.motionModel.smartServoLIN.ISmartServoLINRuntime;
import com.quatelor.connectivity.params.smartServo.ServoMotionParameterSet;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSRFactory;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.LBRE1Redundancy;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.TreeUtilities;
import com.quatelor.roboticsAPI.geometricModel.math.Matrix;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixRotation;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixTransformation;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.geometricModel.math.Vector;
import com.quatelor.roboticsAPI.motionModel.MotionInstruction;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartServoLINDataSource extends ServoDataSource implements ISmartServoLINRuntime {

	/**
	 * Required length of the target velocity and of each per-axis limit vector, one entry per
	 * Cartesian component.
	 */
	private static final int CART_VECTOR_LENGTH = 3;

	/**
	 * The names below are keys in the SetParameter request; sendNewCartesianPosition adds each
	 * name immediately followed by its value.
	 */
	private static final String PARAM_NAME_DEACTIVATE_VEL_CTRL = "deactivateVelocityControl";

	private static final String PARAM_NAME_MAX_NULL_SPACE_VEL = "MaxNullSpaceVel";

	private static final String PARAM_NAME_MAX_ORI_VEL = "MaxOriVel";

	private static final String PARAM_NAME_MAX_TRANS_VEL = "MaxTransVel";

	private static final String PARAM_NAME_MIN_SYNC_TIME = "MinimumSynchronizationTime";

	private static final String PARAM_NAME_CART_NULL_SPACE_TGT = "cartNullSpaceTgt";

	private static final String PARAM_NAME_CART_VEL_TGT = "cartVelTgt";

	private static final String PARAM_NAME_CART_POSE_FRM_TGT = "cartPoseFrmTgt";

	private static final String PARAM_NAME_TARGET_ID = "TargetId";

    /**
     * The logger for this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SmartServoLINDataSource.class);

	/**
	 * Sent as deactivateVelocityControl in every request: 1 turns planning off and 0 turns it on.
	 * initialize sets it to 1, so planning stays off until activateVelocityPlanning(true) is
	 * called.
	 */
	private SerializableInteger _deactivateVelocityPlanning;
	/**
	 * When true, setDestination blocks in waitForPauseState before it checks readiness and sends.
	 */
	private boolean _waitDuringSetDestination = true;

	/**
	 * A null value means no translation limit is sent; setMaxTranslationVelocity stores a
	 * three-element copy.
	 */
	private double[] _maxTranslationVelocity = null;
	private double[] _maxOrientationVelocity = null;
	/**
	 * Zero means no null-space limit is sent; the setter accepts only positive values.
	 */
	private double _maxNullSpaceVel = 0.;
	/**
	 * Copy of the last accepted target velocity, read only by toString.
	 */
	private double[] _targetVelocity = null;
	
	/**
	 * Sent as TargetId and passed to resetGoalReached. It is incremented on every setDestination
	 * call, even when the call then throws or returns -1, so the IDs that reach the controller can
	 * skip values: if three calls are made and the second has a null pose, the IDs sent are 1 and
	 * 3.
	 */
	private int _targetID = 0;

	@Override
	public void initialize(AbstractFrame initialCartesianGoalPosition) {
		// The base state is set up before the planning flag is created.
		super.initialize(initialCartesianGoalPosition);
		_deactivateVelocityPlanning = new SerializableInteger();
		_deactivateVelocityPlanning.setValue(1);
	}

	/**
	 * Returns -1 without sending anything if the program is not ready; otherwise it returns the
	 * stored timestamp of the realtime destination. A null targetVel fails at the length check
	 * with a NullPointerException.
	 */
	@Override
	public long setDestination(AbstractFrame currCartesianDestination, double[] targetVel) {
		
		// Hint: the target ID is incremented before the inputs are checked.
		_targetID += 1;
		// Check if inputs are valid
		if (currCartesianDestination == null) {
			throw new IllegalArgumentException("Current destination is null");
		}
		if (targetVel.length != CART_VECTOR_LENGTH) {
			throw new IllegalArgumentException("The vector of the target velocity must have a length of "
					+ CART_VECTOR_LENGTH);
		}

		if (_waitDuringSetDestination) {
			waitForPauseState();
		}
		
		// Readiness is checked after the optional wait, so the pause state is reached before the
		// decision to send.
		if (!isSPRready()) {
			return -1;
		}
		
		// Hint: resetting internal flag and variables to check for active motion target.
		resetGoalReached(_targetID);

		// Cloned for toString; the caller's array is passed on and cloned again when it is added
		// to the request.
		_targetVelocity = targetVel.clone();

		// This timing step covers storing the destination, building and sending the request, and
		// waiting for the reply.
		StatisticTimer.OneTimeStep aStep = getTimingSetNewRealtimePosition().newTimeStep();
		setCurrentCartesianDestination(currCartesianDestination);
		updateGoalOnRealtimeTarget(currCartesianDestination, targetVel);
		aStep.end();
		
		return getTimeStampOfSetRealtimeDestination();
	}

	private Integer getDeactivateVelocityPlanning() {

		return _deactivateVelocityPlanning.getValue();
	}

	/**
	 * Sends a goal command with Cartesian destination and the Cartesian
	 * velocity to be used to reach the new position.
	 * 
	 * @param targetPose
	 *            the Cartesian destination
	 * @param targetVel
	 *            the Cartesian velocity aimed to be reached on the destination
	 *            point.
	 */
	private void updateGoalOnRealtimeTarget(final AbstractFrame targetPose, double[] targetVel) {

		final Robot robot = getTheRobot();
		final SunriseMappingToken info = getTheInfo();
		
		final MotionInstruction mI = (MotionInstruction) getTheInfo().getOriginalCommand();
		final SPR spr = getTheSpr();
		final SunriseController sr = getTheControl();

		// From Maintaining onward, nothing is sent and the method returns quietly, so
		// setDestination still returns the stored timestamp without any new reply having set it.
		if (spr.getRuntime().getState().isEqualOrAfter(SPRState.Maintaining)) {
			LOG.info("SPR is equal or after maintaining - No longer updated");
			return;
		}

		Transformation targetPoseToRefFrame = null;
		final IServoMotion sCm = (IServoMotion) mI.getAction();

		// With a reference-frame parameter, the pose is expressed relative to that frame, which
		// needs a static path to the target. A throw here happens after setDestination has already
		// reset the goal and stored the destination.
		if (sCm.getParams().contains(ServoMotionParameterSet.ReferenceFrameParam.class)) {
			final AbstractFrame refFrameParam = info.getCombinedParameters(sCm.getParams()).optionalParameter(
					ServoMotionParameterSet.ReferenceFrameParam.class).getFrame();
			if (!refFrameParam.hasStaticPathTo(targetPose)) {
				throw new IllegalArgumentException(
						"Target frame must have a static transformation to reference frame.");
			}
			targetPoseToRefFrame = refFrameParam.staticTransformationTo(targetPose);

		} else {
			if (!robot.getRootFrame().hasStaticPathTo(targetPose)) {
				throw new IllegalArgumentException("Target frame must have a static transformation to robot base.");
			}
			// Without the parameter, the pose is expressed relative to the common root of the
			// target and the robot root frame.
			final AbstractFrame common = TreeUtilities.findCommonRoot(targetPose, getTheRobot().getRootFrame(), true);
			targetPoseToRefFrame = common.staticTransformationTo(targetPose);
		}

		// The interpolator records this destination before the request goes out.
		getTheInterpolator().setLastCartesianDestination(targetPose);
		sendNewCartesianPosition(sr, robot, spr, targetPose, targetPoseToRefFrame, targetVel);
	}

	/**
	 * Send new Cartesian destination, optional targeted velocity, end optional
	 * override parameters. This pose may be relative or absolute, with different
	 * reference frame.
	 * 
	 * @param sR
	 *            Controller
	 * @param robot
	 *            Robot
	 * @param spr
	 *            Smart Servo Run
	 * @param targetPose
	 *            Pose to reach
	 * @param targetPoseToRefFrame
	 *            Corresponding value, in reference frame
	 * @param targetVel
	 *            Velocity to apply
	 */
	private void sendNewCartesianPosition(final SunriseController sR, final Robot robot, final SPR spr,
			final AbstractFrame targetPose, final Transformation targetPoseToRefFrame, double[] targetVel) {
		// Compute pose to apply
		final double[] targetPoseArray = computeArrayTargetPose(targetPoseToRefFrame);

		// Create Sunrise Service Request for pose target and inject parameters
		final SSR anSSR = SSRFactory.createCompoundRequest(spr.getRuntime().getId(), this.getTheInterpolator()
				.getInstanceName(), "SetParameter", new Object[] { PARAM_NAME_CART_POSE_FRM_TGT,
				targetPoseArray });

		// set new TargetID and Cartesian Target Position
		anSSR.addParam(PARAM_NAME_TARGET_ID);
		// The ID links this request to the goal tracking that was reset in setDestination.
		anSSR.addParam(_targetID);

		// On the setDestination path this is never null; the one-argument overload sends zeros.
		if (targetVel != null) {
			// update Cartesian Velocity on data source
			anSSR.addParam(PARAM_NAME_CART_VEL_TGT);
			anSSR.addParam(targetVel.clone());
		}

		// Only the E1 redundancy value for this robot is sent, as the null-space target.
		if (!targetPose.getRedundancyInformation().isEmpty()) {
			// Retrieve endpoint specific redundancy information
			final LBRE1Redundancy redundancy = targetPose.getRedundancyInformationForDevice(robot);
			final double e1 = redundancy.getE1();

			anSSR.addParam(PARAM_NAME_CART_NULL_SPACE_TGT);
			anSSR.addParam(e1);
		}

		// Optional limits are added only when configured: a positive time, non-null arrays, or a
		// positive null-space velocity.
		if (getMinimumTrajectoryExecutionTime() > 0) {
			anSSR.addParam(PARAM_NAME_MIN_SYNC_TIME);
			anSSR.addParam(getMinimumTrajectoryExecutionTime());
		}

		if (_maxTranslationVelocity != null) {
			anSSR.addParam(PARAM_NAME_MAX_TRANS_VEL);
			anSSR.addParam(_maxTranslationVelocity);
		}

		if (_maxOrientationVelocity != null) {
			anSSR.addParam(PARAM_NAME_MAX_ORI_VEL);
			anSSR.addParam(_maxOrientationVelocity);
		}

		if (_maxNullSpaceVel > 0.) {
			anSSR.addParam(PARAM_NAME_MAX_NULL_SPACE_VEL);
			anSSR.addParam(_maxNullSpaceVel);
		}
		
		// Always added, so each request carries the current planning flag.
		anSSR.addParam(PARAM_NAME_DEACTIVATE_VEL_CTRL);
		anSSR.addParam(getDeactivateVelocityPlanning().intValue());

		// Send the global request to the Motion
		StatisticTimer.OneTimeStep aStep = getTimingSetNewRealtimePositionSend().newTimeStep();
		sR.sendAsynchronousSSR(anSSR);
		aStep.end();

		// Wait for the response
		// Hint: MessageBuffer contains Timestamp (in ms) when new values where applied to interpolator.
		StatisticTimer.OneTimeStep bStep = getTimingSetNewRealtimePositionWaitForRecv().newTimeStep();
		
		StatisticTimer.OneTimeStep cStep = getTimingUpdateRealtimeSystem().newTimeStep();
		// The runtime is updated between sending and awaiting; both the bStep and cStep timers
		// span this update and the wait.
		getTheSpr().getRuntime().update();
		anSSR.await();
		try {
			// The first int-array parameter of the reply is converted to milliseconds. If reading
			// it fails, the error is logged and the stored timestamp stays unchanged.
			setTimeStamp(TimeStamp.toMillis(anSSR.getResponseMessage().getParamIntArray(0)));
		} catch (Exception e) {
			LOG.error("Unexpected Message in Return %s  " + anSSR.getResponseMessage(), e);
		}

		bStep.end();
		cStep.end();
	}

	/**
	 * Compute array target pose.
	 * 
	 * @param targetPose
	 *            the target pose
	 * 
	 * @return the double[]
	 */
	private double[] computeArrayTargetPose(final Transformation targetPose) {
		// Create matrix from Transformation Parameters
		final Matrix rotation = targetPose.getRotation().getMatrix();
		final Vector translation = targetPose.getTranslation();

		// The rotation matrix is used without validation; it comes from an existing
		// Transformation.
		final MatrixTransformation trans = MatrixTransformation.of(translation, MatrixRotation.ofUnchecked(rotation));

		// Row-first flattening of the homogeneous matrix is the layout sent as cartPoseFrmTgt.
		return trans.toRowFirstArray();
	}

	@Override
	public void activateVelocityPlanning(boolean activateVelocityPlanning) {

		if (activateVelocityPlanning) {
			// The flag has inverted meaning: activating planning writes 0.
			_deactivateVelocityPlanning.setValue(0);
		} else {
			_deactivateVelocityPlanning.setValue(1);
		}
	}
	
	/**
	 * Not part of the runtime interface. Passing false makes setDestination skip
	 * waitForPauseState.
	 */
	public void activatewaitForPauseDuringSetDestination(boolean active) {

		_waitDuringSetDestination = active;
	}

	@Override
	public long setDestination(AbstractFrame currentDestination) {

		// A zero target velocity asks the robot to arrive at the destination at rest.
		return setDestination(currentDestination, new double[] { 0., 0., 0. });
	}

	@Override
	public void setMaxTranslationVelocity(double[] value) {

		checkValue(value, "Translation velocity");
		// The three checked elements are copied, so later changes to the caller's array don't
		// change the stored limit.
		_maxTranslationVelocity = new double[] { value[0], value[1], value[2] };
	}

	@Override
	public void setMaxOrientationVelocity(double[] value) {

		checkValue(value, "Orientation velocity");
		_maxOrientationVelocity = new double[] { value[0], value[1], value[2] };
	}

	@Override
	public void setMaxNullSpaceVelocity(double value) {
		// Zero is rejected because zero means no limit is set.
		if (value <= 0) {
			throw new IllegalArgumentException("The value of the maximum null space velocity is equal or less than 0");
		}
		_maxNullSpaceVel = value;
	}

	/**
	 * Each vector must have exactly three elements, all above zero; for example {0.1, 0, 0.2} is
	 * rejected at index 1.
	 */
	private void checkValue(double[] value, String param) {

		if (value.length != CART_VECTOR_LENGTH) {
			throw new IllegalArgumentException("The vector of " + param + " has to be of length "
					+ CART_VECTOR_LENGTH + ".");
		}

		for (int i = 0; i < CART_VECTOR_LENGTH; i++) {
			if (value[i] <= 0) {
				throw new IllegalArgumentException("The value of the maximum " + param + " is equal or less than 0");
			}
		}
	}
	
    @Override
    public String toString() {

        final StringBuilder outString = new StringBuilder();
        outString.append(super.toString());
        // Velocity appears only after a setDestination call has passed the readiness check.
        if (_targetVelocity != null){
            outString.append("\ncurrentTargetVelocity  ");
            outString.append(Arrays.toString(_targetVelocity));
        }

        return outString.toString();
    }
}
