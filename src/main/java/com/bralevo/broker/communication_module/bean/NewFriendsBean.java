/*
 * Holds friend requests as a DataBean list. Each entry carries the requester's name and image, a
 * list of NeiRongListBean text entries and the acceptance flag. haoYouBiaoZhi is the only field
 * with a setter, so code can update that flag in place without parsing the reply again.
 */
package com.bralevo.broker.communication_module.bean;

import java.util.List;

/**
 * The reply of public2_1_0/xinDePengYouLieBiao: friend requests sent to the user.
 */
public class NewFriendsBean {

    /**
     * An int here, whereas ContactsBookBean keeps its code as a String.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** The request's id. */
        private String id;
        private String image;
        private String name;
        /** The requester's chat id. */
        private String yongHuId;
        /** 1 once the request is accepted. */
        private int haoYouBiaoZhi;
        /**
         * Not initialised, so it stays null unless the reply fills it.
         */
        private List<NeiRongListBean> neiRongList;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getYongHuId() {
            return yongHuId;
        }

        public int getHaoYouBiaoZhi() {
            return haoYouBiaoZhi;
        }

        /**
         * The only mutator in these classes.
         */
        public void setHaoYouBiaoZhi(int haoYouBiaoZhi) {
            this.haoYouBiaoZhi = haoYouBiaoZhi;
        }

        public List<NeiRongListBean> getNeiRongList() {
            return neiRongList;
        }

        public static class NeiRongListBean {
            private String neiRong;

            public String getNeiRong() {
                return neiRong;
            }
        }
    }
}
