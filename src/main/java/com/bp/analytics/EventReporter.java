/*
 * Sends one event to the analytics endpoint off the main thread. An EventReporter wraps an
 * EventRecord. When it runs, doInBackground converts the record with toJson and hands it to the
 * static postEvent, which makes a blocking HTTP POST and only logs the outcome. Failures of any
 * kind are printed and swallowed, so the caller learns nothing about delivery.
 */
package com.bp.analytics;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class EventReporter extends AsyncTask<Void, Void, Boolean>
{
	private EventRecord event;

	public EventReporter(EventRecord event)
	{
		this.event = event;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{

		// A null event is skipped without any network call.
		if (event != null)
		{
			try
			{
				postEvent(event.toJson());
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Posts the JSON as a UTF-8 body with five-second connect and read timeouts, then logs the
	 * response code and the response body. It blocks on the network, so it belongs on a background
	 * thread such as the one doInBackground runs on.
	 */
	public static void postEvent(JSONObject data)
	{
		HttpURLConnection urlConnection = null;
		try
		{
			URL url = new URL("https://events.example/v1/report/event");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setConnectTimeout(5 * 1000);
			urlConnection.setReadTimeout(5 * 1000);
			urlConnection.setRequestProperty("Content-Type", "application/json");
			// Only on API levels below ICE_CREAM_SANDWICH_MR1 does the request ask for the
			// connection to be closed instead of kept alive.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			{
				urlConnection.setRequestProperty("Connection", "Close");
			}
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);

			OutputStream out = urlConnection.getOutputStream();

			BufferedWriter bWrt = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
			String content = "";
			// A null argument posts an empty body.
			content = data == null ? "" : data.toString(); // 构建body数据
			bWrt.write(content);
			bWrt.flush();
			bWrt.close();

			// get response code
			int res = urlConnection.getResponseCode();
			Log.d("http", "http response_code = " + res + " --> url: https://events.example/v1/report/event");
			// read response body
			InputStream in = urlConnection.getInputStream();
			// getInputStream throws for HTTP error statuses. For those, only the response code is
			// logged, and the exception is printed by the catch below.
			String result = readStream(in);
			Log.i("http", "http result = " + result);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Releases the connection and its streams whether the post succeeded or not.
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}
		return;
	}

	/**
	 * Reads the stream to the end with the platform default charset and joins the lines with no
	 * separator, so a body of two lines "a" and "b" comes back as "ab". The stream is not closed
	 * here.
	 */
	public static String readStream(InputStream is) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder builder = new StringBuilder();
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				builder.append(line);
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		return builder.toString();
	}

}
