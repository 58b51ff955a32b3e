package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

/** Stand-in for the controller's integer value holder. */
public class SerializableInteger {

	private Integer _value;

	public Integer getValue() {
		return _value;
	}

	public void setValue(int value) {
		_value = value;
	}
}
