package com.evvinia.sdkwallet.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ReverseSweepHandler implements MqttCallback {
	public static boolean enabled;
	public List<String> messages = new LinkedList<String>();
	
	private static boolean initialized;
	private static ReverseSweepHandler instance;
	/**
	 * Only the first call's application is kept; later arguments are ignored.
	 */
	public static ReverseSweepHandler getInstance(Application application) {
		if (instance == null) {
			synchronized (TaskRegistry.class) {
				if (instance == null) {
					instance = new ReverseSweepHandler(application);
				}
			}
		}
		return instance;
	} 
	
	
	private String payload;
	private Application application;
	
	private ReverseSweepHandler(Application application) {
		this.application = application;
	}
	
	public void sendBroadcastResult() {
		Bundle bundle = new Bundle();		
		Intent broadcastIntent= new Intent();
		String actionName = "SEND_PAY_REVERSE_SWEEP_BORADCASE";
		broadcastIntent.setAction(actionName);
		// Sent as a local broadcast, it reaches only this app's receivers.
		broadcastIntent.setPackage(application.getPackageName());
		bundle.putString("result", payload);
		broadcastIntent.putExtras(bundle);
		LocalBroadcastManager.getInstance(application).sendBroadcast(broadcastIntent);
	} 

	/**
	 * Called once the result screen's receiver is registered: a result that arrived before is
	 * broadcast again.
	 */
	public void start() {
		if (payload != null) {
			sendBroadcastResult();
		}
	}

	/**
	 * Drops the result received for a pay code that is no longer valid.
	 */
	public void release() {
		payload = null;
	}

	@Override
	public void connectionLost(Throwable cause) {

	}

	@Override
	public void messageArrived(String topic, MqttMessage message)
			throws Exception {
		// When it is registered through TaskRegistry, the payload is already decrypted JSON. It is
		// decoded with the platform default charset and broadcast at once.
		payload = new String(message.getPayload());
		sendBroadcastResult();
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {

	}

}
