/*
 * Holds the contact-book reply in three levels: the top object with status code, message and
 * pending-request count, a ListBean per friend, and a Tagbean per tag of that friend. Every class
 * offers getters only, so nothing here changes the data once it is filled.
 */
package com.bralevo.broker.communication_module.bean;

import java.util.List;

/**
 * The data object of public2_1_0/tongXunLuLieBiao: the user's friends with their tags, and the
 * number of friend requests waiting.
 */
public class ContactsBookBean {

    private String code;
    private String message;
    private int xinPengYouShu;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getXinPengYouShu() {
        return xinPengYouShu;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String yongHuMing;
        private String image;
        private String name;
        private String phone;
        /**
         * Fields are not initialised, so this list, like list above, stays null unless the reply
         * fills it.
         */
        private List<Tagbean> labeList;

        public String getYongHuMing() {
            return yongHuMing;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public List<Tagbean> getLabeList() {
            return labeList;
        }

        /**
         * One tag: its id and the text shown to the user.
         */
        public static class Tagbean {
            private String id;
            private String text;

            public String getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }
    }
}
