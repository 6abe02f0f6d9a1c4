/*
 * Describes a message payload: from and to strings, a list of BodiesBean parts and one ExtBean of
 * extra attributes. BodiesBean combines fields for several body kinds (text, coordinates, file
 * links with secrets, thumbnails, a length and a SizeBean) alongside a type string.
 */
package com.bralevo.broker.communication_module.bean;

import java.util.List;

public class PayloadBean {

    public ExtBean ext;
    public String from;
    public String to;
    public List<BodiesBean> bodies;

    /**
     * Static nested, so it can be created without a PayloadBean; every field is a String except
     * the boolean is_voice_call, which is false when never set.
     */
    public static class ExtBean {

        public String discount;
        public String courseName;
        public String orgnization;
        public String tuiSongBiaoTi;
        public String tuiSongMiaoShu;
        public String score;
        public String tuiSongUrl;
        public String jinE;
        public String tuiSongType;
        public String studentName;
        public String schoolName;
        public String district;
        public String jiaoYiLiuShuiId;
        public String price;
        public String shenQingShiJian;
        public String studentNum;
        public String transactionMoney;
        public boolean is_voice_call;
        public String brokeMessage;
        public String msgId;
        public String tuPianUrl;


        public String title;

        public String image;

    }

    public static class BodiesBean {

        public String addr;
        /**
         * Latitude and longitude as primitive doubles read 0.0 when never set, so "no location"
         * cannot be told apart from the point 0,0.
         */
        public double lat;
        public double lng;
        public String url;
        public String filename;
        public String secret;
        /**
         * Primitive int, 0 when never set.
         */
        public int length;
        public String thumb_secret;
        public SizeBean sizeBean;
        public String type;
        public String msg;
        public String thumb;

        /**
         * Static nested holder of the pixel height and width as ints, both 0 when never set.
         */
        public static class SizeBean {
            public int height;
            public int width;
        }
    }
}
