/*
 * Builds dialogs that all use the theme picked by getDialogTheme. The builder and progress
 * variants wrap the context in a ContextThemeWrapper. The date picker instead passes the theme id
 * to its constructor.
 */
package com.lanvevan.android.tools;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogUtils {
    /**
     * 获取一个dialogbuidler 自己可以设置颜色
     *
     * @param context
     * @param isLight
     * @return
     */
    public static AlertDialog.Builder getAlertDialog(Context context, boolean isLight) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme(isLight)));
    }

    /**
     * 获取一个白色样式的dialogbuilder
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder getAlertDialog(Context context) {
        // Same as getAlertDialog(context, true).
        return new AlertDialog.Builder(new ContextThemeWrapper(context, getDialogTheme(true)));
    }

    @TargetApi(11)
    public static int getDialogTheme(boolean isLight) {
        // The Holo themes exist only from API 11. @TargetApi silences lint, and this runtime check
        // keeps older devices on Theme_Dialog. For example, SDK 10 gets Theme_Dialog whatever
        // isLight is.
        if (Build.VERSION.SDK_INT >= 11) {
            return isLight ? android.R.style.Theme_Holo_Light_Dialog : android.R.style.Theme_Holo_Dialog;
        } else {
            return android.R.style.Theme_Dialog;
        }
    }

    public static ProgressDialog getProgressBar(Context context) {
        // Always uses the light theme.
        return new ProgressDialog(new ContextThemeWrapper(context, getDialogTheme(true)));
    }

    public static DatePickerDialog getDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack,
                                                       int year, int monthOfYear, int dayOfMonth) {
        return new DatePickerDialog(context, getDialogTheme(true), callBack, year, monthOfYear, dayOfMonth);
    }
}
