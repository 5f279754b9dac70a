/*
 * Assembles an event from the caller's arguments plus session, device and app details, then
 * reports it asynchronously on the shared thread pool. Any exception while these values are
 * collected drops the event.
 */
package com.bp.analytics;

import com.bp.BpApplication;
import com.bp.util.DeviceUtils;
import com.bp.util.Logger;
import com.bp.util.SequenceHolder;
import com.bp.util.SharedPrefsUtils;
import com.bp.util.ThreadPools;
import com.bp.util.TimeUtils;

public class EventTracker
{

	public static void trackEvent(String category, String action, String label, long value)
	{
		try
		{
			EventRecord event = new EventRecord();
			event.setSid(SharedPrefsUtils.getString(BpApplication.getAppContext(), "sid", "sid-none"));
			// Uses the current value of the shared counter, then advances it.
			event.setIndex(SequenceHolder.sequence++);

			event.setCategory(category);
			event.setAction(action);
			event.setLabel(label);
			event.setValue(value);

			event.setAid(DeviceUtils.getSecureAndroidId());
			event.setGid(DeviceUtils.getAdId(BpApplication.getAppContext()));
			event.setPkgName(DeviceUtils.getPackageName(BpApplication.getAppContext()));
			event.setAppVersion(buildVersionString());
			event.setCreateTime(TimeUtils.formatNow());
			// The install time falls back to "0" when none is stored.
			event.setInstallTime(SharedPrefsUtils.getString(BpApplication.getAppContext(),"First_start_time","0"));
			Logger.debug("[event-tracker] step :" + event.toString());
			EventReporter reporter = new EventReporter(event);
			reporter.executeOnExecutor(ThreadPools.getThreadPoolExecutor());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Combines the version name and code. For example, name 2.1 and code 7 give "V2.1.7". Returns
	 * an empty string if either lookup throws.
	 */
	private static String buildVersionString()
	{
		try
		{
			return "V" + DeviceUtils.getVersionName(BpApplication.getAppContext()) + "."
					+ DeviceUtils.getVersionCode(BpApplication.getAppContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}
}
