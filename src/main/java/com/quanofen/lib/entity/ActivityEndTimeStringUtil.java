/*
 * Turns the gap between two millisecond timestamps into one localized phrase for the largest
 * nonzero unit. The units are checked in the order years, 30-day months, days, hours, minutes and
 * seconds. Each phrase comes from a string resource whose {0} placeholder getContextString fills
 * with the count, read through GridyApplication's app context.
 */
package com.quanofen.lib.entity;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

import java.util.Date;

public class ActivityEndTimeStringUtil {


    /**
     * Reads the resource text through the application context, so that context must be available.
     * Only the literal {0} token is replaced, with the count written in decimal.
     */
    private static String getContextString(Integer res,long time)
    {
        return GridyApplication.getAppContext().getString(res).replace("{0}",String.valueOf(time));
    }

    public static String getShowTime(long starttime,long endtime)
    {
        String texttime = "";
       // If either timestamp is zero or negative, nothing is computed and the empty string is
       // returned.
       if(starttime > 0 && endtime > 0)
       {
           Date start = new Date(starttime);
           Date end = new Date(endtime);
           long timeMillis = start.getTime();

           long l = end.getTime() - timeMillis;
           // Integer division picks the unit. A 400-day gap gives L_y = 1 and the year phrase; 45
           // days gives L_y = 0, then L_m = 1; 90 minutes falls through to L_h = 1. If end is not
           // after start, every count is zero or below, and the _end resource is used with 0.
           long L_y = (l/(24L * 3600 * 1000 * 365));
           if (L_y > 0)
           {
               texttime = getContextString(R.string.txt_ui_activity_yyyy,L_y);
           }
           else
           {
               long L_m = (l/(24L * 3600 * 1000 * 30));

               if (L_m > 0)
               {
                   texttime = getContextString(R.string.txt_ui_activity_mm,L_m);
               }
               else
               {
                   long L_d = (l / (24 * 3600 * 1000));
                   if (L_d > 0)
                   {
                       texttime = getContextString(R.string.txt_ui_activity_dd,L_d);
                   }
                   else
                   {
                       long _L_h =  (l / (3600 * 1000));
                       // Each branch is reached only when the larger counts are zero, so the
                       // subtracted terms are zero here and in the minute and second steps.
                       long L_h =L_h = _L_h - (L_d * 24);
                       if (L_h > 0)
                       {
                           texttime = getContextString(R.string.txt_ui_activity_hh,L_h);
                       }
                       else
                       {
                           long _L_min = (l / (1 * 60 * 1000));
                           long L_min = _L_min - (L_d * 24 * 60) - (L_h * 60);

                           if (L_min > 0)
                           {
                               texttime = getContextString(R.string.txt_ui_activity_min,L_min);
                           }
                           else
                           {
                               long L_ss = (l / 1000) - (L_d * 24 * 60 * 60) - (L_h * 60 * 60) - (L_min * 60);

                               if (L_ss > 0)
                               {
                                   texttime = getContextString(R.string.txt_ui_activity_ss,L_ss);
                               }
                               else
                               {
                                   texttime = getContextString(R.string.txt_ui_activity_end,0);
                               }
                           }
                       }
                   }
               }
           }

       }



        return texttime;
    }

}
