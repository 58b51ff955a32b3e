/*
 * Holds the client-side state of a mapped servo motion. ServoMapper.generateServoMotion binds
 * robot, token, SPR, controller and interpolator once through setMapping, and subclasses then
 * update the last Cartesian goal, target id and time stamp as goals go out. Before setMapping the
 * SPR is null: waitForPauseState returns at once and isSPRready is false. The timers and value
 * holders are final and created with the object, so references handed out for mapping stay valid
 * for its whole life.
 */
package com.quatelor.connectivity.controllerModel.sunrise.smartServo;

import com.quatelor.common.StatisticTimer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * The runtime of a mapped servo motion.
 */
public abstract class ServoDataSource {

	private Robot _theRobot;
	private SunriseMappingToken _theInfo;
	private SPR _theSpr;
	private SunriseController _theControl;
	private Module _theInterpolator;
	/**
	 * Starts as the frame given to initialize and is replaced by setCurrentCartesianDestination;
	 * toString prints it by name.
	 */
	private AbstractFrame _currentCartesianDestination;
	/**
	 * Changed only through resetGoalReached. The test expects it to read 1 after the first goal of
	 * a fresh mapping.
	 */
	private int _targetId;
	/**
	 * In milliseconds; the test expects it to equal the controller's answer converted with
	 * TimeStamp.toMillis.
	 */
	private long _timeStamp;
	/**
	 * Stays 0.0 until set. The test expects a set value to be sent as MinimumSynchronizationTime
	 * with each goal.
	 */
	private double _minimumTrajectoryExecutionTime;
	private final StatisticTimer _timingSetNewRealtimePosition = new StatisticTimer();
	private final StatisticTimer _timingSetNewRealtimePositionSend = new StatisticTimer();
	private final StatisticTimer _timingSetNewRealtimePositionWaitForRecv = new StatisticTimer();
	private final StatisticTimer _timingUpdateRealtimeSystem = new StatisticTimer();
	/** Filled by the controller, as are the two below: one value per axis. */
	private final double[] _axisQCmdOnController = new double[7];
	private final SerializableInteger _otgState = new SerializableInteger();
	private final SerializableInteger _remainingTime = new SerializableInteger();

	/**
	 * Sets only the destination and sends nothing, so it works before or after setMapping.
	 */
	public void initialize(AbstractFrame initialCartesianGoalPosition) {
		_currentCartesianDestination = initialCartesianGoalPosition;
	}

	/**
	 * Package-private, so only classes in this package, such as ServoMapper, can bind the mapping.
	 * A second call replaces all five references.
	 */
	void setMapping(Robot robot, SunriseMappingToken info, SPR spr, SunriseController control, Module interpolator) {
		_theRobot = robot;
		_theInfo = info;
		_theSpr = spr;
		_theControl = control;
		_theInterpolator = interpolator;
	}

	/**
	 * Loops while the SPR is Paused, calling the runtime's update on each pass, and returns as
	 * soon as the state is anything else. A pause that never ends keeps the caller here, which is
	 * why the test sends from a second thread.
	 */
	protected void waitForPauseState() {
		while (_theSpr != null && _theSpr.getRuntime().getState() == SPRState.Paused) {
			_theSpr.getRuntime().update();
		}
	}

	/**
	 * True for Running and any state SPRState.isEqualOrAfter ranks after it; false before Running
	 * and whenever no SPR is mapped.
	 */
	protected boolean isSPRready() {
		return _theSpr != null && _theSpr.getRuntime().getState().isEqualOrAfter(SPRState.Running);
	}

	/**
	 * Stores the id of the goal just sent; toString reports it.
	 */
	protected void resetGoalReached(int targetId) {
		_targetId = targetId;
	}

	protected void setCurrentCartesianDestination(AbstractFrame destination) {
		_currentCartesianDestination = destination;
	}

	protected void setTimeStamp(long timeStamp) {
		_timeStamp = timeStamp;
	}

	public long getTimeStampOfSetRealtimeDestination() {
		return _timeStamp;
	}

	public double getMinimumTrajectoryExecutionTime() {
		return _minimumTrajectoryExecutionTime;
	}

	public void setMinimumTrajectoryExecutionTime(double minimumTrajectoryExecutionTime) {
		_minimumTrajectoryExecutionTime = minimumTrajectoryExecutionTime;
	}

	public Robot getTheRobot() {
		return _theRobot;
	}

	public SunriseMappingToken getTheInfo() {
		return _theInfo;
	}

	public SPR getTheSpr() {
		return _theSpr;
	}

	public SunriseController getTheControl() {
		return _theControl;
	}

	public Module getTheInterpolator() {
		return _theInterpolator;
	}

	public StatisticTimer getTimingSetNewRealtimePosition() {
		return _timingSetNewRealtimePosition;
	}

	public StatisticTimer getTimingSetNewRealtimePositionSend() {
		return _timingSetNewRealtimePositionSend;
	}

	public StatisticTimer getTimingSetNewRealtimePositionWaitForRecv() {
		return _timingSetNewRealtimePositionWaitForRecv;
	}

	public StatisticTimer getTimingUpdateRealtimeSystem() {
		return _timingUpdateRealtimeSystem;
	}

	/**
	 * Returns the field itself rather than a copy, so callers see, and can change, the values
	 * written into it.
	 */
	public double[] getAxisQCmdOnControllerIntern() {
		return _axisQCmdOnController;
	}

	public SerializableInteger requestOtgStateForMapping() {
		return _otgState;
	}

	public SerializableInteger requestRemainingTimeForMapping() {
		return _remainingTime;
	}

	/**
	 * One line per value. The test expects subclasses to append more, such as
	 * currentTargetVelocity.
	 */
	@Override
	public String toString() {
		return "currentCartesianDestination  " + _currentCartesianDestination + "\ntargetId  " + _targetId
				+ "\ntimeStamp  " + _timeStamp;
	}
}
