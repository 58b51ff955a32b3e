package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/** Stand-in for the states of an SPR, in the order they come. */
public enum SPRState {
	Created, Running, Paused, Maintaining, Finished;

	public boolean isEqualOrAfter(SPRState other) {
		return compareTo(other) >= 0;
	}
}
