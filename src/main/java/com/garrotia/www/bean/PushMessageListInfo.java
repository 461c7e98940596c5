/*
 * Maps a message list with a total count, the message entries and a system message block that
 * declares no fields.
 */
package com.garrotia.www.bean;

import java.util.List;

public class PushMessageListInfo {

    /**
     * count is a separate field from list, so nothing here makes it equal list.size().
     */
    private int count;
    private List<ListBean> list;
    private SystemMessageBean systemMessage;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public SystemMessageBean getSystemMessage() {
        return systemMessage;
    }

    public static class ListBean {

        private String content;
        private long createTime;
        private int id;
        /**
         * isRead is an int flag rather than a boolean; it reads 0 when the field is absent.
         */
        private int isRead;
        private String messageType;
        private String orderId;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getOrderId() {
            return orderId;
        }
    }

    /**
     * Declares no fields, so only its presence can be read, by checking getSystemMessage() for
     * null.
     */
    public static class SystemMessageBean {
    }
}
