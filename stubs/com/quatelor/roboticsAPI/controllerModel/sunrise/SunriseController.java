package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.MessageBuffer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;

import java.time.Instant;

/** Stand-in for the robot controller: prints each service request and answers it with the current time. */
public class SunriseController {

	public void sendAsynchronousSSR(SSR ssr) {
		System.out.println("SSR " + ssr);
		final Instant now = Instant.now();
		ssr.setResponseMessage(new MessageBuffer(new int[] { (int) now.getEpochSecond(), now.getNano() }));
	}
}
