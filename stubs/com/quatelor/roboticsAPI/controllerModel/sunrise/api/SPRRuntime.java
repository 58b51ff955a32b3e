package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/** Stand-in for the runtime of a realtime program: its id and state. */
public class SPRRuntime {

	private final int _id;
	private volatile SPRState _state = SPRState.Created;

	public SPRRuntime(int id) {
		_id = id;
	}

	public int getId() {
		return _id;
	}

	public SPRState getState() {
		return _state;
	}

	public void setState(SPRState state) {
		_state = state;
	}

	/** No controller to ask here: only lets other threads run. */
	public void update() {
		Thread.yield();
	}
}
