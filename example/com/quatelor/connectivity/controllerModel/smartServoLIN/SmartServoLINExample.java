/*
 * Runs a SmartServoLIN motion from a plain main method. It builds a world frame and a robot, maps
 * the motion through SmartServoLINMapper, sends one Cartesian goal per program argument through
 * the motion's runtime, and prints the results. getRuntime gives null until a mapper has set the
 * runtime, so map must run before either cast or send below.
 */
package com.quatelor.connectivity.controllerModel.smartServoLIN;

import com.quatelor.connectivity.controllerModel.sunrise.smartServo.ServoDataSource;
import com.quatelor.connectivity.motionModel.smartServoLIN.SmartServoLIN;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.math.Matrix;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixRotation;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixTransformation;
import com.quatelor.roboticsAPI.geometricModel.math.Vector;
import com.quatelor.roboticsAPI.motionModel.MotionInstruction;

/**
 * The start: plays the host that loads this code. Maps a SmartServoLIN motion on a robot of the
 * stand-in controller, then sends each argument "x,y,z" (millimetres in the world) as a goal.
 */
public final class SmartServoLINExample {

	public static void main(String[] args) {
		final AbstractFrame world = new AbstractFrame("world");
		final Robot robot = new Robot(world, new SunriseController());
		// The motion's destination, 500 mm along x and 400 mm up with no rotation, is what
		// SmartServoLINOTGModule.configure copies into the interpolator as its last goal.
		final SmartServoLIN motion = new SmartServoLIN(frame(world, "500,0,400"));
		final SmartServoLINMapper mapper = new SmartServoLINMapper();
		// Fails with a clear message here rather than later, with a null runtime, if the mapper
		// does not declare this motion type.
		if (!mapper.getMappingTypes().contains(SmartServoLIN.class)) {
			throw new IllegalStateException("No mapper for SmartServoLIN");
		}
		// The token wraps robot and motion as one instruction, and the lines below rely on the
		// runtime being set once this returns.
		mapper.map(new SunriseMappingToken(new MotionInstruction(robot, motion)));
		// The same runtime object is also a ServoDataSource, so this cast reaches the mapped SPR
		// for printing.
		System.out.println(((ServoDataSource) motion.getRuntime()).getTheSpr());
		for (String goal : args) {
			// Prints the long that setDestination returns; the test expects it to be the answer's
			// time stamp in milliseconds, or -1 before the SPR runs.
			System.out.println(goal + " -> " + motion.getRuntime().setDestination(frame(world, goal)));
		}
		System.out.println(motion.getRuntime());
	}

	/**
	 * For example, "100,0,50" gives a child of world named "100,0,50", 100 mm along x and 50 mm
	 * up, with identity rotation. Fewer than three comma-separated parts throw
	 * ArrayIndexOutOfBoundsException, parts past the third are ignored, and a part that is not a
	 * number throws NumberFormatException.
	 */
	private static AbstractFrame frame(AbstractFrame world, String xyz) {
		final String[] mm = xyz.split(",");
		return new AbstractFrame(xyz, world, MatrixTransformation.of(
				new Vector(Double.parseDouble(mm[0]), Double.parseDouble(mm[1]), Double.parseDouble(mm[2])),
				MatrixRotation.ofUnchecked(new Matrix(1, 0, 0, 0, 1, 0, 0, 0, 1))));
	}
}
