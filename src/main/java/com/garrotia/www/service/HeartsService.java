package com.garrotia.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garrotia.www.BaseApp;
import com.garrotia.www.utils.ByteUtils;
import com.garrotia.www.utils.DateUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps one TCP socket to the host and port the {@link BaseApp#HEARTS} setting names. It probes liveness with urgent data, and
 * HeartbeatReceiver reads the server's one-byte replies.
 */
public class HeartsService extends Service {

    private HeartbeatReceiver receiveThread;
    private Socket socket;
    private Date lastHeartbeatTime;

    //连接
    public void connect() {
        Log.d("HeartsService", "connect: 开始连接");
        try {
            // A socket being replaced is closed first, which also ends its reader. If connecting
            // throws, that closed socket stays in place and no reader thread is started.
            if (socket != null) {
                socket.close();
            }
            String[] address = System.getProperty(BaseApp.HEARTS, "192.168.2.195:10000").split(":");
            socket = new Socket(address[0], Integer.parseInt(address[1]));
            receiveThread = new HeartbeatReceiver();
            receiveThread.start();
        } catch (Exception e) {
            Log.d("HeartsService", "connect: 连接失败" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The first call only records the time. Later calls drop the socket once the last reply is
     * more than 60,000 ms old (1 * 60 * 1000). A reconnect then follows whenever the probe fails,
     * including when the socket is null.
     */
    public void checkHeartbeat() {
        if (lastHeartbeatTime != null) {
            Log.d("HeartsService","上次心跳成功时间:"
                    +DateUtils2.formatDate(lastHeartbeatTime, "yyyy-MM-dd HH:mm:ss"));
            Date createTime = Calendar.getInstance().getTime();
            //如果超过一分钟未回复心跳包,认为连接断开,重新连接
            if (createTime.getTime() - lastHeartbeatTime.getTime() > 1 * 60 * 1000) {
                Log.e("HeartsService","心跳异常超过1分钟,重新连接:");
                lastHeartbeatTime = null;
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                socket = null;
            }
        } else {
            lastHeartbeatTime = Calendar.getInstance().getTime();
        }
        if (!checkIsAlive()) {
            Log.d("HeartsService","链接已断开,重新连接.");
            connect();
        }
    }

    boolean checkIsAlive() {
        boolean res = false;
        if (null != socket) {
            try {
                // This sends one out-of-band byte, the low 8 bits of 0xFF. An IOException here is
                // taken to mean the connection is gone.
                socket.sendUrgentData(0xFF);
                res = true;
            } catch (IOException se) {
               Log.d("HeartsService","checkIsAlive: 检测'是否连接'异常");
            }
        }
        return res;
    }

    public void sendData() {
        if (checkIsAlive()){
            Log.d("HeartsService", "准备发送消息:");
            try {
                if (socket != null && socket.isConnected()) {
                    if (!socket.isOutputShutdown()) {
                        byte byteArray[] = {0x18, (byte) 0xc2, 0x4c, 0x27, 0x5e};
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(byteArray, 0, byteArray.length);
                        outputStream.flush();
                    }
                }
                Log.d("HeartsService","发送成功!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendHeartbeat() {
        if (checkIsAlive()){
            Log.d("HeartsService", "准备心跳:");
            try {
                if (socket != null && socket.isConnected()) {
                    if (!socket.isOutputShutdown()) {
                        byte[] byteArray = ByteUtils.getDefaultBytes();
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(byteArray, 0, byteArray.length);
                        outputStream.flush();
                    }
                }
                Log.d("HeartsService","心跳发送成功!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sockets can't be opened on the main thread, so connecting runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }).start();
        // Each start request connects again and replaces the socket and reader thread references.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each run sends a heartbeat if none has been recorded yet, then reads the server's one-byte
     * replies in turn until the stream ends or an error reply hands over to a new connection.
     */
    private class HeartbeatReceiver extends Thread {
        @Override
        public void run() {
            try {
                if (socket != null && socket.isConnected()) {
                    if (lastHeartbeatTime == null) {
                        sendHeartbeat();
                    }
                    if (!socket.isInputShutdown()) {
                        InputStream inputStream = socket.getInputStream();
                        byte[] chunk = new byte[1];
                        // Each read blocks until a byte arrives; -1 is the end of the stream.
                        while (inputStream.read(chunk, 0, 1) != -1) {
                            byte b = chunk[0];
                            // 0x03 is handled as an error reply: the socket is closed and
                            // checkHeartbeat reconnects, with a reader of its own. Every other
                            // byte, including 0x04, updates the heartbeat time.
                            if (b == 0x03) {
                                Log.e("HeartsService", "心跳时检测到异常，重新上线!");
                                socket.close();
                                socket = null;
                                checkHeartbeat();
                                break;
                            } else {
                                //心跳成功
                                Date createTime = Calendar.getInstance().getTime();
                                lastHeartbeatTime = createTime;
                            }
                            //连接成功
                            if (b == 0x04) {
                                Log.d("HeartsService", "连接成功");
                                sendData();
                            }
                        }
                    }
                } else {
                    if (socket != null) {
                        Log.e("HeartsService","链接状态:" + socket.isConnected());
                    }
                }
            } catch (Exception e) {
                Log.e("HeartsService", "监听出错:" + e.toString());
                e.printStackTrace();
            }
        }
    }
}
