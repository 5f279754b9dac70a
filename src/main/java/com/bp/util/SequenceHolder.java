/*
 * Shared counter whose value EventTracker uses and then increments as each event's index.
 */
package com.bp.util;

public class SequenceHolder
{
	public static volatile int sequence = 0;
}
