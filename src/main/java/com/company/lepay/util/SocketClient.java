package com.company.lepay.util;

import com.company.lepay.model.entity.SocketResponse;
import com.company.lepay.ui.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonStreamParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public class SocketClient {
    private String host = "192.168.2.200";
    private int port = 8305;
    private Socket socket;
    private Thread writer;
    
    /**
     * Holds at most 8 pending messages; send blocks when the queue is full.
     */
    private ArrayBlockingQueue<String> outgoingQueue = new ArrayBlockingQueue<>(8);
    
    public void connect() {
        try {
            // An open socket is already served by its writer and reader threads.
            if (socket != null && !socket.isClosed()) {
                return;
            }
            socket = new Socket(host, port);
            final Socket current = socket;
            writer = new Thread(new WriterTask());
            writer.start();
            // 读取线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inS = current.getInputStream();
                        Gson gson = new Gson();
                        // Messages are read from the stream one JSON value at a time, however the
                        // reads split them; one that is not a response is reported with success -1.
                        // Bytes are decoded with the platform default charset.
                        JsonStreamParser parser = new JsonStreamParser(new InputStreamReader(inS));
                        while (parser.hasNext()) {
                            JsonElement message = parser.next();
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
                    // A link that ends without disconnect() is closed as disconnect() does and
                    // reported.
                    if (!current.isClosed()) {
                        disconnect();
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onDisconnected();
            }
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
     * exception, or silently when disconnect() stops it.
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
            } catch (InterruptedException e) {
                // stopped by disconnect(): the caller knows the link is down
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
            // The writer waits on the queue, not on the socket, so it is stopped here too.
            if (writer != null) {
                writer.interrupt();
                writer = null;
            }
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
