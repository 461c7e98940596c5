/*
 * Maps a response whose code is text and whose data block carries the user's own agent counts,
 * balance, invitation code, rank and earnings, plus a ranked list of other users with their own
 * figures. Callers go from getData() to getRankList(). Each step can return null, because no code
 * here assigns any field.
 */
package com.garrotia.www.bean;

import java.util.List;

public class MeibaoBean {

    /**
     * The code is a String here, unlike the int code of sibling responses, so compare it with
     * equals rather than ==.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every figure, counts and money included, is kept as text. Parse it before any
         * arithmetic, and expect the parse to fail on null or non-numeric values.
         */
        private String agentAgentCount;
        private String agentCount;
        private String balance;
        private String headUrl;
        private String invitationCode;
        private String myRank;
        private String nickName;
        /**
         * Null when the response has no list; each entry is a RankListBean.
         */
        private List<RankListBean> rankList;
        private String totalEarnMoney;

        public String getAgentAgentCount() {
            return agentAgentCount;
        }

        public String getAgentCount() {
            return agentCount;
        }

        public String getBalance() {
            return balance;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getMyRank() {
            return myRank;
        }

        public String getNickName() {
            return nickName;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public String getTotalEarnMoney() {
            return totalEarnMoney;
        }

        /**
         * One rank entry: it repeats the user's own counts, name, head image and earnings and adds
         * a userId, but has no balance, rank or invitation code.
         */
        public static class RankListBean {

            private String agentAgentCount;
            private String agentCount;
            private String headUrl;
            private String nickName;
            private String totalEarnMoney;
            private String userId;

            public String getAgentAgentCount() {
                return agentAgentCount;
            }

            public String getAgentCount() {
                return agentCount;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getTotalEarnMoney() {
                return totalEarnMoney;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
