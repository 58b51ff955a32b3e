package com.quatelor.roboticsAPI.geometricModel;

/** Stand-in for the robot API's frame tree helper. */
public final class TreeUtilities {

	/** The nearest common ancestor (with inclusive, a or b itself), or null. */
	public static AbstractFrame findCommonRoot(AbstractFrame a, AbstractFrame b, boolean inclusive) {
		for (AbstractFrame i = inclusive ? a : a._parent; i != null; i = i._parent) {
			for (AbstractFrame j = inclusive ? b : b._parent; j != null; j = j._parent) {
				if (i == j) {
					return i;
				}
			}
		}
		return null;
	}
}
