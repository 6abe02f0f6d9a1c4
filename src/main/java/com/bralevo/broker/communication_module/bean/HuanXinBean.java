/*
 * Response holder with a code, a message and a list of HuanXinZ entries, each carrying six
 * strings.
 */
package com.bralevo.broker.communication_module.bean;

import java.util.List;

public class HuanXinBean {

    public String code;
    public String message;
    public List<HuanXinZ> list;

    /**
     * Non-static inner class, so each instance is tied to an enclosing HuanXinBean instance.
     */
    public class HuanXinZ{

        public String changDiMing;
        public String leiXing;
        public String niCheng;
        public String touXiang;
        public String xingBie;
        public String yongHuId;
    }
}
