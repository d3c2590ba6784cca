/*
 * Shows a full-screen splash image as a toast over the given activity and then hands completion
 * off to a separate thread. run() first registers the caller's callback with the shared listener
 * manager, then builds a toast sized to the display's real pixel size and uses reflection to
 * change its window flags. The main logo file decides the path: if it loads, a derived "_icon.png"
 * image is tried and centered on white, or else the logo fills the toast as its background; after
 * the toast is shown, ShowLogoEndThread is started. If the logo does not load, a result is
 * reported at once and nothing is shown.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.utils.DrawableLoader;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

import java.lang.reflect.Field;

final class ShowLogoRunnable implements Runnable {

    /**
     * Package-visible, unlike the other fields; run() never reads it, but the runnable itself is
     * passed to ShowLogoEndThread.
     */
    final UniSdkManager sdkManager;
    private final Activity activity;
    private final String logoFileName;
    private final UniShowLogoCallback showLogoCallback;

    ShowLogoRunnable(UniSdkManager sdkManager, UniShowLogoCallback showLogoCallback, Activity activity, String logoFileName) {
        this.sdkManager = sdkManager;
        this.showLogoCallback = showLogoCallback;
        this.activity = activity;
        this.logoFileName = logoFileName;
    }

    @Override
    public final void run() {
        UniSdkLog.d(UniSdkManager.TAG, "showLogo : 设置闪屏接口");
        // Registered before any other step, so the listener is already set when a result is
        // reported, including the immediate report when the logo is missing.
        UniSdkManager._listenerMgr.setShowLogoListener(showLogoCallback);
        UniSdkLog.d(UniSdkManager.TAG, "showLogo : 开始设置闪屏，以及闪屏图片");
        final Toast toast = new Toast(activity.getApplicationContext());
        final View toastView = new View(activity.getApplicationContext());
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the area under the system bars, so the sizes below cover the
        // whole physical screen.
        wm.getDefaultDisplay().getRealMetrics(dm);
        UniSdkLog.i(UniSdkManager.TAG, "width :" + dm.widthPixels + ",height :" + dm.heightPixels);
        // This blank full-screen view is the fallback content: it is replaced by the icon layout,
        // or given the logo as its background.
        toastView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        toast.setView(toastView);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(2000);
        Drawable logoImage = DrawableLoader.loadDrawable(activity.getApplicationContext(), logoFileName);
        UniSdkLog.d(UniSdkManager.TAG, "showLogo : 设置闪屏结束");
        // Reach into the toast's window params via reflection to let it cover the whole screen
        try {
            Field fmTN = Toast.class.getDeclaredField("mTN");
            fmTN.setAccessible(true);
            Toast.class.getDeclaredClasses();
            Field fparams = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
            fparams.setAccessible(true);
            Object tn = fmTN.get(toast);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) fparams.get(tn);
            // Plain assignment replaces every flag the toast's window already had, leaving only
            // FLAG_LAYOUT_IN_SCREEN; if any lookup fails, the exception is only printed and the
            // toast keeps its default window params.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            UniSdkLog.d(UniSdkManager.TAG, "showLogo Success");
        }
        catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        // A null logo is the only case that skips the toast entirely.
        if (logoImage != null) {
            UniSdkLog.d(UniSdkManager.TAG, "showLogo : 闪屏图片存在，开始启动闪屏");
            // Only the first dot counts: "splash.png" gives "splash_icon.png", "a.b.png" gives
            // "a_icon.png", and "logo" with no dot gives "logo_icon.png".
            int index = logoFileName.indexOf(".");
            String logo_icon = index >= 0 ? logoFileName.substring(0, index) : logoFileName;
            Drawable icon = null;
            try {
                logo_icon += "_icon.png";
                icon = DrawableLoader.loadDrawable(activity.getApplicationContext(), logo_icon);
            }
            catch (Exception e) {
                UniSdkLog.e(UniSdkManager.TAG, "logo sp icon fail:" + e.getMessage());
            }

            // Without an icon, or if building its layout throws, the full-screen logo becomes the
            // background of the blank view.
            if (icon != null) {
                try {
                    RelativeLayout layout = new RelativeLayout(activity);
                    layout.setBackgroundColor(Color.WHITE);
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageDrawable(icon);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // CENTER_IN_PARENT keeps the icon at its own size, centered on the white
                    // full-screen layout.
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                    imageView.setLayoutParams(lp);
                    layout.addView(imageView);
                    layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    toast.setView(layout);
                    UniSdkLog.d(UniSdkManager.TAG, "logo sp icon set:" + dm.widthPixels + "," + dm.heightPixels);
                }
                catch (Exception e) {
                    UniSdkLog.e(UniSdkManager.TAG, "logo sp icon fail:" + e.getMessage());
                    toast.getView().setBackgroundDrawable(logoImage);
                }
            } else {
                toast.getView().setBackgroundDrawable(logoImage);
            }

            // The end thread starts only after show(), and it receives this runnable and the
            // activity.
            toast.show();
            UniSdkLog.d(UniSdkManager.TAG, "showLogo : 开启新线程，处理闪屏结束事件");
            new ShowLogoEndThread(this, activity).start();
            UniSdkLog.d(UniSdkManager.TAG, "showLogo : 新线程已经开启成功");
        }
        else {
            UniSdkLog.d(UniSdkManager.TAG, "showLogo : 闪屏图片不存在，闪屏结束");
            // A missing logo is still reported with the success code, with the message carrying
            // the reason.
            UniSdkManager._listenerMgr.CallShowLogoResult("showlogo png not found", UniErrCode.COMMON_SUCCESS);
        }
    }
}
