/*
 * Manages one process-wide MQTT client. The first getInstance call builds the client and its
 * connection options, and callers then set a topic and an external callback before calling
 * connect. Incoming payloads pass through an internal callback that URI-decodes and decrypts them,
 * puts the resulting text back into the message and forwards it. Each completed connection,
 * whether first or automatic reconnect, subscribes to the current topic at QoS 0.
 */
package com.evvinia.sdkwallet.push;

import android.content.Context;
import android.net.Uri;

import com.evvinia.sdkwallet.crypto.CipherHelper2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.ClientIdUtil;
import com.evvinia.sdkwallet.util.Logger;
import com.evvinia.sdkwallet.util.NetworkUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class TaskRegistry {
	private static final String TAG = TaskRegistry.class.getSimpleName();
	private static final String serverUri = AppConfig.MQTT_SERVER_URI;
	private static final String userName = AppConfig.MQTT_USER_NAME;
	private static final String password = AppConfig.MQTT_PASSWORD;
	
	private static TaskRegistry instance;
	private MqttClient client;
	private MqttConnectOptions connectOptions;
	private String topic;
	private MqttCallback callback;
	
	/**
	 * This is the only callback registered with the client; it reads the callback field when each
	 * event arrives, so a later setCallback changes where later events go.
	 */
	private MqttCallbackExtended internalCallback = new MqttCallbackExtended() {

		@Override
		public void connectionLost(Throwable cause) {
			if (AppConfig.debugMode) {
				Logger.info(TAG, "connect lost");
			}
			if (callback != null) {
				callback.connectionLost(cause);
			}
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) throws Exception {
			// The payload bytes become a String in the platform default charset, are URI-decoded,
			// then decrypted, and the result is written back into the same message so the external
			// callback gets the decrypted text.
			String payload = new String(message.getPayload());
			
			String result = Uri.decode(payload);
			String json = CipherHelper2.getInstance().decrypt(result);
			message.setPayload(json.getBytes());
			if (AppConfig.debugMode) {
				Logger.info(TAG, "message  " + json);
			}
			
			if (callback != null) {
				callback.messageArrived(topic, message);
			}
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			if (AppConfig.debugMode) {
				Logger.info(TAG, "deliveryComplete: " + token.getMessageId());
			}
			if (callback != null) {
				callback.deliveryComplete(token);
			}
		}

		@Override
		public void connectComplete(boolean reconnect, String serverURI) {
			if (AppConfig.debugMode) {
				Logger.info(TAG, reconnect ? "reconncet success" : "connect success first");
			}
			// With clean sessions the broker keeps no subscriptions between connections, so
			// subscribing here on every connect restores the topic after each reconnect.
			try {
				client.subscribe(topic, 0);
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Setup errors are only printed, so getInstance still returns an instance.
	 */
	private TaskRegistry(Context context) {
		try {
			initClient(context);
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created lazily once; the Context is used only by the first call and ignored by later ones.
	 */
	public static TaskRegistry getInstance(Context context) {
		if (instance == null) {
			synchronized (TaskRegistry.class) {
				if (instance == null) {
					instance = new TaskRegistry(context);
				}
			}
		}
		return instance;
	}
	
	private void initClient(Context context) throws MqttException {
		MemoryPersistence persistence = new MemoryPersistence();
		String clientIdPrefix = ClientIdUtil.getClientIdPrefix(context.getPackageName());
		// The prefix comes from the package name and the suffix is newly generated, so each new
		// client gets a distinct id.
		String clientId = clientIdPrefix + "@@" + MqttClient.generateClientId();
		try {
			client = new MqttClient(serverUri, clientId, persistence);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connectOptions = new MqttConnectOptions();
		connectOptions.setUserName(userName);
		connectOptions.setServerURIs(new String[] { serverUri });
		connectOptions.setPassword(password.toCharArray());
		connectOptions.setCleanSession(true);// 清除缓存
		connectOptions.setKeepAliveInterval(5);// 间隔时间（心跳包）
		connectOptions.setConnectionTimeout(90);// 超时时间
		connectOptions.setAutomaticReconnect(true);// 自动重连
	}
	
	public void setTopic(String topic) {
		// Does not resubscribe; a new topic takes effect at the next completed connection.
		this.topic = topic;
	}
	
	public void setCallback(MqttCallback callback) {
		this.callback = callback;
	}
	
	public void connect(Context context) {
		// Registers the internal callback, then connects only when not already connected and a
		// network is reported; otherwise nothing is attempted, and connect failures are only
		// printed.
		client.setCallback(internalCallback);
		if (!client.isConnected() && NetworkUtils.isNetworkConnected(context)) {
			try {
				client.connect(connectOptions);
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing unless connected; it unsubscribes the given topic, which need not match the
	 * stored one, and then disconnects.
	 */
	public void disconnect(String topic) {
		if (client != null && client.isConnected()) {
			try {
				client.unsubscribe(topic);
				client.disconnect();
				if (AppConfig.debugMode) {
					Logger.info(TAG, "connect disconnect");
				}
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	}
}
