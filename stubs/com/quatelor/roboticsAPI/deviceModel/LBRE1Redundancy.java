package com.quatelor.roboticsAPI.deviceModel;

/** Stand-in for an arm's redundancy information: the elbow angle E1. */
public class LBRE1Redundancy {

	private final double _e1;

	public LBRE1Redundancy(double e1) {
		_e1 = e1;
	}

	public double getE1() {
		return _e1;
	}
}
