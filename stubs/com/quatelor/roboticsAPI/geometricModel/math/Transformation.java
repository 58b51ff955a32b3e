package com.quatelor.roboticsAPI.geometricModel.math;

/** Stand-in for the robot API's rigid transformation: a rotation, then a translation. */
public class Transformation {

	private final Vector _translation;
	private final MatrixRotation _rotation;

	Transformation(Vector translation, MatrixRotation rotation) {
		_translation = translation;
		_rotation = rotation;
	}

	public MatrixRotation getRotation() {
		return _rotation;
	}

	public Vector getTranslation() {
		return _translation;
	}

	/** This transformation followed by other, given in this one's frame. */
	public Transformation compose(Transformation other) {
		final Matrix r = _rotation.getMatrix();
		return new Transformation(r.multiply(other._translation).add(_translation),
				MatrixRotation.ofUnchecked(r.multiply(other._rotation.getMatrix())));
	}

	public Transformation invert() {
		final double[] m = _rotation.getMatrix()._rowFirst;
		final Matrix inverse = new Matrix(m[0], m[3], m[6], m[1], m[4], m[7], m[2], m[5], m[8]);
		final double[] t = inverse.multiply(_translation)._values;
		return new Transformation(new Vector(-t[0], -t[1], -t[2]), MatrixRotation.ofUnchecked(inverse));
	}
}
