package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/** Stand-in for a robot: its root frame and its controller. */
public class Robot {

	private final AbstractFrame _rootFrame;
	private final SunriseController _controller;

	public Robot(AbstractFrame rootFrame, SunriseController controller) {
		_rootFrame = rootFrame;
		_controller = controller;
	}

	public AbstractFrame getRootFrame() {
		return _rootFrame;
	}

	public SunriseController getController() {
		return _controller;
	}
}
