/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one server path, relative
 * to the Retrofit base URL, to a POST request and to the type its reply is decoded into. Most
 * requests send form-encoded fields, and a few put their arguments in the URL query string
 * instead. Methods returning Observable need an RxJava 1 call adapter on the Retrofit instance and
 * send their request when subscribed, while a Call sends on execute or enqueue and can run only
 * once unless cloned. Several paths are mapped by more than one method, with different fields or
 * reply types.
 */
package com.garrotia.www.api;

import com.google.gson.JsonObject;
import com.garrotia.www.bean.AbAlbumInfo;
import com.garrotia.www.bean.AbCatchOrderDetailInfo;
import com.garrotia.www.bean.AbHomeInfo;
import com.garrotia.www.bean.AgentCountInfo;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraInfo;
import com.garrotia.www.bean.ChooseSysBean;
import com.garrotia.www.bean.ConfirmReceiveSheetsInfo;
import com.garrotia.www.bean.CreateMjPlaceInfo;
import com.garrotia.www.bean.DailiBean;
import com.garrotia.www.bean.FinePayInfo;
import com.garrotia.www.bean.GuanliListInfo;
import com.garrotia.www.bean.IncomeDetailBean;
import com.garrotia.www.bean.IntegralBean;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.bean.LaunchActivityInfo;
import com.garrotia.www.bean.LocationsInfo;
import com.garrotia.www.bean.MapSysListBean;
import com.garrotia.www.bean.MeibaoBean;
import com.garrotia.www.bean.MeisheListBean;
import com.garrotia.www.bean.NewCameraMainInfo;
import com.garrotia.www.bean.NewCorderDetailBean;
import com.garrotia.www.bean.NewMeiJInfo;
import com.garrotia.www.bean.NewOldActListInfo;
import com.garrotia.www.bean.NewTabInfo;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.OrderAcceptableInfo;
import com.garrotia.www.bean.PaihangBean;
import com.garrotia.www.bean.QinNiuTokenInfo;
import com.garrotia.www.bean.QueryCommentInfo;
import com.garrotia.www.bean.RandomBean;
import com.garrotia.www.bean.ServerActivitiesInfo;
import com.garrotia.www.bean.SystemMsgInfo;
import com.garrotia.www.bean.TaotuBean;
import com.garrotia.www.bean.UpdateUserInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bean.UserOrderDetailBean;
import com.garrotia.www.bean.VoteDetailInfo;
import com.garrotia.www.bus.UserLevelInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface of the server endpoints.
 */
public interface ApiService {

    /**
     * Form body is loginNumber=<phone>&password=<pwd>. Values are URL-encoded, so a password
     * containing & or = still arrives as one value. The reply is decoded straight into UserInfo
     * rather than the BaseResult wrapper most Observable methods use.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfo> login(@Field("loginNumber") String phone, @Field("password") String pwd);

    /**
     * Returns a Call rather than an Observable, so the caller chooses synchronous execute or
     * asynchronous enqueue.
     */
    @FormUrlEncoded
    @POST("user/loginWithSms")
    Call<UserInfo> loginWithSms(@Field("phoneNumber") String phoneNumber, @Field("captach") String code);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResult> register(@Field("password") String pwd,
                             @Field("phoneNumber") String phone, @Field("headUrl") String code);

    @FormUrlEncoded
    @POST("user/checkPhoneExists")
    Observable<BaseResult> checkPhoneExists(@Field("phoneNumber") String phone);

    @FormUrlEncoded
    @POST("user/checkSmsCaptcha")
    Observable<BaseResult> checkSmsCaptcha(@Field("phoneNumber") String phoneNumber, @Field("captcha") String captcha);

    @POST("user/logout")
    Call<BaseResult> logout();

    /**
     * The boolean goes into the form as its text form, voice=true or voice=false.
     */
    @FormUrlEncoded
    @POST("user/sendCaptcha")
    Observable<BaseResult> sendCaptcha(@Field("phoneNumber") String phoneNumber, @Field("voice") boolean speek);

    @FormUrlEncoded
    @POST("user/forgetPwd")
    Observable<BaseResult> resetPassword(@Field("mobile") String phone, @Field("newPwd") String secondPwd);

    /**
     * An int is always present in the body, e.g. 42 is sent as userId=42. Only reference types
     * such as String or Integer can be left out by passing null.
     */
    @FormUrlEncoded
    @POST("user/allInfo")
    Call<UserInfo> getAllUserInfo(@Field("userId") int userId);

    /**
     * This is one of several methods posting to user/update. Each sends only the fields in its own
     * signature, so updateCityId("10") posts just cityId=10 and no other user/update key.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateCityId(@Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateNickName(@Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateGender(@Field("gender") int gender);

    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateIntro(@Field("intro") String intro);

    /**
     * All four values travel in one form body. Passing null for any of them drops that key from
     * the request instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("user/updatePhone")
    Observable<BaseResult> updatePhone(@Field("newPhone") String newPhone,
                                @Field("newPassword") String newPwd,
                                @Field("oldPassword") String oldPwd,
                                @Field("captcha") String smsCaptcha);

    @FormUrlEncoded
    @POST("user/setHeadUrl")
    Call<NormalBackInfo> setHeadUrl(@Field("headUrl") String headUrl);

    @POST("user/qiniuToken")
    Call<QinNiuTokenInfo> getQiniuToken();
    /**
     * Both parameters are primitives, so userId and update are always in the body.
     */
    @FormUrlEncoded
    @POST("user/getRongCloudToken")
    Observable<BaseResult> getRongCloudToken(@Field("userId") int userId, @Field("update") boolean update);

    /**
     * Sends seven fields to user/update in one request. Any String passed as null is left out of
     * the body. gender, an int, is always sent, so passing 0 posts gender=0.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateUserProfile(@Field("nickName") String nickName,
                                        @Field("gender") int gender,
                                        @Field("identityTag") String identity,
                                        @Field("intro") String intro,
                                        @Field("headUrl") String headUrl,
                                        @Field("cityName") String cityName,
                                        @Field("cityCode") String cityCode);
    @FormUrlEncoded
    @POST("location/city")
    Observable<BaseResult> locateCity(@Field("cityName") String cityName, @Field("cityCode") String cityCode);
    /**
     * Posts to a different path from getAllUserInfo but takes the same userId field and decodes
     * into the same UserInfo type.
     */
    @FormUrlEncoded
    @POST("user/getUserInfoById")
    Call<UserInfo> getUserInfoById(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateBirthday(@Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("user/update")
    Call<UpdateUserInfo> updateAudioUrl(@Field("audioUrl") String audioUrl);
    /**
     * Doubles are sent in their string form, e.g. 116.397 becomes longitude=116.397. The argument
     * order here is longitude then latitude, the reverse of listMapPhotographers.
     */
    @FormUrlEncoded
    @POST("user/modifyLocation")
    Call<NormalBackInfo> modifyLocation(@Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * The id is a long, so values beyond the int range are sent intact.
     */
    @FormUrlEncoded
    @POST("activity/detail")
    Observable<BaseResult> getActivityDetail(@Field("activityId") long activityId);

    @FormUrlEncoded
    @POST("activity/getPastMjActivityList")
    Call<NewOldActListInfo> listPastMjActivities(@Field("page") int page, @Field("mjPlaceId") int mjPlaceId);

    /**
     * Two Java names differ from their wire keys: distance is sent as radius and maxCount as
     * count.
     */
    @FormUrlEncoded
    @POST("photographer/map/list")
    Call<MapSysListBean> listMapPhotographers(@Field("latitude") double lat, @Field("longitude") double lng,
                                           @Field("radius") int distance, @Field("tabName") String tabName, @Field("count") int maxCount);

    /**
     * placeId here is a String sent under amapId. It is distinct from the int placeId that other
     * methods send under the key placeId.
     */
    @FormUrlEncoded
    @POST("place/add")
    Call<CreateMjPlaceInfo> addPlace(@Field("userType") int userType, @Field("amapId") String placeId,
                                  @Field("name") String placeName,
                                  @Field("address") String placeAddr, @Field("cityId") int cityId,
                                  @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * cityId is a String in the home lists, unlike the int cityId of addPlace or listCities. A
     * null String omits the key and leaves only page.
     */
    @FormUrlEncoded
    @POST("home/list/home")
    Observable<BaseResult> listHome(@Field("cityId") String cityId, @Field("page") int page);

    /**
     * This is the only home list that also sends a pageSize field.
     */
    @FormUrlEncoded
    @POST("home/list/activity")
    Observable<BaseResult> listActivityHome(@Field("cityId") String cityId, @Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("home/list/essence")
    Observable<BaseResult> listEssenceHome(@Field("cityId") String cityId, @Field("page") int page);

    @FormUrlEncoded
    @POST("home/importantDayHome")
    Observable<BaseResult> listImportantDayHome(@Field("cityId") String cityId, @Field("page") int page);

    @FormUrlEncoded
    @POST("home/getSuixinpaiHome")
    Observable<BaseResult> getSuixinpaiHome(@Field("cityId") String cityId, @Field("page") int page, @Field("tabName") String tabName);

    /**
     * The offer flags are ints, not booleans. price is a float sent in its string form, e.g. 99.5f
     * becomes price=99.5.
     */
    @FormUrlEncoded
    @POST("photographer/work/createServableInfo")
    Observable<BaseResult> createServableInfo(@Field("tabName") String tabName, @Field("price") float price, @Field("isOfferMakeup") int isOfferMakeup,
                                 @Field("isOfferClothing") int isOfferClothing, @Field("isOfferOriginalimg") int isOfferOriginalimg);

    @FormUrlEncoded
    @POST("home/list/weddingPhoto")
    Observable<BaseResult> listWeddingPhotoHome(@Field("cityId") String cityId, @Field("page") int page);

    @FormUrlEncoded
    @POST("home/list/schoolShot")
    Observable<BaseResult> listSchoolShotHome(@Field("cityId") String cityId, @Field("page") int page);

    @FormUrlEncoded
    @POST("home/list/weddingActivity")
    Observable<BaseResult> listWeddingActivityHome(@Field("cityId") String cityId, @Field("page") int page);

    @POST("order/summary")
    Observable<BaseResult> getOrderSummary();

    @POST("photographer/work/getWorkServableTab")
    Call<GuanliListInfo> getServableTabs();

    @FormUrlEncoded
    @POST("photographer/work/getWorkByServableInfoId")
    Observable<BaseResult> getWorkByServableInfoId(@Field("servableInfoId") int servableInfoId);

    /**
     * An array field repeats its key once per element. For example, {"a","b"} adds workImgs[]=a
     * and workImgs[]=b. An empty array adds no workImgs[] entry, and firstImg is sent separately.
     */
    @FormUrlEncoded
    @POST("photographer/work/uploadWork")
    Call<BaseBean> uploadPhotographerWork(@Field("servableInfoId") int servableInfoId, @Field("tabName") String tabName, @Field("placeId") int placeId, @Field("workName") String workName, @Field("workImgs[]") String[] workImgs, @Field("firstImg") String firstImg);

    /**
     * imgUrls[] repeats once per element, the same way as workImgs[] in uploadPhotographerWork.
     */
    @FormUrlEncoded
    @POST("photographer/work/savePhotographerBestImg")
    Call<NormalBackInfo> savePhotographerBestImages(@Field("serviceUserId") int serviceUserId, @Field("imgUrls[]") String[] imgUrls, @Field("firstImg") String firstImg);

    @POST("photographer/getPhotographerHome")
    Call<NewCameraMainInfo> getPhotographerHome(@Query("serviceUserId") int userId);

    /**
     * The page number travels in the query string, not in a form body.
     */
    @POST("album/album")
    Observable<BaseResult> getAlbum(@Query("page") int page);

    /**
     * Same BaseResult reply type as the Observable methods, but delivered through a Call.
     */
    @FormUrlEncoded
    @POST("album/getAlbumDetail")
    Call<BaseResult> getAlbumDetail(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("album/getABAlbumByUserId")
    Call<AbAlbumInfo> getAbAlbum(@Field("userId") String orderId, @Field("page") int page);

    @FormUrlEncoded
    @POST("album/getSuixinpaiAlbumByUserId")
    Observable<BaseResult> getSuixinpaiAlbum(@Field("userId") String userId, @Field("page") int page);

    @FormUrlEncoded
    @POST("album/getAlbumByUserId")
    Observable<BaseResult> getAlbumByUserId(@Field("userId") String userId, @Field("page") int page);

    /**
     * Both ids go into the URL query as Strings. A null id is left out of the URL entirely.
     */
    @POST("photographer/work/details")
    Call<TaotuBean> getWorkDetails(@Query("serviceUserId") String serviceUserId, @Query("workId") String workId);

    @FormUrlEncoded
    @POST("photographer/update/background")
    Call<NormalBackInfo> updateBackground(@Field("backgroundUrl") String backgroundUrl);

    /**
     * The path has no directory segment, so it resolves directly under the base URL, not under
     * activity/ like listPastMjActivities.
     */
    @FormUrlEncoded
    @POST("getPastMjActivity")
    Call<NewMeiJInfo> listPastMeiJ(@Field("cityId") int cityId, @Field("pageSize") int pageSize, @Field("page") int page);

    @FormUrlEncoded
    @POST("order/payInfo")
    Call<FinePayInfo> getPayInfo(@Field("orderType") int orderType, @Field("isRestPay") boolean isRestPay);

    /**
     * Sends twelve form fields. shotHour, shotUserCount, orderType and placeId are ints and always
     * sent, while null Strings such as introduce or userInputAddress are dropped. This overloads
     * the createOrder below by parameter types, and the two post to different paths and return
     * different types.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<BaseResult> createOrder(@Field("shotDate") String shotDate, @Field("tabName") String tabName,
                           @Field("userName") String username, @Field("userPhone") String userPhone,
                           @Field("shotTime") String shotTime, @Field("orderType") int orderType, @Field("placeId") int placeId,
                           @Field("introduce") String introduce, @Field("userInputAddress") String userInputAddress,
                           @Field("payChannel") String payChannel,
                           @Field("shotHour") int shotHour, @Field("shotUserCount") int share);

    /**
     * discount is an int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("photographer/activity/create")
    Observable<BaseResult> createActivity(@Field("userId") int userId, @Field("tabName") String tabName,
                             @Field("placeId") int placeId, @Field("shotDate") String date,
                             @Field("discount") int discount, @Field("orderType") int orderType,
                             @Field("userInputAddress") String address);

    @FormUrlEncoded
    @POST("photographer/activity/getActivityList")
    Call<ServerActivitiesInfo> listServerActivities(@Field("page") int page);

    /**
     * These package getters take no arguments and post empty bodies. getPosterLogoPackage is the
     * only one that sends a field.
     */
    @POST("order/package/schoolShot")
    Observable<BaseResult> getSchoolShotPackage();

    @POST("order/package/weddingActivity")
    Observable<BaseResult> getWeddingActivityPackage();

    @POST("order/package/activity")
    Observable<BaseResult> getActivityPackage();

    @POST("order/package/weddingPhoto")
    Observable<BaseResult> getWeddingPhotoPackage();

    @POST("order/package/birthday")
    Observable<BaseResult> getBirthdayPackage();

    /**
     * orderType is a String here, while createOrder and getPayInfo send it as an int.
     */
    @FormUrlEncoded
    @POST("order/package/posterLogo")
    Observable<BaseResult> getPosterLogoPackage(@Field("orderType") String orderType);

    @POST("photographer/cameralist")
    Call<CameraInfo> getCameraList();

    @POST("app/splashscreen/getAppSplashScreen")
    Call<RandomBean> getSplashScreen();

    @FormUrlEncoded
    @POST("photographer/selectBrand")
    Call<BaseBean> selectBrand(@Field("brand") String brandName, @Field("version") String zimuName);

    /**
     * Paging uses both page and pageSize, e.g. (7, 2, 10) asks for the second page of ten reviews
     * of user 7.
     */
    @FormUrlEncoded
    @POST("orderReviews/getServiceUserOrderReviews")
    Call<QueryCommentInfo> getServiceUserReviews(@Field("serviceUserId") int userId,
                                              @Field("page") int page,
                                              @Field("pageSize") int pageSize);

    /**
     * All five arguments go into the URL query string, longitude first. A null tabName or cityId
     * leaves that parameter out of the URL.
     */
    @POST("photographer/map/getCityPhotographerWork")
    Call<MeisheListBean> getCityPhotographerWorks(@Query("longitude") double lng, @Query("latitude") double lat,
                                               @Query("page") int page, @Query("tabName") String tabName, @Query("cityId") String cityId);

    @POST("user/push/message/system/read")
    Call<NormalBackInfo> markSystemMessagesRead();

    /**
     * The message lists page with the key pageIndex rather than page.
     */
    @FormUrlEncoded
    @POST("user/push/message/system/list")
    Call<SystemMsgInfo> listSystemMessages(@Field("pageIndex") int page);

    /**
     * The id is an int here but a long in deletePushMessage. An id above 2147483647 fits
     * deletePushMessage but would have to be narrowed to pass here.
     */
    @FormUrlEncoded
    @POST("user/push/message/read")
    Call<NormalBackInfo> markPushMessageRead(@Field("id") int msgId);

    @FormUrlEncoded
    @POST("user/push/message/delete")
    Call<NormalBackInfo> deletePushMessage(@Field("id") long msgId);

    @FormUrlEncoded
    @POST("user/push/message/list")
    Observable<BaseResult> listPushMessages(@Field("pageIndex") int page);

    /**
     * Unlike uploadRegistrationId, the token is sent in the URL query rather than the body.
     */
    @POST("push/savePushToken")
    Observable<BaseResult> savePushToken(@Query("push_token") String token);

    /**
     * userId is an Integer, so passing null omits it, e.g. (null, 1) posts only page=1. An int
     * value is always sent.
     */
    @FormUrlEncoded
    @POST("order/user/orderList")
    Observable<BaseResult> listUserOrders(@Field("userId") Integer userId, @Field("page") int page);

    @FormUrlEncoded
    @POST("order/cancelOrder")
    Call<NormalBackInfo> cancelOrder(@Field("orderId") String orderId, @Field("userId") int userId);

    /**
     * The long id is sent under the key mjActivityId, the same key getTimeId uses.
     */
    @FormUrlEncoded
    @POST("photographer/activity/cancel")
    Call<NormalBackInfo> cancelActivity(@Field("mjActivityId") long activityId);

    @FormUrlEncoded
    @POST("activity/getTimeId")
    Observable<BaseResult> getTimeId(@Field("mjActivityId") long activityId);

    /**
     * Both values go in the URL query with an empty body. amount is a String, so it is sent
     * exactly as given, e.g. "100.00" stays 100.00 rather than being reformatted.
     */
    @POST("wallet/withdrawcash")
    Call<BaseBean> withdrawCash(@Query("amount") String amount, @Query("captcha") String captcha);

    @POST("meipianbao/getMyAgent")
    Call<AgentCountInfo> getMyAgent();

    @FormUrlEncoded
    @POST("meipianbao/getMyAgentList")
    Call<DailiBean> listMyAgents(@Field("page") int page);

    @FormUrlEncoded
    @POST("meipianbao/home")
    Call<MeibaoBean> getMeibaoHome(@Field("page") int page);

    @FormUrlEncoded
    @POST("meipianbao/middlemanHome")
    Observable<BaseResult> getMiddlemanHome(@Field("page") int page);

    @FormUrlEncoded
    @POST("photographer/order/bid/detail")
    Observable<BaseResult> getBidDetail(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("photographer/order/bid/notinterested")
    Observable<BaseResult> markBidNotInterested(@Field("orderId") String orderId);

    /**
     * sort is a free String. Passing null leaves it out, while the coordinates, as doubles, are
     * always sent.
     */
    @FormUrlEncoded
    @POST("photographer/order/bid/list")
    Observable<BaseResult> listBidOrders(@Field("cityId") String cityId, @Field("latitude") double lat, @Field("longitude") double lng,
                                  @Field("sort") String sort);

    /**
     * Posts with the phone number in the URL query and an empty body.
     */
    @POST("captcha/sendCaptcha/cashValiate")
    Call<BaseBean> validateCashCaptcha(@Query("phoneNumber") String phoneNumber);

    /**
     * discount is an int, so it is always part of the bid request.
     */
    @FormUrlEncoded
    @POST("photographer/order/bidOrder")
    Call<NormalBackInfo> bidOrder(@Field("orderId") String orderId, @Field("discount") int discount);

    @FormUrlEncoded
    @POST("photographer/order/cancelBid")
    Observable<BaseResult> cancelBid(@Field("orderId") String orderId);

    /**
     * cityId is an int here, while listBidOrders and queryCatchOrder send it as a String.
     */
    @FormUrlEncoded
    @POST("order/getAbOrderList")
    Call<AbHomeInfo> listAbOrders(@Field("cityId") int cityId);

    @FormUrlEncoded
    @POST("photographer/order/grabAbOrderDetail")
    Call<AbCatchOrderDetailInfo> getGrabAbOrderDetail(@Field("orderId") String orderId);

    /**
     * imgUrls[] repeats once per element. Passing null for videoUrl leaves that key out of the
     * body.
     */
    @FormUrlEncoded
    @POST("photographer/order/uploadOrderImgs")
    Observable<BaseResult> uploadOrderImages(@Field("orderId") String orderId, @Field("imgUrls[]") String[] imgUrls, @Field("firstImg") String firstImg, @Field("videoUrl") String videoUrl);

    @FormUrlEncoded
    @POST("location/cities")
    Observable<BaseResult> listCities(@Field("cityId") int cityId);

    /**
     * All three values travel in the URL query. A null nickname or headImage is left out.
     */
    @POST("wallet/bindWx")
    Call<BaseBean> bindWx(@Query("wx_open_id") String weixinId,
                       @Query("nickname") String nickName, @Query("headImage") String headImgUrl);

    @POST("wallet/unBindWx")
    Call<BaseBean> unbindWx();

    /**
     * activityId is a long and always sent. A null introduce or payChannel is dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("order/join")
    Observable<BaseResult> joinOrder(@Field("activityId") long activityId, @Field("shotTime") String shotTime,
                         @Field("tabName") String tabName, @Field("payChannel") String payChannel,
                         @Field("introduce") String introduce);

    /**
     * photographerId is a String here, while choosePhotographer takes an int.
     */
    @FormUrlEncoded
    @POST("order/vote")
    Observable<BaseResult> voteOrder(@Field("orderId") String orderId, @Field("photographerId") String photographerId);

    @FormUrlEncoded
    @POST("order/choosePhotographer")
    Call<ChooseSysBean> choosePhotographer(@Field("orderId") String orderId, @Field("photographerId") int photographerId, @Field("payChannel") String payChannel);

    /**
     * addSheetNum is a String, so it is sent exactly as the caller formats it, and null omits it.
     */
    @FormUrlEncoded
    @POST("order/charge")
    Observable<BaseResult> chargeOrder(@Field("orderId") String orderId, @Field("photographerId") String photographerId,
                                @Field("payChannel") String payChannel, @Field("addSheetNum") String addSheetNum);

    /**
     * getVoteDetailInfo posts to this same path. This method wraps the reply in BaseResult, while
     * that one decodes it into VoteDetailInfo.
     */
    @FormUrlEncoded
    @POST("order/vote/detail")
    Observable<BaseResult> getVoteDetail(@Field("orderId") String orderId);

    /**
     * The four photographer order lists take only pageIndex and differ only in their path.
     */
    @FormUrlEncoded
    @POST("photographer/order/listWithToBeUpload")
    Observable<BaseResult> listToBeUploadOrders(@Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("photographer/order/listWithToBePhotographed")
    Observable<BaseResult> listToBePhotographedOrders(@Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("photographer/order/listWithToBeComment")
    Observable<BaseResult> listToBeCommentOrders(@Field("pageIndex") int pageIndex);

    @FormUrlEncoded
    @POST("photographer/order/listWithDone")
    Observable<BaseResult> listDoneOrders(@Field("pageIndex") int pageIndex);

    /**
     * Nine fields in one form. imgUrls[] repeats per element, price goes as text, and the three
     * offer flags are ints.
     */
    @FormUrlEncoded
    @POST("photographer/work/uploadAuditWork")
    Observable<BaseResult> uploadAuditWork(@Field("imgUrls[]") String[] imgUrls, @Field("tabName") String tabName, @Field("price") float price, @Field("isOfferMakeup") int isOfferMakeup, @Field("isOfferClothing") int isOfferClothing, @Field("isOfferOriginalimg") int isOfferOriginalimg, @Field("placeId") int placeId, @Field("workName") String workName, @Field("firstImg") String firstImg);

    @FormUrlEncoded
    @POST("photographer/work/delWork")
    Observable<BaseResult> deleteWork(@Field("workId") int workId);

    @FormUrlEncoded
    @POST("user/bindingChiefUser")
    Call<BaseBean> bindChiefUser(@Field("invitationCode") String code);

    @POST("photographer/work/getNewTab")
    Call<NewTabInfo> getNewTab();

    @FormUrlEncoded
    @POST("photographer/order/startShot")
    Observable<BaseResult> startShot(@Field("orderId") String orderId);

    /**
     * getRanking posts to this same path with the same four fields. pageSize, serviceUserId and
     * cityId are Strings, so each can be omitted with null.
     */
    @FormUrlEncoded
    @POST("photographer/queryPhotographerLevelIntegralRanking")
    Observable<BaseResult> queryLevelIntegralRanking(@Field("page") int page,
                                              @Field("pageSize") String pageSize,
                                              @Field("serviceUserId") String serviceUserId,
                                              @Field("cityId") String cityId);


    /**
     * The page goes into the URL query.
     */
    @POST("photographer/level/getPhotographerLevelStremByUserId")
    Call<IntegralBean> getPhotographerLevelStream(@Query("page") int page);

    @FormUrlEncoded
    @POST("photographer/setIDCard")
    Observable<BaseResult> setIdCard(@Field("realName") String realName,@Field("cardIdUri") String cardIdUri,
                                 @Field("cardId") String cardId);

    /**
     * The reply is decoded into a raw Gson JsonObject, so its fields are read by key rather than
     * through a bean. The order id key here is order_id.
     */
    @FormUrlEncoded
    @POST("order/restpay")
    Call<JsonObject> restPay(@Field("payChannel") String payChannel,@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("photographer/order/summary")
    Observable<BaseResult> getPhotographerOrderSummary(@Field("serviceUserId") int userId);

    /**
     * Decodes into UserOrderDetailBean. getPhotographerOrderDetail below sends the same two keys
     * to another path.
     */
    @FormUrlEncoded
    @POST("order/detail")
    Call<UserOrderDetailBean> getOrderDetail(@Field("orderId") String orderId,@Field("userId") int userId);
    /**
     * The serviceUserId argument is sent under the key userId.
     */
    @FormUrlEncoded
    @POST("photographer/order/detail")
    Call<NewCorderDetailBean> getPhotographerOrderDetail(@Field("orderId") String orderId,@Field("userId") int serviceUserId);

    /**
     * star is an int and always sent. orderReviewsImgs[] repeats per element, and a null array
     * leaves the key out.
     */
    @FormUrlEncoded
    @POST("order/confirmReceivingSheet")
    Call<ConfirmReceiveSheetsInfo> confirmReceiveSheets(@Field("orderId") String orderId, @Field("content") String content,
                                                     @Field("star") int star, @Field("userId") int userId,
                                                     @Field("orderReviewsImgs[]") String[] imgs, @Field("orderType") int orderType);


    @FormUrlEncoded
    @POST("order/getOrderImgs")
    Call<UserLevelInfo> getOrderImages(@Field("orderId") String orderId);

    /**
     * pageIndex is a String in the URL query here, unlike the int pageIndex form fields of the
     * order lists.
     */
    @POST("wallet/detail")
    Call<JiaoyiBean> getWalletDetail(@Query("pageIndex") String pageIndex);
    @FormUrlEncoded
    @POST("orderReviews/replyOrderReviews")
    Call<BaseBean> replyOrderReview(@Field("content") String content, @Field("orderId") String orderId);

    /**
     * Sends both pageIndex and pageSize, and both are ints.
     */
    @FormUrlEncoded
    @POST("photographer/order/mybidList")
    Observable<BaseResult> listMyBids(@Field("pageIndex")int pageIndex, @Field("pageSize")int pageSize);

    @FormUrlEncoded
    @POST("opinion/saveOpinion")
    Call<NormalBackInfo> saveOpinion(@Field("opinionContent")String opinionContent);

    /**
     * Has no arguments and posts an empty body. The reply is decoded as a full UserInfo.
     */
    @POST("user/updateUserPhotoPrivacy")
    Call<UserInfo> updatePhotoPrivacy();

    @FormUrlEncoded
    @POST("user/updateStudentIdCard")
    Observable<UserInfo> updateStudentIdCard(@Field("url")String url);

    @FormUrlEncoded
    @POST("photographer/order/confirmOrder")
    Observable<BaseResult> confirmOrder(@Field("orderId") String orderId);

    /**
     * The reply body, read as text (ScalarsConverterFactory), is the Ping++ charge.
     */
    @FormUrlEncoded
    @POST("order/createOrder")
    Call<String> createOrder(@Field("activityId") long activityId, @Field("shotDate") String shotDate,
                             @Field("payChannel") String payChannel, @Field("tabName") String tabName,
                             @Field("userId") int userId, @Field("token") String token,
                             @Field("shotTime") String shotTime, @Field("orderType") int orderType, @Field("placeId") int placeId,
                             @Field("userInputAddress") String userInputAddress, @Field("introduce") String introduce);

    /**
     * The reply body is read as text: a JSON object whose code "0" carries the charge in result.
     */
    @FormUrlEncoded
    @POST("order/createJoinOrder")
    Observable<ResponseBody> createJoinOrder(@Field("activityId") long activityId, @Field("shotDate") String shotDate,
                                          @Field("payChannel") String payChannel, @Field("tabName") String tabName,
                                          @Field("userId") int userId, @Field("token") String token,
                                          @Field("shotTime") String shotTime, @Field("orderType") int orderType, @Field("placeId") int placeId,
                                          @Field("userInputAddress") String userInputAddress, @Field("introduce") String introduce);

    /**
     * Takes the same fields as the Call<String> createOrder, except that it adds tenantId and has
     * no token. Its reply is also read as a String, so it needs the same scalar converter.
     */
    @FormUrlEncoded
    @POST("order/createSponsorOrder")
    Call<String> createSponsorOrder(@Field("activityId") long activityId, @Field("shotDate") String shotDate,
                                    @Field("payChannel") String payChannel, @Field("tabName") String tabName,
                                    @Field("tenantId") int tenantId, @Field("userId") int userId,
                                    @Field("shotTime") String shotTime, @Field("orderType") int orderType, @Field("placeId") int placeId,
                                    @Field("userInputAddress") String userInputAddress, @Field("introduce") String introduce);

    @POST("photographer/order/acceptableList")
    Call<OrderAcceptableInfo> getAcceptableOrders();

    /**
     * The reply is a raw JsonObject, as with restPay and queryCatchOrder. cityId is an int here.
     */
    @FormUrlEncoded
    @POST("photographer/uploadLocation")
    Call<JsonObject> uploadLocation(@Field("cityId") int cityId, @Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * cityId is a String here, so null omits it. page and pageSize are always sent.
     */
    @FormUrlEncoded
    @POST("photographer/order/queryCatchOrder")
    Call<JsonObject> queryCatchOrder(@Field("cityId") String cityId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * The JSON text is URL-encoded inside the form, e.g. {"a":1} is sent as
     * userJson=%7B%22a%22%3A1%7D.
     */
    @FormUrlEncoded
    @POST("activity/launch")
    Call<LaunchActivityInfo> launchActivity(@Field("userJson") String userJson);

    @FormUrlEncoded
    @POST("meipianbao/incomeDetail")
    Call<IncomeDetailBean> getIncomeDetail(@Field("page") int page);

    /**
     * replyVote and submitComment send the same two keys, orderId and content, to different
     * order/vote paths.
     */
    @FormUrlEncoded
    @POST("order/vote/reply")
    Call<BaseBean> replyVote(@Field("orderId") String orderId, @Field("content") String content);

    @FormUrlEncoded
    @POST("order/vote/detail")
    Call<VoteDetailInfo> getVoteDetailInfo(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("order/vote/comment")
    Call<BaseBean> submitComment(@Field("orderId") String orderId, @Field("content") String content);

    /**
     * Posts to the same path as queryLevelIntegralRanking, but decodes directly into PaihangBean
     * through a Call.
     */
    @FormUrlEncoded
    @POST("photographer/queryPhotographerLevelIntegralRanking")
    Call<PaihangBean> getRanking(@Field("page") int page, @Field("pageSize") String pageSize,
                                 @Field("serviceUserId") String serviceUserId, @Field("cityId") String cityId);

    /**
     * Argument order is longitude then latitude, matching modifyLocation.
     */
    @FormUrlEncoded
    @POST("photographer/locationRank")
    Call<LocationsInfo> getLocationRank(@Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * The id travels in the form body, while savePushToken sends its token in the URL query.
     */
    @FormUrlEncoded
    @POST("push/saveRegistrationId")
    Call<BaseBean> uploadRegistrationId(@Field("registrationId") String registrationId);

}
