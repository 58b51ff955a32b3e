package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

/** Stand-in for the controller API's request factory. */
public final class SSRFactory {

	public static SSR createCompoundRequest(int sprId, String module, String command, Object[] params) {
		final SSR ssr = new SSR(sprId, module, command);
		for (Object param : params) {
			ssr.addParam(param);
		}
		return ssr;
	}
}
