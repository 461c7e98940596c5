/*
 * Wraps a response with a string code, a message, a lastPage flag and a nested DataBean carrying
 * two counts. Unlike the int-coded wrappers, code here is a String, so callers compare it as text
 * rather than as a number.
 */
package com.garrotia.www.bean;

public class AgentCountInfo {

    private String code;
    private DataBean data;
    private boolean lastPage;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Both counts are strings, so arithmetic or comparison needs parsing first, and an empty or
     * non-numeric value makes that parse fail.
     */
    public static class DataBean {

        private String agentCount;
        private String agentTargetAgentCount;

        public String getAgentCount() {
            return agentCount;
        }

        public String getAgentTargetAgentCount() {
            return agentTargetAgentCount;
        }

        public void setAgentCount(String agentCount) {
            this.agentCount = agentCount;
        }

        public void setAgentTargetAgentCount(String agentTargetAgentCount) {
            this.agentTargetAgentCount = agentTargetAgentCount;
        }
    }
}
