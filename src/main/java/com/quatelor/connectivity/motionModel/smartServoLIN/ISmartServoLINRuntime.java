/*
 * The calls on a mapped SmartServoLIN motion: send a Cartesian goal, with or without a target
 * velocity, getting a time stamp back, and set velocity planning and limits for later goals.
 */
package com.quatelor.connectivity.motionModel.smartServoLIN;

import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * What the application calls on a mapped SmartServoLIN motion.
 */
public interface ISmartServoLINRuntime {

	long setDestination(AbstractFrame currCartesianDestination, double[] targetVel);

	long setDestination(AbstractFrame currentDestination);

	void activateVelocityPlanning(boolean activateVelocityPlanning);

	void setMaxTranslationVelocity(double[] value);

	void setMaxOrientationVelocity(double[] value);

	void setMaxNullSpaceVelocity(double value);
}
