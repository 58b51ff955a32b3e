package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.deviceModel.Robot;

/** Stand-in for the host's motion instruction: the robot and the motion it runs. */
public class MotionInstruction {

	private final Robot _robot;
	private final Object _action;

	public MotionInstruction(Robot robot, Object action) {
		_robot = robot;
		_action = action;
	}

	public Robot getRobot() {
		return _robot;
	}

	public Object getAction() {
		return _action;
	}
}
