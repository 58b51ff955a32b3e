package com.quatelor.roboticsAPI.geometricModel.math;

/** Stand-in for the robot API's rotation given as a matrix. */
public class MatrixRotation {

	private final Matrix _matrix;

	private MatrixRotation(Matrix matrix) {
		_matrix = matrix;
	}

	public static MatrixRotation ofUnchecked(Matrix matrix) {
		return new MatrixRotation(matrix);
	}

	public Matrix getMatrix() {
		return _matrix;
	}
}
