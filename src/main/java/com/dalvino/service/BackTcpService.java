/*
 * Bridges EventBus and a TCP Client. onCreate registers for events and opens the client. Byte
 * arrays posted with the "send" tag are wrapped in a Packet and sent, and each socket response's
 * bytes are posted back under the "recevier" tag. onDestroy unregisters and closes the client.
 */
package com.dalvino.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldetor.util.tcp.Client;
import com.aldetor.util.tcp.ISocketResponse;
import com.aldetor.util.tcp.Packet;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BackTcpService extends Service {

    private MySocketResponse mySocketResponse;

    private Client client;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        mySocketResponse = new MySocketResponse();
        client = new Client(this, mySocketResponse);
        client.open();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so components cannot bind to this service.
        return null;
    }

    @Subscriber(tag = "send")
    public void recevierCommand(byte[] b) {
        Log.e("TAG", "收到");
        // Before each send the connection is reopened if the client reports it needs one.
        if (client.isNeedConn()) {
            client.open();
        }
        Packet packet = new Packet();
        packet.pack(b);
        client.send(packet);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        client.close();
    }

    class MySocketResponse implements ISocketResponse {
        @Override
        public void onSocketResponse(String result, byte[] b) {

            Log.d("TAG", "接受 TXT " + new String(b));
            // Subscribers of "recevier" get only the raw bytes; the result string is not
            // forwarded.
            EventBus.getDefault().post(b, "recevier");
        }
    }
}
