/*
 * Static labels and image resource ids for menus, forms and packages, kept as arrays in which a
 * title and its icon share an index, so paired arrays must keep the same length and order.
 */
package com.garrotia.www.config;

import com.garrotia.www.R;

public class MineMenuConstants {
    /**
     * Six entries, in the same order as mineMenuIcons.
     */
    public static final String[] mineMenuTitles = new String[]{
            "主页", "我的红包","消息与通知","设置","申请成为摄影师","常见问题"
    };
    public static final int[] mineMenuIcons = new int[]{
            R.mipmap.homepage_mine,
            R.mipmap.myred_packet,
            R.mipmap.message_mine,
            R.mipmap.setting_mine,
            R.mipmap.apply_mine,
            R.mipmap.question_mine
    };
    /**
     * Same six titles and icons, in the same order, as mineMenuTitles and mineMenuIcons.
     */
    public static final String[] mineMenuTitlesDup = new String[]{
            "主页", "我的红包","消息与通知","设置","申请成为摄影师","常见问题"
    };
    public static final int[] mineMenuIconsDup = new int[]{
            R.mipmap.homepage_mine,
            R.mipmap.myred_packet,
            R.mipmap.message_mine,
            R.mipmap.setting_mine,
            R.mipmap.apply_mine,
            R.mipmap.question_mine
    };
    public static final String[] mineMenuTitlesBackup = new String[]{
            "主页", "我的红包","消息与通知","设置","申请成为摄影师","常见问题"
    };
    public static final int[] mineMenuIconsBackup = new int[]{
            R.mipmap.homepage_mine,
            R.mipmap.myred_packet,
            R.mipmap.message_mine,
            R.mipmap.setting_mine,
            R.mipmap.apply_mine,
            R.mipmap.question_mine
    };

    /**
     * Eight entries, in the same order as ruleMenuIcons; the first is the service rules item with
     * its own icon.
     */
    public static final String[] ruleMenuTitles = new String[]{
      "阅读《摄影师服务规范》", "主页", "美片钱包", "积分详情", "作品管理", "消息与通知", "我拍过的美片", "设置"
    };
    public static final int[] ruleMenuIcons = new int[]{
      R.mipmap.rule_mine,
      R.mipmap.homepage_mine,
      R.mipmap.wallet_mine,
      R.mipmap.integral_mine,
      R.mipmap.guanli_mine,
      R.mipmap.message_mine,
      R.mipmap.hadshot_mine,
      R.mipmap.setting_mine
    };


    /**
     * Field labels with no icons; the three lists differ in which fields they include and in their
     * order.
     */
    public static final String[] profileFieldsBasic = new String[]{"昵称", "性别", "生日"};


    public static final String[] profileFieldsFull = new String[]{"昵称", "性别", "城市", "简介", "录音", "生日"};

    public static final String[] profileFieldsContact = new String[]{"昵称", "性别", "手机", "微信", "身份", "简介"};
    /**
     * Four descriptions, each a group size line and an occasion line split by a newline, as many
     * as the red packet image and background arrays below.
     */
    public static final String[] partyPackageDescriptions = new String[]{
        "适合1人\n逛街+买衣服+拍照",
        "适合2-3人\n情侣晚餐、闺蜜小聚或一家三口",
        "适合4-10人\n家庭生日聚会或朋友生日聚会",
        "适合10人以上\n宝宝生日party或老寿星宴会"
    };
    /**
     * Four entries, in the same order as redPacketBackgrounds.
     */
    public static final int[] redPacketImages = new int[]{
        R.mipmap.img199,
        R.mipmap.img299,
        R.mipmap.img599,
        R.mipmap.img999
    };
    public static final int[] redPacketBackgrounds = new int[]{
        R.mipmap.bg199,
        R.mipmap.bg299,
        R.mipmap.bg599,
        R.mipmap.bg999
    };
}
