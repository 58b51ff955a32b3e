package com.quatelor.roboticsAPI.geometricModel.math;

/** Stand-in for the robot API's transformation in matrix form. */
public class MatrixTransformation extends Transformation {

	private MatrixTransformation(Vector translation, MatrixRotation rotation) {
		super(translation, rotation);
	}

	public static MatrixTransformation of(Vector translation, MatrixRotation rotation) {
		return new MatrixTransformation(translation, rotation);
	}

	/** The rotation's rows, each followed by its translation component. */
	public double[] toRowFirstArray() {
		final double[] array = new double[12];
		for (int i = 0; i < 12; i++) {
			array[i] = i % 4 == 3 ? getTranslation()._values[i / 4] : getRotation().getMatrix()._rowFirst[i / 4 * 3 + i % 4];
		}
		return array;
	}
}
