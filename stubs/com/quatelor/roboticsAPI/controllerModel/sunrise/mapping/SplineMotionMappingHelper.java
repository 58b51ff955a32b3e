package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;

/** Stand-in for the host's motion mapping helper. */
public final class SplineMotionMappingHelper {

	public static ApplicationStateModule getApplicationStateModule(SunriseController controller) {
		return new ApplicationStateModule();
	}

	public static void addCartVelLimiter(Robot robot, SPR spr, Module interpolator, ApplicationStateModule appState) {
		spr.addModule(appState);
		spr.addModule(new Module("CartVelLimiter"));
	}
}
