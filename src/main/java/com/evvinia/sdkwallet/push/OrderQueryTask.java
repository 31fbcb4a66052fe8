/*
 * A background task that points the shared TaskRegistry MQTT client at one topic, routes its
 * messages to the shared ReverseSweepHandler and connects, all off the main thread.
 */
package com.evvinia.sdkwallet.push;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

public class OrderQueryTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private String topic;
	private ReverseSweepHandler receiver;
	
	public OrderQueryTask(Context context, String topic, Application application) {
		this.context = context;
		this.topic = topic;
		this.receiver = ReverseSweepHandler.getInstance(application);
	}

	@Override
	protected Void doInBackground(Void... params) {
		TaskRegistry queryTask = TaskRegistry.getInstance(context);
		queryTask.setCallback(receiver);
		// The topic must be set before connecting, because the registry subscribes to whatever
		// topic is current when the connection completes.
		queryTask.setTopic(topic);
		queryTask.connect(context);
		return null;
	}
	
}
