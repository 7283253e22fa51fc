/*
 * Turns app-level calls into HTTP requests. Each public method builds an xUtils RequestParams for
 * one endpoint constant from Constants, adds named form fields from its arguments, and hands the
 * params and the caller's HttpGetPostCommonCallback to a newly built HttpRequest. The only shared
 * state is the Context stored at construction, and every HttpRequest receives it. Results reach
 * the caller through the callback; getPullOut alone also returns its HttpRequest. The methods
 * differ in whether they send through HttpPOST, HttpGET or UploadFile, in which fields are
 * optional, and in the fixed values they add themselves.
 */
package com.sm.cxhclient.http;

import android.content.Context;
import android.text.TextUtils;

import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.utils.StringUtil;

import java.io.File;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 请求类,用于对请求的访问。是对HttpRequest方法的进一步封装(被利用者)
 *
 */

public class NetRequest {
    /**
     * Context passed to every HttpRequest that the methods below create. It is assigned only in
     * the constructor, so one NetRequest uses the same context for all of its calls.
     */
    private Context mContext;

    /**
     * Only stores the context and sends nothing. Each later method call builds and starts its own
     * request.
     */
    public NetRequest(Context context) {
        mContext = context;
    }

    /*******************************************
     *
     * 系统消息
     */
    public void getMessage(String id, String page, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        // The page size for messages is fixed at 10. Callers choose only the page, which arrives
        // as a String and is sent as given.
        String limit = "10";
        RequestParams params = new RequestParams(Constants.GET_MESSAGE_LIST);
        // Because page is already a String, appending "" changes nothing, except that a null page
        // is sent as the text null.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit);
        // The user id is sent under the key uid, not userId as in the billing calls further down.
        params.addBodyParameter("uid", id);
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    /*******************************************
     *
     * 版本更新
     */
    public void updateApp(String key, HttpGetPostCommonCallback callback) {
        // The caller supplies the key. Unlike getMoney and its two siblings, this request goes to
        // UPDATE_APP rather than GET_DATA_BY_KEY.
        RequestParams params = new RequestParams(Constants.UPDATE_APP);
        params.addBodyParameter("key", key);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 获取首页广告
     */
    public void getBannerList(String type, HttpGetPostCommonCallback callback) {
        // The type argument is forwarded unchecked as the only field.
        RequestParams params = new RequestParams(Constants.GET_BANNER_LIST);
        params.addBodyParameter("type", type);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 获取新闻列表
     * @param page
     * @param limit
     * @param callback
     */
    public void getNewList(int page, int limit, HttpGetPostCommonCallback callback) {
        // Both paging ints are converted with String.valueOf, so page 2 and limit 20 are sent as
        // "2" and "20".
        RequestParams params = new RequestParams(Constants.NEW_LIST);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    public void getGasStationList(int page, int limit, String longitude, String latitude, String cityId, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_GAS_STATION_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("lng", longitude);
        params.addBodyParameter("lat", latitude);
        // cityId is optional. A null or empty value leaves the field out entirely, so the request
        // then carries only page, limit, lng and lat.
        if (!TextUtils.isEmpty(cityId)){
            params.addBodyParameter("cityId", cityId);
        }
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    /**
     * 获取首页加油站列表数据
     * @param page
     * @param limit
     * @param longitude
     * @param latitude
     * @param cityId
     * @param isSort
     * @param httpGetPostCommonCallback
     */
    public void getGasStationNewList(int page, int limit, String longitude, String latitude, String cityId, String isSort, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        // Posts to the same GET_GAS_STATION_LIST endpoint as getGasStationList. The only
        // difference is the extra isSort field, which is added without any emptiness check, unlike
        // cityId.
        RequestParams params = new RequestParams(Constants.GET_GAS_STATION_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("lng", longitude);
        params.addBodyParameter("lat", latitude);
        params.addBodyParameter("isSort", isSort);
        if (!TextUtils.isEmpty(cityId)){
            params.addBodyParameter("cityId", cityId);
        }
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    public void getGasStationDetails(String stationId, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_GAS_STATION_DETAILS);
        params.addBodyParameter("stationId", stationId);
        // Uses HttpGET, whereas the station list methods above use HttpPOST.
        new HttpRequest(mContext).HttpGET(params, httpGetPostCommonCallback);
    }

    /**
     * 加油站高级定制--获取加油站信息
     * @param stationId
     * @param name
     * @param userId
     * @param httpGetPostCommonCallback
     */
    public void getGasQuickPayment(String stationId, String name, String userId, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        // Sends stationId, name and userId together to GET_GAS_QUICK_PAYMENT_NEW through HttpGET,
        // with no checks on any of them.
        RequestParams params = new RequestParams(Constants.GET_GAS_QUICK_PAYMENT_NEW);
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("userId", userId);
        new HttpRequest(mContext).HttpGET(params, httpGetPostCommonCallback);
    }

    /**
     * 服务站
     * @param page
     * @param limit
     * @param longitude
     * @param latitude
     * @param currentCityId
     * @param httpGetPostCommonCallback
     */

    public void getFactoryList(int page, int limit, String longitude, String latitude, String currentCityId, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_FACTORY_LIST);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("lng", longitude);
        params.addBodyParameter("lat", latitude);
        // currentCityId is sent under the field name cityId. As in the station lists, it is left
        // out when null or empty.
        if (!TextUtils.isEmpty(currentCityId)){
            params.addBodyParameter("cityId", currentCityId);
        }
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    public void getFactoryDetails(String garagesId, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_GARAGES_DETAILS);
        // The single id is sent as garagesId and posted with HttpPOST.
        params.addBodyParameter("garagesId", garagesId);
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    /**
     * 获取文章分类
     */

    public void getArticleCategory(HttpGetPostCommonCallback callback) {
        // No fields are added, so the endpoint URL alone defines this request.
        RequestParams params = new RequestParams(Constants.GET_ARTICLE_CATEGORY);
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    public void getArticleListByCategory(String cateId, int page, int limit,HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GET_ARTICLE_LIST_BY_CATEGORY);
        // The category id is sent as cateId. Page and limit are turned into text by concatenation
        // and sent through HttpGET.
        params.addBodyParameter("cateId", cateId);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        new HttpRequest(mContext).HttpGET(params, callback);

    }

    /**
     *
     * 获取消费金额数据
     */

    public void getMoney(HttpGetPostCommonCallback httpGetPostCommonCallback) {
        // Uses the same GET_DATA_BY_KEY endpoint as getTodayCount and getMonthCount. The three
        // methods differ only in the fixed key string they send.
        RequestParams params = new RequestParams(Constants.GET_DATA_BY_KEY);
        params.addBodyParameter("key", "CONSUMPTION_AMOUNT");
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }
    /**
     *
     * 获取每日用量数据
     */

    public void getTodayCount(HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_DATA_BY_KEY);
        params.addBodyParameter("key", "DAILY_USAGE");
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }
    /**
     *
     * 获取每月用量数据
     */

    public void getMonthCount(HttpGetPostCommonCallback httpGetPostCommonCallback) {
        RequestParams params = new RequestParams(Constants.GET_DATA_BY_KEY);
        params.addBodyParameter("key", "MONTHLY_USAGE");
        new HttpRequest(mContext).HttpPOST(params, httpGetPostCommonCallback);
    }

    /*******************************************
     *
     * 登录
     */

    public void login(String phone, String password, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.LOGIN);
        // Phone and password are forwarded exactly as passed, with no trimming or checks.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     * 验证码登录
     */
    public void loginByCode(String phone, String vCode, HttpGetPostCommonCallback callback) {
        // Same shape as login, but the verification code replaces the password and is sent under
        // vCode.
        RequestParams params = new RequestParams(Constants.LOGIN_BY_CODE);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("vCode", vCode);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }
/*******************************************
 * 注册
 */

    public void Register(String phone, String password, String vCode, String inviteCode, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.REGISTER);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        // The phone number is sent twice, as phone and as nickName. type is always the fixed text
        // "1", and callers can set neither.
        params.addBodyParameter("nickName", phone);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("vCode", vCode);                         //验证码
        params.addBodyParameter("inviteCode", inviteCode);               //邀请码
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     * 获取验证码
     */
    public void sengCode(String phoneNum, int modelType, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.SEND_CODE);
        params.addBodyParameter("phoneNum", phoneNum);
        // modelType is an int turned into text by concatenation; for example, 2 is sent as "2".
        params.addBodyParameter("modelType", modelType + "");
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     * 修改密码
     */

    public void changePwd(String phone, String password, String vCode, HttpGetPostCommonCallback callback) {
        // Sends the same phone, password and vCode field names as Register, but posts them to
        // CHANGE_PWD.
        RequestParams params = new RequestParams(Constants.CHANGE_PWD);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("vCode", vCode);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 流水记录
     * @param userId
     * @param page
     * @param callback
     */

    public void billDisburse(String userId, int page, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.BILL_DISBURSE);
        params.addBodyParameter("userId", userId);
        // No limit field is sent, unlike most paged lists here, so the page size is left to the
        // endpoint.
        params.addBodyParameter("page", page + "");
        new HttpRequest(mContext).HttpGET(params, callback);

    }
    //充值流水
    public void billPay(String userId, int page, HttpGetPostCommonCallback callback) {
        // Same fields and HttpGET verb as billDisburse, sent to BILL_PAY instead.
        RequestParams params = new RequestParams(Constants.BILL_PAY);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("page", page + "");
        new HttpRequest(mContext).HttpGET(params, callback);

    }
    //其他流水
    public void billOther(String uid, int page, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.BILL_OTHER);
        // The uid parameter is sent under the key userId, matching billDisburse and billPay.
        params.addBodyParameter("userId", uid);
        params.addBodyParameter("page", page + "");
        // dateType is always the fixed text "4", and callers cannot change it.
        params.addBodyParameter("dateType", "4");
        new HttpRequest(mContext).HttpGET(params, callback);

    }


    /*******************************************
     *
     * 获取体现记录
     */
    public void billInfo(String tradeId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.BILL_INFO);
        // Sends only the tradeId, through HttpGET.
        params.addBodyParameter("tradeId", tradeId);
        new HttpRequest(mContext).HttpGET(params, callback);

    }

    /*******************************************
     * 提现
     */
    public void userAccountInfo(String userId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.USER_ACCOUNT_INFO);
        // Sends only the userId to USER_ACCOUNT_INFO, through HttpGET.
        params.addBodyParameter("userId", userId);
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    public void userAccountInfoBillList(String userId, String date, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.USER_ACCOUNT_INFO_BILL);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("date", date);
        // page and limit are both fixed at "1", so only the first record for the given userId and
        // date is requested.
        params.addBodyParameter("page", "1");
        params.addBodyParameter("limit", "1");
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    /**
     *  请求付款码
     */

    public void payMentCode(String userId, String amount, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.PAY_MENT_CODE);
        params.addBodyParameter("userId", userId);
        // amount is a String forwarded as given, with no numeric check here.
        params.addBodyParameter("amount", amount);
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    /**
     *  收款后标记
     */

    public void Receipt(String userId, String stationUserId, String gunNum, String amount, String nonce, String sign, Boolean isVip, String realAmount, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.RECEIPT);
        params.addBodyParameter("userId", userId);
        // The stationUserId parameter is sent under the key petrolStationId.
        params.addBodyParameter("petrolStationId", stationUserId);
        params.addBodyParameter("gunNum", gunNum);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("nonce", nonce);
        params.addBodyParameter("sign", sign);
        // isVip is a boxed Boolean. true becomes "1" and false becomes "0", while null throws
        // NullPointerException when unboxed in this conditional, before any request is sent.
        params.addBodyParameter("isVip", isVip?"1":"0");
        params.addBodyParameter("realAmount", realAmount);
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    /**
     * 提现
     *
     * @return
     */
    public HttpRequest getPullOut(String userId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.PULL_OUT);
        params.addBodyParameter("userId", userId);
        // This is the only method that keeps its HttpRequest in a local variable. It returns that
        // object after calling HttpGET on it, so the caller holds the same instance that is
        // handling the request.
        HttpRequest httpRequest = new HttpRequest(mContext);
        httpRequest.HttpGET(params, callback);
        return httpRequest;
    }

    /*******************************************
     *
     * 新建文章
     */
    public void createArticle(String newsUpdateUuid, String newsTitle, String newsContent, String newsPhoto, String categoryId,
                              HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.CREATE_ARTICLE);
        // All five article fields are added unconditionally, including newsPhoto and categoryId.
        params.addBodyParameter("newsUpdateUuid", newsUpdateUuid);
        params.addBodyParameter("newsTitle", newsTitle);
        params.addBodyParameter("newsContent", newsContent);
        params.addBodyParameter("newsPhoto", newsPhoto);
        params.addBodyParameter("categoryId", categoryId);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 根据文章ID查询文章详情
     */
    public void getArticleDetails(String newsuuid, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GET_ARTICLE_DETAILS);
        // The argument newsuuid is sent under the key id.
        params.addBodyParameter("id", newsuuid);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 文章添加评论
     */
    public void addComment(String articleId, String userId, String content, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.ADD_COMMENT);
        // articleId, userId and content are all sent without checks and posted to ADD_COMMENT.
        params.addBodyParameter("articleId", articleId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("content", content);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 增加浏览量
     */
    public void addViewNum(String articleId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.addViewNum);
        // Sends only the articleId, posted to the addViewNum endpoint constant.
        params.addBodyParameter("articleId", articleId);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 获取文章评论
     */

    public void getComment(String newsuuid, int limit, int currentPage, HttpGetPostCommonCallback callback) {
        // In the signature, limit comes before currentPage, while the fields added are limit and
        // then page. Swapping the two int arguments at a call site would silently swap the values
        // sent.
        RequestParams params = new RequestParams(Constants.GET_COMMENT);
        params.addBodyParameter("articleId", newsuuid);
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("page", currentPage + "");
        new HttpRequest(mContext).HttpGET(params, callback);
    }

    /**
     * 获取城市列表
     *
     * @param callback
     */
    public void getCityListOrGetId(HttpGetPostCommonCallback callback) {
        // Delegates with an empty name, which TextUtils.isEmpty treats as absent, so this request
        // carries no cityName field.
        getCityListOrGetId("", callback);
    }

    public void getCityListOrGetId(String cityName, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.CITY_LIST);
        // With a non-empty name the request carries cityName. Without one it has no fields at all
        // and only the endpoint is posted.
        if (!TextUtils.isEmpty(cityName)) {
            params.addBodyParameter("cityName", cityName);
        }
        new HttpRequest(mContext).HttpPOST(params, callback);

    }

    /**
     * 获取开通城市
     *
     * @param callback
     */
    public void getHotCityList(HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GET_HOT_CITYLIST);
        // No fields are added; the request is a bare POST to GET_HOT_CITYLIST.
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /*******************************************
     *
     * 图片上传
     */


    public void uploadImage(String filePath, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.UPLOADIMGS);
        // The File object, not the path text, is added under files, and the request goes through
        // UploadFile rather than HttpPOST. A null filePath throws NullPointerException from the
        // File constructor before anything is sent.
        params.addBodyParameter("files", new File(filePath));
        new HttpRequest(mContext).UploadFile(params, callback);

    }

    /**
     * 获取文章列表
     *
     * @param userId
     * @param title
     * @param categoryId
     * @param limit
     * @param page
     * @param callback
     */
    public void getArticleList(String userId, String title, String categoryId, int limit, int page, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GET_ARTICLE_LIST);

        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("userId", userId);
        }
        if (!TextUtils.isEmpty(title)) {
            params.addBodyParameter("title", title);
        }
        // categoryId is always sent, even when empty, while userId and title are left out
        // when null or empty.
        params.addBodyParameter("uscategoryIderId", categoryId);
        // limit and page are added with addParameter as int values, not with addBodyParameter as
        // strings like the other fields in this method.
        params.addParameter("limit", limit);
        params.addParameter("page", page);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 更新用户信息
     *
     * @param userId
     * @param nickname
     * @param headImage
     */
    public void updateUserInfo(String userId, String nickname, String headImage, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.UPDATE_USER_INFO);
        // userId, nickname and headImage are sent together with no emptiness checks, so an empty
        // value is sent as-is.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headImage", headImage);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 生成微信订单
     *
     * @param uid
     * @param amount
     * @param recordType 为3时金额取自payMap
     * @param payMap
     * @param callback
     */
    public void wxOrder(String uid, String amount, String recordType, Map<String, Object> payMap, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.WX_ORDER);
        params.addBodyParameter("uid", uid);
        // recordType "3" changes where amount comes from: the amount argument is ignored and
        // payMap's "amount" entry is sent instead. In that case payMap must be non-null, or
        // payMap.get throws NullPointerException. For example, recordType "3", amount "50" and a
        // payMap amount of 48.5 sends "48.5".
        params.addBodyParameter("amount", "3".equals(recordType) ? payMap.get("amount") + "" : amount);
        params.addBodyParameter("recordType", recordType);
        // Each of these four fields is read from payMap only when StringUtil.isNotEmpty accepts
        // the map; otherwise an empty string is sent. A key missing from an accepted map yields
        // the text null, since null + "" becomes "null".
        params.addBodyParameter("gunNum", StringUtil.isNotEmpty(payMap) ? payMap.get("gunNum") + "" : "");
        params.addBodyParameter("petrolStationId", StringUtil.isNotEmpty(payMap) ? payMap.get("petrolStationId") + "" : "");
        params.addBodyParameter("tradeId", StringUtil.isNotEmpty(payMap) ? payMap.get("tradeId") + "" : "");
        params.addBodyParameter("realAmount", StringUtil.isNotEmpty(payMap) ? payMap.get("realAmount") + "" : "");
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 生成支付订单
     *
     * @param uid
     * @param amount
     * @param recordType 为3时金额取自payMap
     * @param payMap
     * @param callback
     */
    public void alOrder(String uid, String amount, String recordType, Map<String, Object> payMap, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.AL_ORDER);
        params.addBodyParameter("uid", uid);
        // Builds exactly the same fields as wxOrder, with the same recordType "3" amount rule and
        // payMap requirement, but posts them to AL_ORDER.
        params.addBodyParameter("amount", "3".equals(recordType) ? payMap.get("amount") + "" : amount);
        params.addBodyParameter("recordType", recordType);
        params.addBodyParameter("gunNum", StringUtil.isNotEmpty(payMap) ? payMap.get("gunNum") + "" : "");
        params.addBodyParameter("petrolStationId", StringUtil.isNotEmpty(payMap) ? payMap.get("petrolStationId") + "" : "");
        params.addBodyParameter("tradeId", StringUtil.isNotEmpty(payMap) ? payMap.get("tradeId") + "" : "");
        params.addBodyParameter("realAmount", StringUtil.isNotEmpty(payMap) ? payMap.get("realAmount") + "" : "");
        new HttpRequest(mContext).HttpPOST(params, callback);
    }


    /**
     *
     * 判断是否满足最低提现金额
     * @param userId
     * @param callback
     */

    public void isPayMin(String userId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.IS_PAY_MIN_MONEY);
        params.addBodyParameter("userId", userId);
        // way is always the fixed text "app", and only userId comes from the caller.
        params.addBodyParameter("way", "app");
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     *
     * 消息改变已读状态
     * @param messageId
     * @param uid
     * @param callback
     */
    public void messageRead(String messageId, String uid, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.MESSAGE_READ);
        // Sends both the message id and the user's uid, posted to MESSAGE_READ.
        params.addBodyParameter("messageId", messageId);
        params.addBodyParameter("uid", uid);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 创建评论
     * @param stationId
     * @param userId
     * @param content
     * @param callback
     */

    public void createComment(String stationId, String userId, String content, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.CREATE_STATION_COMMENT);
        // The stationId parameter is sent under the key primaryId, matching getCommentList.
        params.addBodyParameter("primaryId", stationId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("content", content);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 评论列表
     * @param page
     * @param stationId
     * @param callback
     */

    public void getCommentList(int page, String stationId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.STATION_COMMENT_LIST);
        params.addBodyParameter("page", page + "");
        // limit is fixed at "999", so a single page of up to 999 comments is requested for the
        // station. The page is still sent.
        params.addBodyParameter("limit", "999");
        params.addBodyParameter("primaryId", stationId);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 刷新坐标
     */
    public void reposition(String stationId, String lng, String lat, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.REPOSITION);
        // Because stationId is already a String, appending "" only turns a null into the text
        // null.
        params.addBodyParameter("stationId", stationId + "");
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 油枪加减油号
     *
     * @param stationId
     * @param oilGunId
     * @param callback
     */
    public void getGunNumList(String stationId, String oilGunId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GUN_NUM_LIST);
        // stationId and oilGunId are both sent unconditionally to GUN_NUM_LIST.
        params.addBodyParameter("stationId", stationId);
        params.addBodyParameter("oilGunId", oilGunId);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }

    /**
     * 获取用户信息
     *
     * @param userId
     * @param callback
     */
    public void getUserInfo(String userId, HttpGetPostCommonCallback callback) {
        RequestParams params = new RequestParams(Constants.GET_USER_INFO);
        // userId is sent under the key uid, as in getMessage.
        params.addBodyParameter("uid", userId);
        new HttpRequest(mContext).HttpPOST(params, callback);
    }
}
