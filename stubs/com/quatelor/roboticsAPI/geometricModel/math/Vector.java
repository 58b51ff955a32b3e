package com.quatelor.roboticsAPI.geometricModel.math;

/** Stand-in for the robot API's 3D vector. */
public class Vector {

	final double[] _values;

	public Vector(double x, double y, double z) {
		_values = new double[] { x, y, z };
	}

	Vector add(Vector other) {
		return new Vector(_values[0] + other._values[0], _values[1] + other._values[1], _values[2] + other._values[2]);
	}
}
