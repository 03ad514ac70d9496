/*
 * Turns a Unix millisecond time into GPS time fields: total seconds, the second within the week, a
 * week number kept below 1024, and weekRound counting how many 1024-week blocks have passed. The
 * constructor and setTime compute these public fields with the same arithmetic. The getters and
 * toString return them unchanged whatever the mode value.
 */
package com.alrino.blinklibrary.api;

import java.util.Locale;

/**
 * @brief 简单表达GPS时间：GPS总秒数、GPS总周数 + GPS周内秒
 */
public class GpsWeekTime
{
    public final int  mode;
    public long totalSeconds;
    public int weekSecond;
    public int weekNumber;
    public int  weekRound;
    /**
     * Mode 1 fills the fields through setTime; any other mode runs the same steps inline.
     */
    public GpsWeekTime(long time, int mode)
    {
        this.mode = mode;
        switch (this.mode)
        {
            case 1:
                setTime(time);
                break;
            default:
                // Example: a totalSeconds of 1024*604800 + 90000 gives weekSecond 90000 and a raw
                // week of 1024, which becomes weekRound 1 and weekNumber 0.
                totalSeconds = time / 1000 - 315964800 + 18;
                weekSecond = (int) (totalSeconds % 604800);
                weekNumber = (int) (totalSeconds / 604800);
                weekRound = weekNumber / 1024;
                weekNumber = weekNumber % 1024;
                break;
        }
    }

    public int getWeekNumber()
    {
        switch (mode)
        {
            case 1:
                return weekNumber;
            default:
                return weekNumber;
        }
    }
    public int getWeekRound()
    {
        switch (mode)
        {
            case 1:
                return weekRound;
            default:
                return weekRound;
        }
    }

    public long getTotalSeconds()
    {
        switch (mode)
        {
            case 1:
                return totalSeconds;
            default:
                return totalSeconds;
        }
    }

    public int getWeekSecond()
    {
        switch (mode)
        {
            case 1:
                return weekSecond;
            default:
                return weekSecond;
        }
    }

    public int getDayStartSecond()
    {
        int daySecond=0;
        switch (mode)
        {
            case 1:
                // Integer division counts the whole days elapsed in the week. For example,
                // weekSecond 90000 gives 1 day, so the method returns 86400, the week second at
                // which the current day began.
                daySecond = (int)(weekSecond / 86400);
                break;
            default:
                daySecond = (int)(weekSecond / 86400);
                break;
        }
        return daySecond*86400;
    }

    // Unix毫秒转换为GPS秒（GPS纪元偏移315964800秒，加18闰秒）
    public final void setTime(long time)
    {
        // Being final, setTime cannot be overridden, so the constructor's call never runs subclass
        // code on a half-built object.
        switch (mode)
        {
            case 1:
                // time/1000 truncates toward zero and drops the milliseconds. A time before the
                // offset point gives a negative totalSeconds, and Java's % then yields a negative
                // weekSecond.
                totalSeconds = time / 1000 - 315964800 + 18;
                weekSecond = (int) (totalSeconds % 604800);
                weekNumber = (int) (totalSeconds / 604800);
                weekRound = weekNumber / 1024;
                weekNumber = weekNumber % 1024;
                break;

            default:
                totalSeconds = time / 1000 - 315964800 + 18;
                weekSecond = (int) (totalSeconds % 604800);
                weekNumber = (int) (totalSeconds / 604800);
                weekRound = weekNumber / 1024;
                weekNumber = weekNumber % 1024;
        }
    }

    @Override
    public String toString()
    {
        switch (mode)
        {
            case 1:
                // A fixed English locale keeps the digits the same whatever the device's locale.
                return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", weekRound, weekNumber, weekSecond);
            default:
                return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", weekRound, weekNumber, weekSecond);
        }
    }
}
