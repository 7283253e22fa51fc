/*
 * Holds the server endpoint URLs as static strings built once, when the class loads. Http_Url is
 * read from the system property "cxh.baseUrl", falling back to a built-in default. Every endpoint
 * declared after it is that base joined to a path by appendUrl, so setting the property before
 * class load retargets all of them together. Changing anything later has no effect, because each
 * constant is already concatenated.
 */
package com.sm.cxhclient.http;

import android.support.annotation.NonNull;

public class Constants {
    public static final boolean debug = false;
    private static final String Http_TestUrl = "http://203.0.113.54:8081/";
    private static final String Http_FormalUrl = "http://api.fuel-app.example/";

    /**
     * Static fields initialize in textual order, so this declaration must stay above every
     * appendUrl constant. Placed below them, Http_Url would still be null when appendUrl runs, and
     * concat would throw NullPointerException during class loading.
     */
    private static String Http_Url = System.getProperty("cxh.baseUrl", "http://api.fuel-app.example/");

    /**
     * This base is a fixed literal and ignores the cxh.baseUrl property.
     */
    public static final String Http_Url_H5 = "http://abc.fuel-app.example";//正

    //网站
    public static final String IMG_IP = Constants.Http_Url;
    //版本升级接口
    public static final String UPDATE_APP = appendUrl("manage/other/dictionaryList/isUpdateAPP");
    //登陆
    public static final String LOGIN = appendUrl("api/ucenter/ucenterUser/login");
    //登陆
    public static final String LOGIN_BY_CODE = appendUrl("api/ucenter/ucenterUser/vlogin");
    //注册
    public static final String REGISTER = appendUrl("/api/ucenter/ucenterUser/registerUser");
    //修改密码
    public static final String CHANGE_PWD = appendUrl("api/ucenter/ucenterUser/resetPassword");

    public static final String GET_MESSAGE_LIST = appendUrl("api/message/messages/list");
    //发送验证码
    public static final String SEND_CODE = appendUrl("api/message/verificationCode/sendCode");
    //附近加油站
    public static final String GET_GAS_STATION_LIST = appendUrl("api/other/petrolStation/nearby");
    //加油站详情
    public static final String GET_GAS_STATION_DETAILS = appendUrl("api/other/petrolStation/detail");
    //获取快捷充值银行列表
    public static final String GET_GAS_QUICK_PAYMENT = appendUrl("api/pay/quickPayment");
    public static final String GET_GAS_QUICK_PAYMENT_NEW = appendUrl("api/pay/quickPaymentNew");
    //车厂详情
    public static final String GET_GARAGES_DETAILS = appendUrl("api/other/garages/detail");
    //附近车厂
    public static final String GET_FACTORY_LIST = appendUrl("api/other/garages/nearby");

    //获取文章分类
    public static final String GET_ARTICLE_CATEGORY = appendUrl("api/other/community/category");
    //获取文章列表
    public static final String GET_ARTICLE_LIST_BY_CATEGORY = appendUrl("api/other/community/articleList");

    //服务字典表
    public static final String GET_DATA_BY_KEY = appendUrl("manage/other/dictionaryList/query");
    //获取轮播图
    public static final String GET_BANNER_LIST = appendUrl("api/other/shufflingList/selectAll");
    //新闻列表（info）
    public static final String NEW_LIST = appendUrl("api/other/consulting/list");

    /**
     * The four trade constants share the api/trade/ prefix and differ only in the final segment.
     */
    public static final String BILL_DISBURSE = appendUrl("api/trade/disbursementTrade");//进账
    public static final String BILL_PAY = appendUrl("api/trade/topupTrade");//支出
    public static final String BILL_OTHER = appendUrl("api/trade/otherTrade");//其他
    public static final String BILL_INFO = appendUrl("api/trade/tradeDetail");//账单详情

    //进入账户
    public static final String USER_ACCOUNT_INFO = appendUrl("api/account/userAccountInfo");

    public static final String USER_ACCOUNT_INFO_BILL = appendUrl("api/trade/userConumesTrade");
    //获取订单编号
    public static final String PAY_MENT_CODE = appendUrl("api/pay/paymentCode");
    //消费
    public static final String RECEIPT = appendUrl("api/pay/consume");
    //提现
    public static final String PULL_OUT = appendUrl("api/pay/pullOut");
    //创建文章
    public static final String CREATE_ARTICLE = appendUrl("api/other/otherActiveNews/create");
    //文章详情
    public static final String GET_ARTICLE_DETAILS = appendUrl("api/other/otherActiveNews/query");
    //游客评论
    public static final String ADD_COMMENT = appendUrl("api/other/community/addComment");
    //游客添加浏览量
    public static final String addViewNum = appendUrl("api/other/community/addViewNum");
    public static final String GET_COMMENT = appendUrl("api/other/community/comment");
    //上传文件
    public static final String UPLOADIMGS = appendUrl("api/image/imageUpload/uploadImgs");

    //文章列表（个人）
    public static final String GET_ARTICLE_LIST = appendUrl("api/other/otherActiveNews/list");

    public static final String UPDATE_USER_INFO = appendUrl("api/ucenter/ucenterUser/update");

    //微信
    public static final String WX_ORDER = appendUrl("wechat/pay/unifiedOrderApp");
    //支付宝
    public static final String AL_ORDER = appendUrl("alipay/unifiedOrderApp");


    /**
     * STS_SERVER shares the api/image/imageUpload/ prefix with UPLOADIMGS and changes only the
     * last segment.
     */
    public static final String STS_SERVER = appendUrl("api/image/imageUpload/signature");

    public static final String CITY_LIST = appendUrl("api/other/cityList/list");

    public static final String GET_HOT_CITYLIST = appendUrl("api/other/cityList/getHotList");

    //判断是否够1块
    public static final String IS_PAY_MIN_MONEY = appendUrl("manage/other/dictionaryList/getPayAndScore");

    //添加阅读标示
    public static final String MESSAGE_READ = appendUrl("/api/message/messages/updateRead");

    //添加掉评价
    public static final String CREATE_STATION_COMMENT = appendUrl("/api/other/infoCommon/create");

    //评价列表
    public static final String STATION_COMMENT_LIST = appendUrl("/api/other/infoCommon/list");
    //重新定位上传
    public static final String REPOSITION = appendUrl("/api/other/petrolStation/reposition");
    //油枪号列表
    public static final String GUN_NUM_LIST = appendUrl("/api/other/petrolStation/selectOilGunAll");
    //获取用户信息
    public static final String GET_USER_INFO = appendUrl("api/ucenter/ucenterUser/getUserInfoForApp");


    /**
     * concat inserts no separator, so the trailing slash of the base is what divides it from the
     * path: a base ending in "/" plus "api/x" gives ".../api/x".
     */
    private static String appendUrl(@NonNull final String path) {
        return Http_Url.concat(path);
    }

    /**
     * Joins in the same way as appendUrl, but onto the fixed Http_Url_H5 base.
     */
    private static String appendHTMLUrl(final String path) {
        return Http_Url_H5.concat(path);
    }

}
