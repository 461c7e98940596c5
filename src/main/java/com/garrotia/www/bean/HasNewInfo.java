/*
 * Holds one message record: an id, the message text, a contentType string and a nested TypeBean
 * that adds a businessType and a pageJumpingType. Every field is a String or the nested bean, and
 * no method interprets them.
 */
package com.garrotia.www.bean;

public class HasNewInfo {

    private String messageContent;
    private String contentType;
    /**
     * Null until setType runs, so getType().getBusinessType() throws NullPointerException when no
     * type was stored.
     */
    private TypeBean type;
    private String id;

    public String getMessageContent() {
        return messageContent;
    }

    public String getContentType() {
        return contentType;
    }

    public TypeBean getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class TypeBean {
        /**
         * Both fields are free text, and no allowed values are checked here.
         */
        private String businessType;
        private String pageJumpingType;

        public String getBusinessType() {
            return businessType;
        }

        public String getPageJumpingType() {
            return pageJumpingType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setPageJumpingType(String pageJumpingType) {
            this.pageJumpingType = pageJumpingType;
        }
    }
}
