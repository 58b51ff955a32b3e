/*
 * Drives SmartServoLINMapper and its data source against a controller that records each service
 * request, and checks the text of those requests. Each test gets new frames, a new robot and a
 * freshly mapped motion from map(); the motion's destination is the table frame, and _goal lies
 * under the table. send() sends _goal and returns the newest recorded request. The class runs
 * under a 10 s timeout on a separate thread, so a send stuck on a paused SPR fails the test
 * instead of hanging the run.
 */
package com.quatelor.connectivity.controllerModel.smartServoLIN;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.common.TimeStamp;
import com.quatelor.connectivity.motionModel.smartServoLIN.SmartServoLIN;
import com.quatelor.connectivity.params.smartServo.ServoMotionParameterSet.ReferenceFrameParam;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.LBRE1Redundancy;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.math.Matrix;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixRotation;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixTransformation;
import com.quatelor.roboticsAPI.geometricModel.math.Vector;
import com.quatelor.roboticsAPI.motionModel.MotionInstruction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;

@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SmartServoLINTest {

	/**
	 * A thread-safe list, because one test sends from a second thread while the test thread reads
	 * the list.
	 */
	private final List<SSR> _sent = new CopyOnWriteArrayList<>();
	private final AbstractFrame _world = new AbstractFrame("world");
	private final Robot _robot = new Robot(_world, new SunriseController() {
		@Override
		public void sendAsynchronousSSR(SSR ssr) {
			_sent.add(ssr);
			super.sendAsynchronousSSR(ssr);
		}
	});
	/** Turned 90 degrees about z, 500 mm along x. */
	private final AbstractFrame _table = new AbstractFrame("table", _world, MatrixTransformation.of(
			new Vector(500, 0, 0), MatrixRotation.ofUnchecked(new Matrix(0, -1, 0, 1, 0, 0, 0, 0, 1))));
	/** (10, 20, 30) on the table is (480, 10, 30) in the world. */
	private final AbstractFrame _goal = new AbstractFrame("goal", _table, MatrixTransformation.of(
			new Vector(10, 20, 30), MatrixRotation.ofUnchecked(new Matrix(1, 0, 0, 0, 1, 0, 0, 0, 1))));
	/**
	 * Because the destination is the table frame, the interpolator is expected to start "at
	 * table".
	 */
	private final SmartServoLIN _motion = new SmartServoLIN(_table);

	private SmartServoLINDataSource _runtime;
	private SPRRuntime _spr;

	@BeforeEach
	void map() {
		// _runtime and _spr point at this mapping's data source and SPR runtime, whose state the
		// tests set directly.
		new SmartServoLINMapper().map(new SunriseMappingToken(new MotionInstruction(_robot, _motion)));
		_runtime = (SmartServoLINDataSource) _motion.getRuntime();
		_spr = _runtime.getTheSpr().getRuntime();
	}

	/**
	 * If nothing was sent, get(-1) throws IndexOutOfBoundsException instead of returning text.
	 */
	private String send() {
		_runtime.setDestination(_goal);
		return _sent.get(_sent.size() - 1).toString();
	}

	/**
	 * Every rejection in these tests is expected as IllegalArgumentException.
	 */
	private static void rejects(Executable call) {
		assertThrows(IllegalArgumentException.class, call);
	}

	@Test
	void mapsMotionIntoStartedSPR() {
		assertTrue(new SmartServoLINMapper().getMappingTypes().contains(SmartServoLIN.class));
		// Expected entries, in order: state Running, the device, the traced interpolator seeded at
		// table, the application state and velocity limiter, four port assignments, then three
		// return-value registrations.
		assertTrue(_runtime.getTheSpr().toString().endsWith(" Running\nDevice\nLinOTG traced at table\nApplicationState\n"
				+ "CartVelLimiter\nDevice.cmdIn <- LinOTG.axCmdOut\nLinOTG.commandedJointPosition <- Device.cmdJointPos\n"
				+ "LinOTG.axisQCmdT1mIn <- Device.cmdJointPos\nLinOTG.cartNullSpace <- Device.cmdAlpha\n"
				+ "LinOTG.axCmdOut -> double[]\nLinOTG.otgState -> SerializableInteger\n"
				+ "LinOTG.remainingTime -> SerializableInteger"));
	}

	@Test
	void sendsGoalRelativeToCommonRootAndRejectsBadGoals() {
		// The three rejected goals are null, a velocity of two values instead of three, and a root
		// frame with no common root with the world.
		rejects(() -> _runtime.setDestination(null));
		rejects(() -> _runtime.setDestination(_goal, new double[2]));
		rejects(() -> _runtime.setDestination(new AbstractFrame("apart")));
		// Three rejected calls come first, yet the first request sent carries TargetId 4, so the
		// id is expected to advance on every call. The pose is _goal seen from the world: the
		// table's rotation rows (0,-1,0), (1,0,0), (0,0,1), with the translation (480, 10, 30) as
		// the fourth column, flattened row by row.
		final long stamp = _runtime.setDestination(_goal, new double[] { 1, 2, 3 });
		assertEquals("[" + _spr.getId() + ", LinOTG, SetParameter, cartPoseFrmTgt, "
				+ "[0.0, -1.0, 0.0, 480.0, 1.0, 0.0, 0.0, 10.0, 0.0, 0.0, 1.0, 30.0], TargetId, 4, "
				+ "cartVelTgt, [1.0, 2.0, 3.0], deactivateVelocityControl, 1]", _sent.get(0).toString());
		// The returned stamp must equal the answer's seconds and nanoseconds converted to
		// milliseconds.
		assertEquals(TimeStamp.toMillis(_sent.get(0).getResponseMessage().getParamIntArray(0)), stamp);
		// Without a velocity argument zeros are sent, and the next goal takes TargetId 5.
		assertTrue(send().contains(", TargetId, 5, cartVelTgt, [0.0, 0.0, 0.0], "));
	}

	@Test
	void sendsGoalRelativeToReferenceFrame() {
		_motion.getParams().add(new ReferenceFrameParam(_table));
		// With the table as reference frame, the pose is _goal relative to the table: identity
		// rotation and (10, 20, 30).
		assertTrue(send().contains("[1.0, 0.0, 0.0, 10.0, 0.0, 1.0, 0.0, 20.0, 0.0, 0.0, 1.0, 30.0]"));
		// A frame with no static path to the reference frame is still rejected.
		rejects(() -> _runtime.setDestination(new AbstractFrame("apart")));
	}

	@Test
	void sendsElbowOfGoal() {
		_goal.getRedundancyInformation().put(_robot, new LBRE1Redundancy(0.5));
		// The elbow value stored for this robot on the goal frame is sent as cartNullSpaceTgt.
		assertTrue(send().contains(", cartNullSpaceTgt, 0.5, "));
	}

	@Test
	void sendsLimitsWithEveryLaterGoalAndRejectsBadOnes() {
		// Translation and orientation limits need three values; a zero among them is rejected, as
		// is a null-space limit of 0.
		rejects(() -> _runtime.setMaxTranslationVelocity(new double[] { 1, 1 }));
		rejects(() -> _runtime.setMaxOrientationVelocity(new double[] { 1, 1, 0 }));
		rejects(() -> _runtime.setMaxNullSpaceVelocity(0));
		_runtime.setMaxTranslationVelocity(new double[] { 1, 2, 3 });
		_runtime.setMaxOrientationVelocity(new double[] { 4, 5, 6 });
		_runtime.setMaxNullSpaceVelocity(7);
		final String limits = ", MaxTransVel, [1.0, 2.0, 3.0], MaxOriVel, [4.0, 5.0, 6.0], MaxNullSpaceVel, 7.0, ";
		assertTrue(send().contains(limits));
		// A second send carries the same limits, so they persist rather than going out once.
		assertTrue(send().contains(limits));
	}

	@Test
	void sendsVelocityPlanningAsDeactivateFlag() {
		_runtime.activateVelocityPlanning(true);
		// The flag is inverted: planning on sends deactivateVelocityControl 0, planning off sends
		// 1, always as the last parameter.
		assertTrue(send().endsWith(", deactivateVelocityControl, 0]"));
		_runtime.activateVelocityPlanning(false);
		assertTrue(send().endsWith(", deactivateVelocityControl, 1]"));
	}

	@Test
	void sendsMinimumSynchronizationTime() {
		_runtime.setMinimumTrajectoryExecutionTime(0.5);
		assertTrue(send().contains(", MinimumSynchronizationTime, 0.5, "));
	}

	@Test
	void sendsNothingBeforeStartOrOnceMaintaining() {
		// Created is before Running, so setDestination returns -1. Once Maintaining, a send also
		// goes out empty, and the empty list covers both cases.
		_spr.setState(SPRState.Created);
		assertEquals(-1, _runtime.setDestination(_goal));
		_spr.setState(SPRState.Maintaining);
		_runtime.setDestination(_goal);
		assertTrue(_sent.isEmpty());
	}

	@Test
	void waitsWhilePausedUnlessTurnedOff() throws InterruptedException {
		_spr.setState(SPRState.Paused);
		final Thread sender = new Thread(() -> _runtime.setDestination(_goal));
		sender.start();
		// After 200 ms the paused sender is still blocked and has sent nothing.
		sender.join(200);
		assertTrue(_sent.isEmpty());
		// Leaving Paused releases the sender, and exactly one request follows.
		_spr.setState(SPRState.Running);
		sender.join();
		assertEquals(1, _sent.size());
		_spr.setState(SPRState.Paused);
		// With waiting turned off, a send during a pause goes out at once on this thread.
		_runtime.activatewaitForPauseDuringSetDestination(false);
		_runtime.setDestination(_goal);
		assertEquals(2, _sent.size());
	}

	@Test
	void reportsDestinationTargetTimeStampAndVelocity() {
		_runtime.setDestination(_goal, new double[] { 1, 2, 3 });
		// After one goal the runtime reports target id 1 and appends the target velocity it sent.
		assertEquals("currentCartesianDestination  goal\ntargetId  1\ntimeStamp  "
				+ _runtime.getTimeStampOfSetRealtimeDestination() + "\ncurrentTargetVelocity  [1.0, 2.0, 3.0]",
				_runtime.toString());
	}
}
