package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/** Stand-in for the controller's answer to a service request. */
public class MessageBuffer {

	private final Object[] _params;

	public MessageBuffer(Object... params) {
		_params = params;
	}

	public int[] getParamIntArray(int index) {
		return (int[]) _params[index];
	}
}
