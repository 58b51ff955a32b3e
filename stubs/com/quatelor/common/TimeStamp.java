package com.quatelor.common;

/** Stand-in for the host's time stamp helper. */
public final class TimeStamp {

	/** Converts {seconds, nanoseconds} to milliseconds. */
	public static long toMillis(int[] secondsAndNanos) {
		return secondsAndNanos[0] * 1000L + secondsAndNanos[1] / 1_000_000;
	}
}
