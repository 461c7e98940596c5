/*
 * Maps one page of system messages, each with content and a long creation time, plus an int code,
 * a message and a lastPage flag.
 */
package com.garrotia.www.bean;

import java.util.List;

public class SystemMsgInfo {

    /**
     * code is public and also has a getter, so it can be read or written directly as well as
     * through getCode().
     */
    public int code;
    private String message;
    private List<DataBean> data;
    private boolean lastPage;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class DataBean {

        private String content;
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
