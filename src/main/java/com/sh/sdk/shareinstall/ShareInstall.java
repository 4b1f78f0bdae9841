/*
 * Public entry point of the SDK: a lazily created singleton whose methods forward each call to the
 * object returned by c.a(), except isMainProcess, which calls m.a directly. Most methods are
 * synchronized on the instance, so calls made through it run one at a time. The shorter init
 * overloads fill in an empty channel and a null listener.
 */
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.b.c;
import com.sh.sdk.shareinstall.business.c.m;
import com.sh.sdk.shareinstall.listener.AppDeleteInstallParamsListener;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;

public class ShareInstall {
	private static ShareInstall mInstance;

	/**
	 * 单例
	 */
	public static ShareInstall getInstance() {
		// The outer check avoids locking once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (mInstance == null) {
			synchronized (ShareInstall.class) {
				if (mInstance == null) {
					mInstance = new ShareInstall();
				}
			}
		}

		return mInstance;
	}

	/**
	 * 初始化sdk
	 */
	public void init(Context context) {
		// Not synchronized itself, but it goes through the synchronized overloads, so the lock is
		// still taken.
		init(context, "", null);
	}

	/**
	 * 初始化sdk
	 */
	public synchronized void init(Context context, SDKInitListener listener) {
		init(context, "", listener);
	}

	/**
	 * 初始化sdk
	 *
	 * @param channel 包渠道号
	 */
	public synchronized void init(Context context, String channel, SDKInitListener listener) {
		// Channel is "" when called through either shorter overload.
		c.a().a(context, channel, listener);
	}

	/**
	 * 记录注册
	 */
	public synchronized void reportRegister(final OnReportRegisterListener listener) {
		// reportRegister, getInstallParams and deleteInstallParams all call an overloaded a on
		// c.a(); the overload is chosen by the listener's type.
		c.a().a(listener);
	}

	/**
	 * 判断是否是首次安装启动
	 */
	public synchronized boolean isFirstInstall() {
		return c.a().b();
	}

	/**
	 * 获取安装参数
	 */
	public synchronized void getInstallParams(AppGetInstallListener listener) {
		c.a().a(listener);
	}

    /**
     * 删除本地安装参数
     */
    public synchronized void deleteInstallParams(AppDeleteInstallParamsListener listener) {
        c.a().a(listener);
    }

	/**
	 * 获取唤醒参数
	 *
	 * @param listener 参数回调
	 */
	public synchronized void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
		c.a().a(intent, listener);
	}


	/**
	 * 统计setActivity
	 *
	 * @param activityName 页面名称
	 * @param chl          落地页存在，带入此关键字段
	 * @param adPl         广告位置识别码
	 * @param extra        自定义数据
	 * @param appid        app上所配置
	 * @param act          事件类型
	 * @param mt           设备类型
	 */
	public synchronized boolean dotActivity(String activityName, String chl, String adPl, String extra, String appid, String act, String mt) {
		return c.a().a(activityName, chl, adPl, extra, appid, act, mt);
	}

	/**
	 * 判断当前所在进程是否是main进程
	 */
	public synchronized boolean isMainProcess(Context context) {
		// Goes to m.a without passing through c.a().
		return m.a(context);
	}

	/**
	 * Private so every caller must use getInstance.
	 */
	private ShareInstall() {
	}
}
