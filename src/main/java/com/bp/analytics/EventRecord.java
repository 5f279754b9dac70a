/*
 * Holds one analytics event as mutable fields and renders it as JSON. EventTracker fills each
 * field through the setters, and EventReporter sends the object returned by toJson. toString
 * yields that same JSON text, so logging an event shows exactly what is posted.
 */
package com.bp.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord
{
	/**
	 * Position of the event in the process-wide sequence taken from SequenceHolder.
	 */
	private int index;
	private String sid;
	private String category;
	private String action;
	private String label;
	private long value;

	private int ramTotal;
	private int ramAvailable;

	private String gid;
	private String aid;

	private String createTime;// 产生时间

	private String appVersion;
	private String pkgName;
	private String installTime;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * Builds a new JSONObject on each call, with one key per field under the field's own name.
	 * String fields that are still null drop out, because JSONObject.put with a null value removes
	 * the key. A JSONException is printed, and the object built so far is returned.
	 */
	public JSONObject toJson() {
		JSONObject jb = new JSONObject();
		try
		{
			jb.put("sid", sid);
			jb.put("index", index);
			jb.put("category", category);
			jb.put("action", action);
			jb.put("label", label);
			jb.put("value", value);

			jb.put("ramTotal", ramTotal);
			jb.put("ramAvailable", ramAvailable);

			jb.put("gid", gid);
			jb.put("aid", aid);

			jb.put("createTime", createTime);

			jb.put("appVersion", appVersion);
			jb.put("pkgName", pkgName);
			jb.put("installTime", installTime);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jb;
	}
}
