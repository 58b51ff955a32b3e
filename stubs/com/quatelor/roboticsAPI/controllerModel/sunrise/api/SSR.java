package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Stand-in for a service request (SSR): its parameters and answer. */
public class SSR {

	private final List<Object> _params = new ArrayList<>();
	private final CountDownLatch _answered = new CountDownLatch(1);
	private MessageBuffer _response;

	public SSR(Object... params) {
		_params.addAll(Arrays.asList(params));
	}

	public void addParam(Object param) {
		_params.add(param);
	}

	public void await() {
		try {
			_answered.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void setResponseMessage(MessageBuffer response) {
		_response = response;
		_answered.countDown();
	}

	public MessageBuffer getResponseMessage() {
		return _response;
	}

	@Override
	public String toString() {
		return Arrays.deepToString(_params.toArray());
	}
}
