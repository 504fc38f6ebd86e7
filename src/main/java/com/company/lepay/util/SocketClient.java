package com.company.lepay.util;

import com.company.lepay.model.entity.SocketResponse;
import com.company.lepay.ui.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public class SocketClient {
    private String host = "192.168.2.200";
    private int port = 8305;
    private Socket socket;
    
    /**
     * Holds at most 8 pending messages; send blocks when the queue is full.
     */
    private ArrayBlockingQueue<String> outgoingQueue = new ArrayBlockingQueue<>(8);
    
    public void connect() {
        try {
            // An open socket is reused, but every call starts a new writer and reader thread, so
            // repeated connects leave several threads on the same socket.
            if (socket == null || socket.isClosed()) {
                socket = new Socket(host, port);
            }
            new Thread(new WriterTask()).start();
            // 读取线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inS = socket.getInputStream();
                        byte[] buffer = new byte[10 * 1024];
                        int len = -1;
                        Gson gson = new Gson();
                        String message = null;
                        // Each read chunk is parsed as one JSON message; a message split across
                        // reads or two messages in one read fails parsing and is reported with
                        // success -1.
                        while ((len = inS.read(buffer)) != -1) {
                            // Bytes are decoded with the platform default charset.
                            message = new String(buffer, 0, len);
                            Logger.info("Socket ----> 返回: " + message);
                            SocketResponse res;
                            try {
                                res = gson.fromJson(message, SocketResponse.class);
                            } catch (Exception je) {
                                je.printStackTrace();
                                res = new SocketResponse();
                                res.setSuccess(-1);
                                res.setMsg("返回格式错误");
                            }
                            if (listener != null) {
                                listener.onResponse(res);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void send(String message) {
        try {
            outgoingQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends queued messages until the socket fails, then reports a disconnect. It only ends on an
     * exception.
     */
    public class WriterTask implements Runnable {
        
        @Override
        public void run() {
            try {
                OutputStream out = socket.getOutputStream();
                while (true) {
                    String message = outgoingQueue.take();
                    Logger.info("------------>queue.take()........");
                    out.write(message.getBytes());
                }
            } catch (Exception e) {
                Logger.info("------------>queue.take()........获取数据失败:" + e.getMessage());
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        }
    }
    
    public void disconnect() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
                // The socket is nulled only after a successful close, so a failing close leaves
                // the old reference.
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public interface Listener {
        void onResponse(SocketResponse response);
        void onDisconnected();
    }
    
    private Listener listener;
    
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
