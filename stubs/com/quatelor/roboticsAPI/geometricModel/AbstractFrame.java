package com.quatelor.roboticsAPI.geometricModel;

import com.quatelor.roboticsAPI.deviceModel.LBRE1Redundancy;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.math.Matrix;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixRotation;
import com.quatelor.roboticsAPI.geometricModel.math.MatrixTransformation;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.geometricModel.math.Vector;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a frame of the robot API's frame tree; every transformation here is static. */
public class AbstractFrame {

	private final String _name;
	final AbstractFrame _parent;
	private final Transformation _fromParent;
	private final Map<Robot, LBRE1Redundancy> _redundancyInformation = new HashMap<>();

	/** A root frame. */
	public AbstractFrame(String name) {
		this(name, null, MatrixTransformation.of(new Vector(0, 0, 0), MatrixRotation.ofUnchecked(new Matrix(1, 0, 0, 0, 1, 0, 0, 0, 1))));
	}

	public AbstractFrame(String name, AbstractFrame parent, Transformation fromParent) {
		_name = name;
		_parent = parent;
		_fromParent = fromParent;
	}

	private Transformation fromRoot() {
		return _parent == null ? _fromParent : _parent.fromRoot().compose(_fromParent);
	}

	public boolean hasStaticPathTo(AbstractFrame other) {
		return TreeUtilities.findCommonRoot(this, other, true) != null;
	}

	/** The pose of other relative to this frame. */
	public Transformation staticTransformationTo(AbstractFrame other) {
		return fromRoot().invert().compose(other.fromRoot());
	}

	public Map<Robot, LBRE1Redundancy> getRedundancyInformation() {
		return _redundancyInformation;
	}

	public LBRE1Redundancy getRedundancyInformationForDevice(Robot robot) {
		return _redundancyInformation.get(robot);
	}

	@Override
	public String toString() {
		return _name;
	}
}
