/*
 * Gson fills the fields by name, so each must keep its JSON key. A missing serverData or key
 * leaves null, or 0 for isshow.
 */
package com.dialog;

/**
 * The remote switch as JSON.toJSONString prints a LeanCloud object: its fields lie in serverData.
 */
public class LeanBean {

    private ServerData serverData;

    public ServerData getServerData() {
        return serverData;
    }

    public static class ServerData {

        private int isshow;
        private String url;
        private String time;

        public int getIsshow() {
            return isshow;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
