/*
 * Tracks the phone call state. Outgoing-call broadcasts set the static call_state flag to
 * outgoing. Other phone-state broadcasts may set it to incoming, and they also register the shared
 * static PhoneStateListener. That listener then stores the current call state name under the
 * telephone key through SharedPreferencesUtil, so other code can read it from preferences. No
 * state is stored until the first non-outgoing broadcast has registered the listener.
 */
package com.melbetro.daydayvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melbetro.daydayvideo.HTParamesProcessor;
import com.melbetro.daydayvideo.SharedPreferencesUtil;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
	public static final int call_state_out = 0;
	public static final int call_state_in = 1;
	/**
	 * Holds -1 until the first outgoing or ringing broadcast arrives, and it is never reset
	 * afterwards, so it keeps the direction of the latest call.
	 */
	public static int call_state = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 手机处于拨打和等待接入时就会发送广播到这里，我在这里作判断
		System.out.println("action" + intent.getAction());

		// Ringing marks the call incoming; the later off-hook and idle broadcasts keep the mark,
		// and a null action throws here.
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

			call_state = call_state_out;
			System.out.println("拨出");

		} else {
			System.out.println("来电");
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
				call_state = call_state_in;
			}
			// Each such broadcast registers the one shared listener again, which replaces its
			// earlier registration.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// 监听通话状态变化
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

	// 设置手机通话时的动作
	static PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Idle, off-hook and ringing are stored as the enum names CALL_IDLE,
			// CALL_STATE_OFFHOOK and CALL_ING, so readers must compare against those names; any
			// other state value leaves the stored entry as it was.
			switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:
				// 挂断状态
				System.out.println("挂断");
				SharedPreferencesUtil.write(HTParamesProcessor.ParamesField.telephone.name(), HTParamesProcessor.TelephoneState.CALL_IDLE.name());
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 接听状态
				System.out.println("接听");
				SharedPreferencesUtil.write(HTParamesProcessor.ParamesField.telephone.name(), HTParamesProcessor.TelephoneState.CALL_STATE_OFFHOOK.name());
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// 响铃状态incomingNumber号码
				System.out.println("响铃:来电号码" + incomingNumber);
				SharedPreferencesUtil.write(HTParamesProcessor.ParamesField.telephone.name(), HTParamesProcessor.TelephoneState.CALL_ING.name());
				break;
			}
		}
	};
}
