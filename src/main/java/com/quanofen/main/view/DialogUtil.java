/*
 * Builds and immediately shows AlertDialogs. One private builder turns the title and message
 * arguments into calls on AlertDialog.Builder, the public overloads add buttons, and show creates
 * the dialog and displays it. Titles and messages may be string resource ids or text, and a
 * message may also be a View.
 */
package com.quanofen.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框: 文字可为字符串资源 id 或 CharSequence, 内容也可为 View. 建好即显示.
 */
public class DialogUtil {

    /**
     * One shared listener, holding no state, that only dismisses the dialog; it is used for the
     * default OK and Cancel buttons.
     */
    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * An Integer is treated as a string resource id. Any other non-null title is cast to
     * CharSequence, so a title must be an Integer or a CharSequence, and a null title adds no
     * title.
     */
    private static AlertDialog.Builder builder(Context context, Object title, Object message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title instanceof Integer) {
            builder.setTitle((Integer) title);
        } else if (title != null) {
            builder.setTitle((CharSequence) title);
        }
        // A message may be a resource id, a custom View that takes the message's place, or any
        // other object, which is shown through toString; a null message adds nothing.
        if (message instanceof Integer) {
            builder.setMessage((Integer) message);
        } else if (message instanceof View) {
            builder.setView((View) message);
        } else if (message != null) {
            builder.setMessage(message.toString());
        }
        return builder;
    }

    /**
     * The dialog is already showing when it is returned, so callers can only adjust it or dismiss
     * it.
     */
    private static AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog createDialogView(Context context, Object message) {
        return show(builder(context, null, message).setPositiveButton(android.R.string.ok, DISMISS));
    }

    public static AlertDialog createDialogView(Context context, Object message, int positiveText) {
        return show(builder(context, null, message).setPositiveButton(positiveText, DISMISS));
    }

    /**
     * The caller supplies both the click handler and the text resource for the single positive
     * button.
     */
    public static AlertDialog createDialogView(Context context, Object message,
                                               DialogInterface.OnClickListener positive, int positiveText) {
        return show(builder(context, null, message).setPositiveButton(positiveText, positive));
    }

    public static AlertDialog createDialogView(Context context, Object title, Object message,
                                               DialogInterface.OnClickListener positive, int positiveText) {
        return show(builder(context, title, message).setPositiveButton(positiveText, positive));
    }

    public static AlertDialog createDialogView(Context context, Object message,
                                               DialogInterface.OnClickListener negative, int negativeText,
                                               DialogInterface.OnClickListener positive, int positiveText) {
        // The order of the setter calls has no effect on where the buttons appear, because
        // AlertDialog places negative and positive buttons by their role.
        return show(builder(context, null, message).setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive));
    }

    public static AlertDialog createDialogView(Context context, Object title, Object message,
                                               DialogInterface.OnClickListener negative, int negativeText,
                                               DialogInterface.OnClickListener positive, int positiveText) {
        return show(builder(context, title, message).setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive));
    }

    /**
     * 另带一个关闭对话框的取消按钮.
     */
    public static AlertDialog createDialogViewWithCancel(Context context, Object message,
                                                         DialogInterface.OnClickListener positive, int positiveText) {
        // The negative button is always the system Cancel string and only dismisses the dialog.
        return show(builder(context, null, message).setNegativeButton(android.R.string.cancel, DISMISS)
                .setPositiveButton(positiveText, positive));
    }

    public static AlertDialog createDialogViewWithCancel(Context context, Object title, Object message,
                                                         DialogInterface.OnClickListener positive, int positiveText) {
        return show(builder(context, title, message).setNegativeButton(android.R.string.cancel, DISMISS)
                .setPositiveButton(positiveText, positive));
    }

    /**
     * 不可取消; 另带一个结束当前页面的取消按钮.
     */
    public static AlertDialog createDialogViewWithFinish(final Context context, Object title, Object message,
                                                         DialogInterface.OnClickListener positive, int positiveText) {
        // Because the dialog is not cancelable, Back and outside touches do nothing and the user
        // has to press a button.
        AlertDialog.Builder builder = builder(context, title, message).setCancelable(false)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only an Activity context is finished; with any other context, Cancel
                        // just dismisses the dialog.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
        return show(builder);
    }
}
