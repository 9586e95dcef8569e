/*
 * Holds fixed string ids for counselor attributes, grouped under root ids: qualification levels,
 * reservation types, service objects, group areas, specialties, theory orientations, techniques
 * and consulting fields. Every member is a static constant, and the private constructor keeps the
 * class from being instantiated. getQualifications builds a list of the four qualification-level
 * ids, leaving out their root id. ROOT_COUNSELOR_QUOTATION has the same value as
 * DictionaryType.PARENT_COUNSELOR_QUALIFICATION, so the two classes point at one qualification
 * root.
 */
package com.brarenor.project.yxy.api.constants;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 顾问相关的常量
 *    包括：四级资格，初级，高级等
 */
public class CounselorProperty {


    /*--------------------------------------------------------------------- 常量定义 start -----------------------------------------------------------------*/
    /*--------------------------------------------------------------------- 常量定义 start -----------------------------------------------------------------*/
    /*--------------------------------------------------------------------- 常量定义 start -----------------------------------------------------------------*/

    /* ---------------顾问资历 (root : 8fcd35b6-2632-11e7-a454-d017c2d0c0b8)-------------------- */

    /**
     * 根结点 - 顾问资历
     */
    public static final String ROOT_COUNSELOR_QUOTATION = "8fcd35b6-2632-11e7-a454-d017c2d0c0b8";

    /**
     * 2b4b21e3-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String COUNSELOR_QUOTATION_PRACTICE = "2b4b21e3-2633-11e7-a454-d017c2d0c0b8";

    /**
     * 2b4b252f-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String COUNSELOR_QUOTATION_ORDINARY = "2b4b252f-2633-11e7-a454-d017c2d0c0b8";

    /**
     * 2b4b2643-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String COUNSELOR_QUOTATION_SENIOR = "2b4b2643-2633-11e7-a454-d017c2d0c0b8";

    /**
     * 2b4b26f1-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String COUNSELOR_QUOTATION_EXPERT = "2b4b26f1-2633-11e7-a454-d017c2d0c0b8";


    /* ---------------预约类型 (root : 8fcd3a16-2632-11e7-a454-d017c2d0c0b8)-------------------- */

    /**
     * 根结点 - 预约类型
     */
    public static final String ROOT_RESERVATION_TYPE = "8fcd3a16-2632-11e7-a454-d017c2d0c0b8";

    /**
     * 面对面 : d2cc32a1-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String RESERVATION_TYPE_FACE_TO_FACE = "d2cc32a1-2633-11e7-a454-d017c2d0c0b8";

    /**
     * 电话 : d2cc2e58-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String RESERVATION_TYPE_TELEPHONE = "d2cc2e58-2633-11e7-a454-d017c2d0c0b8";

    /**
     * 视频 : d2cc33b0-2633-11e7-a454-d017c2d0c0b8
     */
    public static final String RESERVATION_TYPE_VIDEO = "d2cc33b0-2633-11e7-a454-d017c2d0c0b8";


    /* ---------------服务对象 (root : 8fcd3b47-2632-11e7-a454-d017c2d0c0b8)-------------------- */

    /**
     * 根结点 - 服务对象
     */
    public static final String ROOT_RESERVATION_OBJECT = "8fcd3b47-2632-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxChengnianren  : 12d402f0-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxChengnianren = "12d402f0-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxErtong  : 12d40134-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxErtong = "12d40134-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxLaoren  : 26c4fd2a-2665-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxLaoren = "26c4fd2a-2665-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxQingshaonian  : 12d40212-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxQingshaonian = "12d40212-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxQita  : 26c501f6-2665-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxQita = "26c501f6-2665-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxYouer  : 12d3fe04-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxYouer = "12d3fe04-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxdxYunchanfu  : 12d403a4-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxdxYunchanfu = "12d403a4-2636-11e7-a454-d017c2d0c0b8";


    /* ---------------专区-团体-------------------- */

    /**
     * zxlpCunzaizhuyi  : bcb920eb-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpCunzaizhuyi = "bcb920eb-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpJiaodianjiejue  : bcb921c6-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpJiaodianjiejue = "bcb921c6-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpJingshenfenxi  : bcb91f59-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpJingshenfenxi = "bcb91f59-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpRenbenzhuyi  : bcb92048-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpRenbenzhuyi = "bcb92048-2636-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpRenzhixingwei  : bcb91bc6-2636-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpRenzhixingwei = "bcb91bc6-2636-11e7-a454-d017c2d0c0b8";



    /* ---------------专长领域-------------------- */

    /**
     * zxlpShapan  : 93f4fbcc-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpShapan = "93f4fbcc-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpZhengnian  : 93f4fe1a-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpZhengnian = "93f4fe1a-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpChaogerenxinli  : 93f50297-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpChaogerenxinli = "93f50297-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpCuimian  : 93f4fb02-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpCuimian = "93f4fb02-2666-11e7-a454-d017c2d0c0b8";



    /* ---------------咨询理论导向-------------------- */

    /**
     * zxlpXinlidonglixueliaofa  : 93f4f665-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpXinlidonglixueliaofa = "93f4f665-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpJienayuchengnuoliaofa  : 93f4fea9-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpJienayuchengnuoliaofa = "93f4fea9-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpYouxiliaofa  : 93f50206-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpYouxiliaofa = "93f50206-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpBianzhengyuxingweiliaofa  : 93f4ff43-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpBianzhengyuxingweiliaofa = "93f4ff43-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpGeshitaliaofa  : 93f4fa12-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpGeshitaliaofa = "93f4fa12-2666-11e7-a454-d017c2d0c0b8";


    /**
     * zxlpXushiliaofa  : 93f4fd78-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpXushiliaofa = "93f4fd78-2666-11e7-a454-d017c2d0c0b8";



    /* ---------------咨询技术-------------------- */

    /**
     * zxlpBiaodaxingyishuliaofa  : 93f5003e-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpBiaodaxingyishuliaofa = "93f5003e-2666-11e7-a454-d017c2d0c0b8";

    /**
     * zxlpHuihua  : 93f4fcbc-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpHuihua = "93f4fcbc-2666-11e7-a454-d017c2d0c0b8";


    /**
     * 其他 - 咨询技术 : 93f50326-2666-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlpQita = "93f50326-2666-11e7-a454-d017c2d0c0b8";



    /* ---------------咨询领域-------------------- */

    /**
     * zxlyGrGerenchengzhang  : e6e896b2-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrGerenchengzhang = "e6e896b2-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrJiankangweiji  : e6e8982a-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrJiankangweiji = "e6e8982a-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrJiatingwenti  : e6e89308-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrJiatingwenti = "e6e89308-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQingganwenti  : e6e89039-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQingganwenti = "e6e89039-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQingshaonianwenti  : e6e899e7-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQingshaonianwenti = "e6e899e7-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQingxuyali  : e6e895f0-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQingxuyali = "e6e895f0-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQinmiguanxi  : e6e88c1b-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQinmiguanxi = "e6e88c1b-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQinzijiaoyu  : e6e89179-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQinzijiaoyu = "e6e89179-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrRenjiguanxi  : e6e89503-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrRenjiguanxi = "e6e89503-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrXingxinli  : e6e898e1-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrXingxinli = "e6e898e1-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrZhongnianweiji  : e6e89765-2637-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrZhongnianweiji = "e6e89765-2637-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyGrQita  : f249641b-2667-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyGrQita = "f249641b-2667-11e7-a454-d017c2d0c0b8";



    /**
     * zxlyJtJiatingguanxi  : 8f0a496c-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyJtJiatingguanxi = "8f0a496c-2638-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyJtHunyinwenti  : 8f0a46a3-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyJtHunyinwenti = "8f0a46a3-2638-11e7-a454-d017c2d0c0b8";


    /**
     * zxlyZcZhiyejuandai  : f0f793cd-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyZcZhiyejuandai = "f0f793cd-2638-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyZcYaliguanli  : f0f7977c-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyZcYaliguanli = "f0f7977c-2638-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyZcZhiyeguihua  : f0f79a06-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyZcZhiyeguihua = "f0f79a06-2638-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyZcHezuochongtu  : f0f79874-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyZcHezuochongtu = "f0f79874-2638-11e7-a454-d017c2d0c0b8";

    /**
     * zxlyZcRenjiguanxi  : f0f7991f-2638-11e7-a454-d017c2d0c0b8
     */
    public static final String zxlyZcRenjiguanxi = "f0f7991f-2638-11e7-a454-d017c2d0c0b8";


    /*--------------------------------------------------------------------- 常量定义 end -----------------------------------------------------------------*/
    /*--------------------------------------------------------------------- 常量定义 end -----------------------------------------------------------------*/
    /*--------------------------------------------------------------------- 常量定义 end -----------------------------------------------------------------*/

    /**
     * 空构造 : static头即可，不用实例化
     */
    private CounselorProperty(){}

    /**
     * Returns the qualification-level ids in the order practice, ordinary, senior, expert, which
     * callers can rely on for ranking or display. The root id ROOT_COUNSELOR_QUOTATION is not
     * included, so the list holds only selectable levels. The result always has exactly four
     * entries and never contains null.
     */
    public static List<String> getQualifications() {
        // A new ArrayList is created on every call, so callers may add, remove or sort entries
        // without affecting other callers or later calls.
        List<String> result = new ArrayList<>();

        // These four strings are written as literals equal to the COUNSELOR_QUOTATION_* constants
        // named in the trailing notes, not as references to them. A changed id must therefore be
        // edited both in its constant and here, or the list and the constant will disagree.
        result.add("2b4b21e3-2633-11e7-a454-d017c2d0c0b8"); //COUNSELOR_QUOTATION_PRACTICE
        result.add("2b4b252f-2633-11e7-a454-d017c2d0c0b8"); //COUNSELOR_QUOTATION_ORDINARY
        result.add("2b4b2643-2633-11e7-a454-d017c2d0c0b8"); //COUNSELOR_QUOTATION_SENIOR
        result.add("2b4b26f1-2633-11e7-a454-d017c2d0c0b8"); //COUNSELOR_QUOTATION_EXPERT

        // The caller receives the list itself, with no copy or read-only wrapper.
        return result;
    }
}
