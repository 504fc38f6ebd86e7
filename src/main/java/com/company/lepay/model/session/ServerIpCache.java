/*
 * Keeps the API server addresses in a process-wide singleton that holds one ServerIP in memory and
 * mirrors its fields in the "SERVER_IP_SHARED" preferences file. saveServerIp replaces the
 * in-memory copy and writes each field to the file. getServerIp loads from the file on first use
 * and falls back to built-in defaults for keys never saved. baseUrl and resourceUrl read through
 * getServerIp, so they reflect the last saved addresses.
 */
package com.company.lepay.model.session;

import android.content.Context;

import com.company.lepay.model.entity.ServerIP;

public final class ServerIpCache {
    private Context context;
    private ServerIP serverIp;
    private static volatile ServerIpCache instance;

    private ServerIpCache(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is kept for the singleton's lifetime; later calls
     * ignore their argument.
     */
    public static  ServerIpCache getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ServerIpCache.class){
                if(instance == null) {
                    instance = new ServerIpCache(ctx);
                }
            }
        }
        return instance;
    }
    /**
     * 保存服务器地址实例
     *
     * @param ip 地址
     */
    public void saveServerIp(ServerIP ip) {
        // The cache holds its own new ServerIP filled field by field rather than keeping the
        // caller's instance.
        serverIp = new ServerIP();
        serverIp.setId(ip.getId());
        serverIp.setApiBaseUrl(ip.getApiBaseUrl());
        serverIp.setApiBaseUrlTest(ip.getApiBaseUrlTest());
        serverIp.setApiResourceUrl(ip.getApiResourceUrl());
        serverIp.setApiResourceUrlTest(ip.getApiResourceUrlTest());

        SharedPrefs pref = SharedPrefs.of(context,"SERVER_IP_SHARED");
        pref.put("TAG_ID", ip.getId());
        pref.put("TAG_API_BASEURL", ip.getApiBaseUrl());
        pref.put("TAG_API_BASEURL_TEST", ip.getApiBaseUrlTest());
        pref.put("TAG_API_RESOURCE", ip.getApiResourceUrl());
        pref.put("TAG_API_RESOURCE_TEST", ip.getApiResourceUrlTest());
    }

    /**
     *获取当前的api服务地址
     *
     */
    public ServerIP getServerIp() {
        // The file is read only while the cache is empty, so after this the in-memory object is
        // the source of truth until saveServerIp replaces it.
        if(serverIp == null) {
            serverIp = new ServerIP();
            SharedPrefs pref = SharedPrefs.of(context,"SERVER_IP_SHARED");
            serverIp.setId(pref.get("TAG_ID",1));
            serverIp.setApiBaseUrl(pref.get("TAG_API_BASEURL","https://app.campus-wallet.example/index.php/Api/portTeacher/"));
            serverIp.setApiBaseUrlTest(pref.get("TAG_API_BASEURL_TEST","https://203.0.113.25:11443/index.php/Api/portTeacher/"));
            serverIp.setApiResourceUrl(pref.get("TAG_API_RESOURCE",""));
            serverIp.setApiResourceUrlTest(pref.get("TAG_API_RESOURCE_TEST",""));
        }
        return serverIp;
    }

    private String getApiBaseUrl() {
        return getServerIp().getApiBaseUrl();
    }

    /**
     *获取服务器资源地址
     */
    private String getApiResourceUrl() {
        return getServerIp().getApiResourceUrl();
    }

    public String baseUrl() {
        return getApiBaseUrl();
    }

    public String resourceUrl() {
        return getApiResourceUrl();
    }
}
