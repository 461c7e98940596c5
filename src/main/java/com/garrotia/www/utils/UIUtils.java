/*
 * Static UI helpers. Thread checks compare the current thread id with the one BaseApp records, and
 * off-thread work is posted to BaseApp's handler. The formatters turn distances and epoch
 * milliseconds into display strings in the device's default zone and locale. The remaining helpers
 * cover day-level date checks, a drawn X background and an hour-to-index mapping.
 */
package com.garrotia.www.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;

import io.rong.imkit.RongContext;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UIUtils {

    public static Handler getMainHandler() {
        return BaseApp.getHandler();
    }

    /**
     * Examples: 12345 gives 12km (integer division), 10000 gives 10.0km and 1098 gives 1.1km. 1000
     * falls to the metre branch as 1000m, 237 rounds down to 200m, and anything below 10,
     * including 0, shows as 10m.
     */
    public static String formatDistance(int distance) {
        String distanceText;
        if (distance > 10000) {
            distanceText = distance / 1000 + "km";
        } else if (distance > 1000) {
            // 多于1km的定位不是1000的整数倍，那么直接除以1000时是取整，均多以1km来显示。例如，1098，结果显示1km
            // 所以此时应该保留小数
            distanceText = new DecimalFormat("##0.0")
                    .format(distance / 1000.0f) + "km";
        } else if (distance > 100) {
            distanceText = distance / 50 * 50 + "m";// 转换成150m

        } else {
            int residual = distance / 10 * 10;
            if (residual == 0) {
                residual = 10;
            }
            distanceText = residual + "m";
        }
        return distanceText;
    }

    // long类型转成具体时间  yyyy-MM-dd HH:mm:ss
    public static String formatDateTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    public static void setCrossBackground(View view) {

        // Unspecified measure specs make the view report its preferred size; a zero width or
        // height makes createBitmap throw.
        view.measure(0,0);
        Log.d("UIUtils", "drawXMarker: width:"+ view.getMeasuredWidth() + "----height:"+view.getMeasuredHeight() );
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();
        Paint paint = new Paint();//定义一个画笔

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The bitmap is sized once here and is stretched when the view's real bounds differ.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);

        // 设置画笔颜色
        paint.setColor(BaseApp.getContext().getResources().getColor(R.color.blacknine));
        paint.setStrokeWidth(2);// 画笔宽度

        // 设置线的初始位置
        int offsetX = 0;
        int offsetY = 0;

        // Two diagonals, each inset 10 px from the corners, form an X.
        canvas.drawLine(offsetX + 10, offsetY + 10, offsetX + viewWidth - 10, offsetY + viewHeight - 10, paint);// 画线
        canvas.drawLine(offsetX + viewWidth - 10, offsetY + 10, offsetX + 10, offsetY + viewHeight - 10, paint);// 画线
        view.setBackground(drawable);
    }


    /**
     * Runs synchronously on the main thread and asynchronously through the main handler otherwise,
     * so callers cannot assume the work is done on return.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Compares at day precision: today's date is formatted and re-parsed with only its date part,
     * which drops the time of day. The input is tried as yyyy.MM.dd, then again with dashes turned
     * into dots.
     */
    public static boolean isDateNotFuture(String input) {
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String currentDateString = dateFormat.format(currentDate);

        String[] split = currentDateString.split(" ");
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date finishDate = format.parse(input);
            Date currentDateLaze = format.parse(split[0]);
            if (finishDate.getTime() - currentDateLaze.getTime() > 0) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String s = input.replaceAll("-", "\\.");
        try {
            Date finishDate = format.parse(s);
            Date currentDateLaze = format.parse(split[0]);
            if (finishDate.getTime() - currentDateLaze.getTime() > 0) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Input that parses in neither form counts as not in the future.
        return true;
    }

    public static int getMainThreadId() {
        return BaseApp.getMainThreadId();
    }

    /**
     * Zero means no time and gives an empty string. Timestamps later than today fall to the date
     * branch.
     */
    public static String formatChatTime(long time) {
        if (time == 0) {
            return "";
        }
        // Days are counted since the epoch in the local zone, so today and yesterday switch at local
        // midnight, matching HH:mm.
        int time1 = (int) ((time + TimeZone.getDefault().getOffset(time)) / (1000 * 60 * 60 * 24));
        long now = System.currentTimeMillis();
        int currentTime = (int) ((now + TimeZone.getDefault().getOffset(now)) / (1000 * 60 * 60 * 24));
        if (time1 == currentTime) {
            return formatDate(time, "HH:mm");
        }
        if (time1 + 1 == currentTime) {
            return RongContext.getInstance().getBaseContext().getResources().getString(R.string.rc_yesterday_format);
        } else {
            String string = formatDate(time, "yyyy-MM-dd HH:mm");
            String replace = string.replaceAll("-", "\\.");
            // Formats with the time, then keeps only the dotted date part.
            return replace.split(" ")[0];
        }
    }


    /**
     * Process.myTid returns the kernel thread id, so BaseApp's stored id must be of the same kind
     * for the comparison to hold.
     */
    public static boolean isOnMainThread() {
        int tid = android.os.Process.myTid();
        return getMainThreadId() == tid;
    }

    private static String formatDate(long date, String format) {
        return new SimpleDateFormat(format).format(new Date(date));
    }

    /**
     * Hours 9 and 10 give 0 and 1, hours 11 and 12 both give 2, and 13 to 17 give 3 to 7; earlier
     * hours give 11 and later ones 12. For example, 14:30 gives 4. Every hour from 0 to 23 is
     * covered, so the initial -1 is never returned.
     */
    public static int getHourIndex() {
        int index = -1;
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateString = dateFormat.format(currentDate);
        String[] split = currentDateString.split(" ");
        String s = split[1];
        String[] s1 = s.split(":");
        int hour = Integer.parseInt(s1[0]);
        if (hour < 9) {
            index = 11;
        }

        if (hour > 17){
            index = 12;
        }

        switch (hour) {
            case 9:
                index = 0;
            break;
            case 10:
                index = 1;
            break;
            case 11:
            case 12:
                index = 2;
            break;
            case 13:
                index = 3;
            break;
            case 14:
                index = 4;
            break;
            case 15:
                index = 5;
                break;
            case 16:
                index = 6;
                break;
            case 17:
                index = 7;
                break;
        }
        return index;
    }
}
