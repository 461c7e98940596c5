/*
 * Static helpers that build and show modal dialogs. Some are stock AlertDialogs with a message and
 * buttons; others are framework dialogs inflated from layouts and sized through their window
 * attributes after show(). Where a callback is taken, the button handler dismisses the dialog
 * before invoking it and skips a null callback. The enforced update dialog and the notice dialog
 * consume the back and search keys and ignore outside touches, so only their own buttons close
 * them. The contact and call dialogs dial directly with ACTION_CALL, which needs the CALL_PHONE
 * permission.
 */
package com.garrotia.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.R;

public class DialogUtils {

    /**
     * Non-cancelable success notice whose OK button optionally starts activityClass and then
     * finishes the calling activity, so a null activityClass simply closes the current screen.
     */
    public static void showSuccessDialog(final Activity activity, final Class activityClass) {
        new AlertDialog.Builder(activity).setMessage("操作成功").setTitle("提示").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The new screen is launched before finish() while the caller is still
                        // alive; finish() runs whether or not a target class was given.
                        if (activityClass != null) {
                            Intent intent = new Intent(activity, activityClass);
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    }
                }).create().show();
    }

    /**
     * Two-item list: index 0 dials a fixed service number and index 1 copies a fixed contact id to
     * the clipboard, then confirms with a toast.
     */
    public static void showContactDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle("选择联系方式").setItems(new String[]{"拨打电话400-000-0000", "复制微信13000000000", },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // ACTION_CALL dials immediately without the dialer's confirmation, so
                            // the app must hold CALL_PHONE or startActivity throws
                            // SecurityException.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            context.startActivity(intent);
                        }else if (which == 1) {
                            // Uses the legacy android.text.ClipboardManager; the system clipboard
                            // service extends it, so the cast holds and setText stores plain text.
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText("13000000000");
                            ToastUtils.show(context, "复制成功");
                        }
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            // The empty listener is enough because an AlertDialog dismisses itself on any button
            // press.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * Non-cancelable message box; the null listener means OK only dismisses it.
     */
    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setTitle("提示").setCancelable(false)
                .setPositiveButton("确定", null).create().show();
    }

    /**
     * Update prompt from a custom layout. When enforced is 1, the left (cancel) button is hidden
     * and the back and search keys are swallowed, so the update is mandatory; any other value
     * shows both buttons.
     */
    public static void showUpdateTipDialog(Context context,
                                           String message,
                                           DialogUtils.UpdateTipCallback callback,
                                           int enforced) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_updatetip, null);
        builder.setView(view);

        final android.app.AlertDialog dialog = builder.create();
        // show() comes before the window attributes are read, so the width written next applies to
        // the window actually on screen instead of being replaced when the dialog first lays out.
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // getDimension returns pixels as a float and the cast truncates, so a value of 600.75
        // becomes 600.
        p.width = (int) context.getResources().getDimension(R.dimen.x600);
        dialog.getWindow().setAttributes(p);
        // Outside touches never dismiss it, so only a button closes it, or back when the dialog is
        // not enforced.
        dialog.setCanceledOnTouchOutside(false);

        TextView detailTv = view.findViewById(R.id.detail_dialog_common1);
        TextView leftButtTv = view.findViewById(R.id.button_dialog_common_left);
        TextView rightButtTv = view.findViewById(R.id.button_dialog_common_right);
        if (enforced == 1) {
            leftButtTv.setVisibility(View.GONE);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back and search so the dialog cannot be cancelled;
                    // every other key falls through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });
        } else {
            leftButtTv.setVisibility(View.VISIBLE);
        }

        detailTv.setText(message);
        leftButtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then notify; with a null callback the press only
                // closes the dialog.
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        rightButtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onUpdate();
                }
            }
        });
    }

    /**
     * Outcome of the update dialog: onCancel comes from the left button and onUpdate from the
     * right one; onCancel cannot fire in enforced mode because the left button is gone.
     */
    public interface UpdateTipCallback {
        void onCancel();
        void onUpdate();
    }

    /**
     * Single-button dialog with caller-supplied body and button text. The button only dismisses;
     * outside touches are ignored, but no key listener is set, so back can still cancel it.
     */
    public static void showOfficialDialog(Context context,
                                          String contentText,
                                          String buttonText) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_official_sxp, null);
        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) context.getResources().getDimension(R.dimen.x600);
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);



        TextView contentTv = view.findViewById(R.id.content_tv);
        TextView confirmTV = view.findViewById(R.id.confirm_tv);
        contentTv.setText(contentText);
        confirmTV.setText(buttonText);

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Payment result dialog on the support AlertDialog; the RelativeLayout dialog_confirm_btn, not
     * the button TextView, receives the click.
     */
    public static void showPaySuccessDialog(Context context,
                                          String successText,
                                          String buttonText,
                                          final OkCallback callback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View v = View.inflate(context, R.layout.dialog_paysuccess, null);
        TextView range = v.findViewById(R.id.dialog_success_tv);
        TextView btnTv = v.findViewById(R.id.confirm_tv);
        RelativeLayout confirmBtn = v.findViewById(R.id.dialog_confirm_btn);

        range.setText(successText);
        btnTv.setText(buttonText);

        // The view is attached before show() so it becomes the dialog content; the listener
        // captures alertDialog so it can dismiss it.
        alertDialog.setView(v);
        alertDialog.show();
        // 点击OK
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.custom_dialog_ani);
        }
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Width is 70% of the screen in pixels, truncated: a 1080 px wide display gives 756 and a
        // 720 px one gives 504; the height stays at the window default.
        p.width = (int) (screenWidth * 0.7); //宽度为屏幕宽度的0.7
        window.setAttributes(p);
    }

    /**
     * Called after the pay success dialog has been dismissed by a tap on its confirm area.
     */
    public interface OkCallback {
        void onOk();
    }

    /**
     * Mandatory notice with a title, body and one button. Back and search are consumed and outside
     * touches ignored, so the button is the user's only way out, and its callback follows
     * dismissal.
     */
    public static void showNoticeDialog(Context context,
                                         String titleText,
                                         String detailText,
                                         String buttonText,
                                         final ConfirmCallback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_common2, null);
        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.custom_dialog_ani);
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) context.getResources().getDimension(R.dimen.x600);
        // Width and height both come from fixed dimensions, unlike the update and official
        // dialogs, which set only the width.
        p.height = (int) context.getResources().getDimension(R.dimen.x500);

        window.setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleTv = view.findViewById(R.id.title_dialog_common2);
        TextView detailTv = view.findViewById(R.id.detail_dialog_common2);
        TextView buttonTv = view.findViewById(R.id.button_dialog_common);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        titleTv.setText(titleText);
        detailTv.setText(detailText);
        buttonTv.setText(buttonText);

        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });


    }

    /**
     * Invoked by the notice dialog's button after the dialog has been dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Two-button confirm dialog. Unlike the notice dialog it keeps back and outside-touch cancel
     * enabled, so it can close without either callback firing.
     */
    public static void showConfirmDialog(Context context,
                                         String titleText,
                                         String detailText,
                                         String leftButtonText,
                                         String rightButtonText,
                                         final DualChoiceCallback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_common1, null);
        builder.setView(view);

        final android.app.AlertDialog dialog = builder.create();
        // Here the animation style is set before show(), so it is in place when the window first
        // appears; the other dialogs set it after showing.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.custom_dialog_ani);
        }
        dialog.show();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) context.getResources().getDimension(R.dimen.x600);
        p.height = (int) context.getResources().getDimension(R.dimen.x500);
        dialog.getWindow().setAttributes(p);

        TextView titleTv = view.findViewById(R.id.title_dialog_common1);
        TextView detailTv = view.findViewById(R.id.detail_dialog_common1);
        TextView leftButtTv = view.findViewById(R.id.button_dialog_common_left);
        TextView rightButtTv = view.findViewById(R.id.button_dialog_common_right);

        titleTv.setText(titleText);
        detailTv.setText(detailText);
        leftButtTv.setText(leftButtonText);
        rightButtTv.setText(rightButtonText);

        leftButtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onLeftClick();
                }
            }
        });

        rightButtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
    }

    /**
     * Left and right outcomes of the confirm dialog, each delivered after dismissal.
     */
    public interface DualChoiceCallback {
        void onLeftClick();
        void onRightClick();
    }

    /**
     * The context must be an Activity: the OK handler casts it and finishes it, so any other
     * Context throws ClassCastException on tap.
     */
    public static void showFinishDialog(final Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setTitle("提示").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).create().show();
    }

    /**
     * Asks before dialing the given phone string. Cancel only dismisses; OK dials straight away
     * through ACTION_CALL with a tel: URI.
     */
    public static void showCallDialog(Context context, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("是否呼叫" + phone);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }


}
