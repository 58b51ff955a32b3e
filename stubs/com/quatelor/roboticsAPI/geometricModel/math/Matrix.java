package com.quatelor.roboticsAPI.geometricModel.math;

/** Stand-in for the robot API's 3x3 matrix. */
public class Matrix {

	final double[] _rowFirst;

	public Matrix(double... rowFirst) {
		_rowFirst = rowFirst;
	}

	Matrix multiply(Matrix other) {
		final double[] product = new double[9];
		for (int i = 0; i < 27; i++) {
			product[i / 3] += _rowFirst[i / 9 * 3 + i % 3] * other._rowFirst[i % 3 * 3 + i / 3 % 3];
		}
		return new Matrix(product);
	}

	Vector multiply(Vector v) {
		final double[] product = new double[3];
		for (int i = 0; i < 9; i++) {
			product[i / 3] += _rowFirst[i] * v._values[i % 3];
		}
		return new Vector(product[0], product[1], product[2]);
	}
}
