/*
 * Holds one server record: an id and four addresses, an API base and a resource base, each in a
 * production and a test form. Every field has a plain getter and setter, and nothing here chooses
 * between the production and test values.
 */
package com.company.lepay.model.entity;

/**
 * 服务器地址（接口地址与资源地址，正式与测试）
 */
public class ServerIP {
    /**
     * A plain int, so it reads 0 until setId is called.
     */
    private int id;
    private String apiBaseUrl;
    /**
     * The test form of apiBaseUrl. Both are stored side by side and can be set independently.
     */
    private String apiBaseUrlTest;
    private String apiResourceUrl;
    private String apiResourceUrlTest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public String getApiBaseUrlTest() {
        return apiBaseUrlTest;
    }

    public void setApiBaseUrlTest(String apiBaseUrlTest) {
        this.apiBaseUrlTest = apiBaseUrlTest;
    }

    public String getApiResourceUrl() {
        return apiResourceUrl;
    }

    public void setApiResourceUrl(String apiResourceUrl) {
        this.apiResourceUrl = apiResourceUrl;
    }

    public String getApiResourceUrlTest() {
        return apiResourceUrlTest;
    }

    public void setApiResourceUrlTest(String apiResourceUrlTest) {
        this.apiResourceUrlTest = apiResourceUrlTest;
    }
}
