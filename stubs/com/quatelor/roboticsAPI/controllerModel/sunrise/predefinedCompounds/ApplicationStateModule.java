package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;

/** Stand-in for the controller's application state module. */
public class ApplicationStateModule extends Module {

	public ApplicationStateModule() {
		super("ApplicationState");
	}
}
