/*
 * Holds tracking details for one request: an arbitrary request object, its URL, a begin time and a
 * name, each in a public field with a getter and setter.
 */
package app.http;

import app.util.Entity;

public class RequestTag implements Entity {
    public Object requestObj;
    public String requestUrl;
    public long beginTime;
    public String name;



    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }



    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Object getRequestObj() {
        return requestObj;
    }


    public String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public String toString() {
        // name is left out of this text.
        return "RequestTag{" +
                "requestObj=" + requestObj +
                ", requestUrl='" + requestUrl + '\'' +
                ", beginTime=" + beginTime +
                '}';
    }

    public void setRequestObj(Object requestObj) {
        this.requestObj = requestObj;
    }

    public long getBeginTime() {
        return beginTime;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
