package com.quatelor.connectivity.params.smartServo;

import com.quatelor.common.params.ParameterSet;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * The parameters of a servo motion.
 */
public class ServoMotionParameterSet extends ParameterSet {

	/** Goals are sent relative to this frame instead of the robot's base. */
	public static class ReferenceFrameParam {

		/**
		 * With the table as reference, the test's goal is sent as its own (10, 20, 30) with
		 * identity rotation.
		 */
		private final AbstractFrame _frame;

		public ReferenceFrameParam(AbstractFrame frame) {
			_frame = frame;
		}

		public AbstractFrame getFrame() {
			return _frame;
		}
	}
}
