/*
 * Static helpers for rounding, screen units, duration and date-text formatting, and error logging.
 */
package com.velvitix.miniTown.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.main.papaya.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CommonUtils {
	
	public static int ceilPowerOfTwo(float number) {
		// Rounds up to a power of two through log base 2: 5 gives about 2.32, ceiling 3, result 8.
		return (int) Math.pow(2, Math.ceil(Math.log(number) / Math.log(2)));
	}
	
	public static int randomInt(int limit) {
		// Result is 1 to limit, or 0 only when Math.random returns exactly 0.
		return (int) Math.ceil(Math.random() * limit);
	}

	public static int scaleByTime(int xTime, int yTime, int xCash) {
		// Scales xCash by started hours: xTime 5400 counts as 2 hours and yTime 10800 as 3, so 100
		// becomes 100 / 2 * 3 = 150.
		return (int) (xCash / Math.ceil((float) xTime / 3600.0f) * Math
				.ceil((float) yTime / 3600.0f));
	}
	
	public static int dpToPx(Context context, int dp){
	    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	    // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5
	    // px.
	    return (int)((dp * displayMetrics.density) + 0.5f);
	}

	/**
	 * Shows at most two units: 3725 seconds gives only hours and minutes (1 and 2), 65 gives 1
	 * minute 5 seconds, and 0 gives 0 seconds.
	 */
	public static String formatDuration(int duration, Context context) {
		int hour = duration / 3600;
		int minute = duration % 3600 / 60;
		int second = duration % 3600 % 60;
		String result = "";
		if (hour > 0) {
			if (minute > 0) {
				result = result + hour + " "
						+ context.getResources().getString(R.string.hour) + " "
						+ minute + " "
						+ context.getResources().getString(R.string.minute);
			} else {
				result = result + hour + " "
						+ context.getResources().getString(R.string.hour);
			}
		} else {
			if (minute > 0) {
				if (second > 0) {
					result = result + minute + " "
							+ context.getResources().getString(R.string.minute)
							+ " " + second + " "
							+ context.getResources().getString(R.string.second);
				} else {
					result = result + minute + " "
							+ context.getResources().getString(R.string.minute);
				}
			} else {
				result = result + second + " "
						+ context.getResources().getString(R.string.second);
			}
		}
		return result;
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	
	public static Calendar getOffsetCalendar(APP app) {
		Calendar calendar = Calendar.getInstance();
		// setTimeInMillis takes milliseconds, so the server offset is subtracted as milliseconds
		// from the current time.
		calendar.setTimeInMillis((Calendar.getInstance().getTimeInMillis() - app.getServerTimeOffset()));
		return calendar;
	}
	
	public static Date parseDateTime(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// On a parse failure the trace is printed and null is returned; no broadcast goes out
			// since app is null.
			date = format.parse(str);
		} catch (Exception ex) {
			handleError(ex, null);
		}
		return date;
	}

	public static void handleError(Exception ex, APP app) {
		ex.printStackTrace();
		if (app != null)
			app.sendStatusBroadcast(ErrorCode.UNKNOWN_ERROR);
	}
	
	public static float truncateOneDecimal(float num) {
		// Floors toward negative infinity: 3.79 gives 3.7, and -3.71 gives -3.8.
		return (float)(Math.floor(num * Math.pow(10, 1)) / Math.pow(10, 1));
	}

	public static String toDateOnly(String datetime) {
		String result = "";
		Date date;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = format.parse(datetime);
			// Any parse failure leaves the empty string as the result.
			result = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
		} catch (Exception ex) {
		}
		return result;
	}


}
