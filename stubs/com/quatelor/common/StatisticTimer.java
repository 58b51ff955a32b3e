package com.quatelor.common;

/** Stand-in for the host's statistic timer: counts the time steps and sums their time. */
public class StatisticTimer {

	private long _count;
	private long _totalNanos;

	public OneTimeStep newTimeStep() {
		return new OneTimeStep();
	}

	public class OneTimeStep {

		private final long _start = System.nanoTime();

		public void end() {
			_count++;
			_totalNanos += System.nanoTime() - _start;
		}
	}
}
