/*
 * Connects the unified channel template to the channel. init, login, pay and exit pass their work
 * to the MiSdkManager singleton, which does the work and reports results through
 * UniListenerManager. The other overrides do nothing: lifecycle hooks, event reports and game-data
 * setters. getChannelId, getGameDataAccountId and isGuest return null, and hasFastLogin returns
 * false. getInstance creates the single instance on its first call.
 */
package com.melvetro.unisdk.channel.miimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;

import java.util.List;

/**
 * 小米渠道SDK与统一渠道SDK接口对接实现类
 */
public class MiToUniSdkImpl  extends UniSdkPlatformTemplate {
	// 单例实例
	private static MiToUniSdkImpl instance = null;
	// 初始化时传入的Activity
	private Context _ctx = null;
		
	/**
	 * 返回渠道实例
	 * @return 实例对象
	 */
	public static MiToUniSdkImpl getInstance(){
		if (null == instance) {
			instance = new MiToUniSdkImpl();
		}
		return instance;
	}
	
	// 初始化渠道SDK接口，参数传入Activity对象
	@Override
	public void init(final Activity activity) {
		// _ctx is only stored here. The channel calls below use the Activity that MiSdkManager
		// keeps from init.
		_ctx = activity;
		// init must run before login, pay or exit, because MiSdkManager takes its Activity from
		// this call.
		MiSdkManager.getInstance().init(activity);
	}

	@Override
	public String getChannelId() {		
		// No channel id is given; callers get null.
		return null;
	} 
	
	
	/**
	 * Version checking does nothing for this channel.
	 */
	@Override
	public void checkVersion() {
	}

	// 通用登陆接口，调用渠道登陆接口
	@Override
	public void login(UniGameData gameData) {
		// gameData is not used; the channel login takes only the stored Activity.
		MiSdkManager.getInstance().login();
	}

	// 快速登陆接口
	@Override
	public void fastLogin(UniGameData gameData) {
		
	}

	// 渠道中是否提供快速登陆接口
	@Override
	public boolean hasFastLogin() {
		
		// false tells callers that fastLogin, which does nothing, is not offered.
		return false;
	}

	// 添加登陆账号接口
	@Override
	public void bingAccount() {
		
	}

	// 注销登录
	@Override
	public void logout(UniGameData gameData) {
	}

	// 通用支付接口，调用渠道支付接口
	@Override
	public void pay(int amount, String productId, String productName, String arg3,
			String arg4, String arg5, String arg6, String customData, int arg8,
			UniGameData gameData) {
		// Only amount, productId, productName and customData are forwarded. arg3 to arg6, arg8
		// and no other values reach the channel.
		MiSdkManager.getInstance().pay(amount, productId, productName, customData,  gameData);
	}
	
	// 通用退出游戏接口，调用渠道退出游戏接口
	@Override
	public void exit(UniGameData gameData) {
		// The channel exit dialog decides whether the process is killed.
		MiSdkManager.getInstance().exit();
	}

	// 进入游戏上报
	@Override
	public void onEnterGameEvent(UniGameData gameData) {

	}

	// 创建角色上报
	@Override
	public void onCreatRoleEvent(UniGameData gameData) {

	}

	// 角色等级变化上报
	@Override
	public void onLevelUpEvent(UniGameData gameData) {
		
	}


	// 开始检查渠道版本通知
	@Override
	public void onGameCheckVersionBegin() {
		
	}

	// 结束检查渠道版本通知
	@Override
	public void onGameCheckVersionEnd(boolean isUpgrade) {
		
	}
	
	// 以下为各种生命周期调用方法
	@Override
	public void	onCreateGame(Activity activity) {
		
	}

	/**
	 * None of the lifecycle hooks from here on passes anything to MiSdkManager or the channel SDK.
	 */
	@Override
	public void	onRestartGame(Activity activity) {
		
	}

	@Override
	public void	onStartGame(Activity activity) {
		
	}

	@Override
	public void	onResumeGame(Activity activity) {
		
	}

	@Override
	public void	onPauseGame(Activity activity) {
		
	}

	@Override
	public void	onStopGame(Activity activity) {
		
	}

	@Override
	public void	onDestroy(Activity activity) {
		
	}

	// 当Activity在`onSaveInstanceState`时调用
	@Override
	public void	onSaveInstanceState(Bundle outState) {
		
	}

	// 当Activity在`onNewIntent`时调用
	@Override
	public void	onNewIntent(Activity activity, Intent intent) {
		
	}

	// 当Activity在`onActivityResult`时调用
	@Override
	public void	onActivityResult(Activity activity, int reqCode, int resCode, Intent data, UniGameData gameData) {
		
	}

	// 当Activity在`onConfigurationChanged`时调用
	@Override
	public void	onConfigurationChanged(Configuration newConfig) {
		
	}
	/**
	 * Game-data setters discard their values; the order reply reads role and server data from the
	 * UniGameData given to pay.
	 */
	@Override
	public void setGameDataRoleId(String roleId) {
		
	}
	@Override
	public void setGameDataRoleName(String roleName) {
		
	}
	@Override
	public void setGameDataRoleLevel(String roleLevel) {
		
	}
	@Override
	public void setGameDataServerId(String serverId) {
		
	}
	@Override
	public void setGameDataServerName(String serverName) {
		
	}
	@Override
	public void setGameDataRoleCreateTime(String createTime) {
		
	}
	@Override
	public String getGameDataAccountId() {
		// Callers get null, not an account id.
		return null;
	}
	@Override
	public void setGameDataAccountId(String accountId) {
		
	}
	@Override
	public void logEvent() {
		
	}
	/**
	 * The value is ignored; MiSdkManager.init reads UniSdkManager.screenDirction for the
	 * orientation instead.
	 */
	@Override
	public void setScreenDirction(int direction) {
		
	}
	@Override
	public void setHeightRate(double rate) {
		
	}
	@Override
	public void setMeanList(List<Integer> meanList) {
		
	}
	@Override
	public void setLoginPlatform(int loginPlatform) {
		
	}
	@Override
	public void onOpenMainPage(UniGameData gameData) {
		
	}
	@Override
	public Boolean isGuest() {
		// Returns a null Boolean, so unboxing it to boolean throws NullPointerException.
		return null;
	}
	/**
	 * Both float button calls do nothing for this channel.
	 */
	@Override
	public void showFloatBtn() {
		
	}
	@Override
	public void hideFloatBtn() {
		
	}
	@Override
	public void onEnterLoginViewEvent() {
		
	}

}
