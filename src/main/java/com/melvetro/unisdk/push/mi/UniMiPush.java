/*
 * Registers the app with Xiaomi push from the app's main process and reports a push token, paired
 * with a user id, to a server through a WebTask whose reply returns to onWebTaskFinish. The single
 * shared instance comes from getInstance. init must run first, because shouldInit and
 * bindPushToken read the static context it stores. setToken must supply a token before
 * bindPushToken sends anything.
 */
package com.melvetro.unisdk.push.mi;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UniMiPush implements WebTaskListener{

	
	private static UniMiPush instance = null;
	private static String TAG = "UniMiPush";
	private static String TOKEN_URL = "https://sdk.example/json.php?_c=User&_f=rptToken";
	/**
	 * Identifies the token report so onWebTaskFinish can tell its reply apart from other tasks.
	 */
	private static int TASK_ID_TOKEN = 6;
	private String mToken ;
	
	/**
	 * Set by init and shared by every call that needs a Context.
	 */
	public static Context mContext;

	private UniMiPush(){
		
	}
	
	public static UniMiPush getInstance(){
		if( instance == null){
			instance = new UniMiPush();
		}
		return instance;
	}
	
	/**
	 * Whether the device is made by Xiaomi.
	 * @return
	 */
	public static boolean isMIUI(){
		return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
	}
	
    /**
     * Asks MIUI's permission editor to open for this package through an implicit intent action.
     */
    private void openAppPermission(Context context){
    	String packageName = context.getPackageName();
    	Intent intent = new Intent();
    	intent.setAction("miui.intent.action.APP_PERM_EDITOR");
    	intent.addCategory(Intent.CATEGORY_DEFAULT);
    	intent.putExtra("extra_pkgname", packageName);
    	context.startActivity(intent);
    }
	
	/**
	 * True only when this pid is listed among running processes under the package name, meaning
	 * the main process; processes with any other name get false.
	 */
	private boolean shouldInit() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
            	return true;
            }
        }
        return false;
    }

	public void bindPushToken(String userId){
    	UniSdkLog.d(TAG, "uni_user_id = " + userId);
		// A null or empty token makes this a silent no-op with no retry.
		if( mToken != null && !mToken.isEmpty() ){
			WebTask task = new WebTask( mContext, this, TASK_ID_TOKEN );
	    	Map<String, String> params = new HashMap<String, String>();
	    	params.put("uni_user_id", userId);
	    	params.put("token", mToken);
	    	try {
	    		task.addPart(params);
	    	} catch (UnsupportedEncodingException e) {
	    		e.printStackTrace();
	    	}
	    	// The reply arrives in onWebTaskFinish with TASK_ID_TOKEN.
	    	task.execute(TOKEN_URL);
	    	
		}
	}
	
	/**
	 * 判断小米是否允许后台启动Activity
	 * @param context
	 * @return
	 */
	public boolean canBackgroundStart(Context context) {
		AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // 10021 is MIUI's op code for starting activities from the background
            Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            int result = (Integer)method.invoke(ops,  10021, Process.myUid(), context.getPackageName());
            // Every mode other than MODE_ALLOWED counts as not allowed.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            UniSdkLog.e(TAG, "not support"+e);
        }
        return false;
    }

	
	public void init(Context context, String appId, String appkey){
		
		UniSdkLog.d(TAG, "init");
		mContext =context;
		// Other processes only store the context and skip registration.
		if(shouldInit()) {
			UniSdkLog.d(TAG, "registerPush");
			MiPushClient.registerPush(mContext, appId, appkey);
			if (isMIUI()) {
				
				canBackgroundStart(mContext);
			}
		}
	}
	
	@Override
	public void onWebTaskFinish(int taskID, String result, int err) {
		UniSdkLog.d(TAG, "result = " + result + "   err == " + err );
		if (taskID == TASK_ID_TOKEN) {
			try {
				// A reply with "ret" equal to 0 means the server accepted the binding, and parse
				// errors are caught and printed.
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				if( ret == 0 ){
					UniSdkLog.d(TAG, "bind success");
					
				}else{
					UniSdkLog.d(TAG, "bind fail");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public void setToken(String token ) {
		// The new token is sent only on the next bindPushToken call.
		mToken  = token;
	}

}
