package com.tortetro.sdk;

/**
 * The channel as joinutil sees it. Each call takes the Object[] that SnailAnySDKUser packs: the
 * activity first (for onNewIntent the intent, for onDebug the flag), then the caller's arguments in
 * order.
 */
public interface IPlatformSupport {
	void onInit(Object[] args);
	void onLogin(Object[] args);
	void onLogout(Object[] args);
	void onPay(Object[] args);
	void onCreateOrderNo(Object[] args);
	void onSubmitLoginInfo(Object[] args);
	void onSwitchAccount(Object[] args);
	void onExitGame(Object[] args);
	void onNewIntent(Object[] args);
	void onPause(Object[] args);
	void onResume(Object[] args);
	void onStop(Object[] args);
	void onStart(Object[] args);
	void onRestart(Object[] args);
	void onDestroy(Object[] args);
	void onDebug(Object[] args);
	void onSaveInstanceState(Object[] args);
	void onConfigurationChanged(Object[] args);
	void onCreateRole(Object[] args);
	void onRoleLevelUp(Object[] args);
	void onRoleSubmitTask(Object[] args);
	void onRoleCost(Object[] args);
	void onRoleRank(Object[] args);
	void onFriendNum(Object[] args);
	void onVipLevelUp(Object[] args);
	void onLaunchSuccess(Object[] args);
	void onLaunchFail(Object[] args);
	boolean onChannelhasSwitchAccount(Object[] args);
	void onEnterUserCenter(Object[] args);
	void onActivityResult(Object[] args);
	void onActionAdsEvent(Object[] args);
	void onGoogleReportAchievement(Object[] args);
	void onGoogleShowAchievement(Object[] args);
	void callLaunchSuccess(Object[] args);
	void callLaunchFail(Object[] args);
}
