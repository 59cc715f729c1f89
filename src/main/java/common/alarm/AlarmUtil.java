/*
 * Builds Calendar values for fixed times on the current day, formats them, and schedules a
 * PendingIntent through AlarmManager. randomEveningTime takes its two bounds from calendarAt, and
 * setAlarm accepts any Calendar, such as one those methods return.
 */
package common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AlarmUtil {

	public static String formatTime(Calendar calendar, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		formatter.setLenient(false);
		return formatter.format(calendar.getTime());
	}

	/**
	 * 返回今天19:00到22:59之间的随机时间
	 */
	public static Calendar randomEveningTime() {
		Calendar calendar1 = calendarAt(19, 0, 0);
		Calendar calendar2 = calendarAt(22, 59, 0);
		long ms1 = calendar1.getTimeInMillis();
		long ms2 = calendar2.getTimeInMillis();
		double rate = Math.random();
		// Scales the span between the bounds by a rate in [0, 1). For example, a rate of 0.5 over
		// the 3 h 59 min span lands at about 20:59:30.
		long introMillis = (long) ((ms2 - ms1) * rate);
		long randomMillis = ms1 + introMillis;
		Calendar randomCalendar = Calendar.getInstance();
		randomCalendar.setTimeInMillis(randomMillis);
		return randomCalendar;
	}

	public static Calendar calendarAt(int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		// clear() zeroes every field, milliseconds included, so only today's date and the given
		// hour, minute and second remain set.
		calendar.clear();
		calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
				.get(Calendar.DAY_OF_MONTH), hour, minute, second);
		return calendar;
	}

	public static void setAlarm(Context context, Calendar calendar,
			PendingIntent pendingIntent) {
		AlarmManager alarmManger = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device. A time
		// already in the past fires right away.
		alarmManger.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
	}

}
