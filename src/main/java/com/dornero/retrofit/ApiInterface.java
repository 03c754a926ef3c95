/*
 * Declares the app's HTTP endpoints as Retrofit method signatures with relative paths, so the same
 * declarations serve whichever base URL the proxy was created with. Nearly every call wraps its
 * payload in BaseBean, typed with the bean that endpoint returns; apiGetIndexHeader alone returns
 * a bare bean, and several return an untyped BaseBean. No method declares a header parameter, so a
 * token named acc_token travels as an ordinary query value, form field or multipart part. GET
 * methods send @Query values, form-encoded POSTs send @Field values in the body, and multipart
 * POSTs combine named @Part values and @PartMap entries with file parts.
 */
package com.dornero.retrofit;

import com.dornero.beans.AccountBean;
import com.dornero.beans.AddressBean;
import com.dornero.beans.ApplyDataBean;
import com.dornero.beans.BaseBean;
import com.dornero.beans.BusinessWareListBean;
import com.dornero.beans.CashCard;
import com.dornero.beans.CommentListBean;
import com.dornero.beans.FavorProductBean;
import com.dornero.beans.HomeHeadBean;
import com.dornero.beans.HomePageDataBean;
import com.dornero.beans.MessageBean;
import com.dornero.beans.ShareUserBean;
import com.dornero.beans.TagBean;
import com.dornero.beans.UserBean;
import com.dornero.beans.UserListContentBean;
import com.dornero.beans.VersionBean;
import com.dornero.beans.WantBorrowListBean;
import com.dornero.beans.WareBean;
import com.dornero.beans.WareListBean;
import com.dornero.beans.WithdrawBean;
import com.dornero.beans.category.CategoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiInterface {
    /**
     * 登陆
     *
     * @param mobile
     * @param password
     * @param deviceToken
     * @param platform    （ios ，android）
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseBean<UserBean>> apiLogin(@Field("mobile") String mobile,
                                            @Field("password") String password,
                                            @Field("deviceToken") String deviceToken,
                                            @Field("platform") String platform);


    //首页头部数据获取
    @GET("index/header")
    Observable<HomeHeadBean> apiGetIndexHeader();

    //收藏列表获取
    @GET("favor/list")
    Observable<BaseBean<FavorProductBean>> apiGetFavorList(@Query("page") String page,
                                                           @Query("size") String size,
                                                           @Query("acc_token") String acc_token);

    /**
     * 获取 全部 最新 商品
     */
    @GET("search/ware_hot")
    Observable<BaseBean<WareListBean>> apiGetHotWare(@Query("page") String page,
                                                     @Query("size") String size,
                                                     @Query("lat") String lat,
                                                     @Query("lon") String lon);

    //取消 收藏
    @GET("favor/undo")
    Observable<BaseBean> apiUndoFavor(@Query("id") String id,
                                      @Query("acc_token") String acc_token);

    //添加  收藏
    @GET("favor/do")
    Observable<BaseBean> apiDoFavor(@Query("id") String id,
                                    @Query("acc_token") String acc_token);


    /**
     * 获取借用信息
     */
    @GET("uc/borrow_info")
    Observable<BaseBean<ApplyDataBean>> apiGetBorrowInfo(@Query("page") String page,
                                                         @Query("acc_token") String acc_token,
                                                         @Query("borrow") boolean borrow);

    /**
     * 获取用户的资料
     */
    @GET("uc/home")
    Observable<BaseBean<HomePageDataBean>> apiGetUserData(@Query("id") String id);

    /**
     * 获取点赞 和 红包数量
     */
    @FormUrlEncoded
    @POST("uc/coupon")
    Observable<BaseBean<CashCard.DataBean>> apiGetCoupon(@Field("id") String id);

    /**
     * 获取 搜索 - 根据类别标签 查询 商品
     */
    @GET("search/find_classification")
    Observable<BaseBean<WareListBean>> apiSearchClassification(@Query("id") long id,
                                                               @Query("type") int type,
                                                               @Query("paramSort") int paramSort,
                                                               @Query("lon") float lon,
                                                               @Query("lat") float lat,
                                                               @Query("page") int page,
                                                               @Query("size") int size);

    /**
     * 获取用户的物品列表
     */
    @GET("ware/publish_list")
    Observable<BaseBean<WareListBean>> apiGetUserPublishList(@Query("userId") String userId,
                                                             @Query("page") String page,
                                                             @Query("size") String size);

    //申请归还
    @GET("apply/again")
    Observable<BaseBean> apiApplyAgain(@Query("id") String id,
                                       @Query("acc_token") String token);

    //申请取消,拒绝，同意
    @GET("apply/do")
    Observable<BaseBean> apiApplyFlowControl(@QueryMap Map<String, String> map);

    //取消归还
    @GET("apply/delete")
    Observable<BaseBean> apiApplyDelete(@Query("id") String id,
                                        @Query("acc_token") String token);

    /**
     * A GET with both values in the query string, appended in parameter order. For id 42 the
     * relative request becomes borrow/delete?id=42&acc_token=<token>. It targets the same id that
     * borrow/update sends as a form field and that apiPostWantBorrowOneKey places in its path.
     */
    @GET("borrow/delete")
    Observable<BaseBean> apiDeleteBorrow(@Query("id") String id,
                                         @Query("acc_token") String acc_token);

    /**
     * OK检查版本
     */
    @GET("version/getLatestVersion")
    Observable<BaseBean<VersionBean>> apiCheckUpdate();

    /**
     * OK获取 标签
     */
    @GET("tag/list")
    Observable<BaseBean<TagBean>> apiGetTagList();

    /**
     * OK第三方登录时的绑定手机号
     */
    @FormUrlEncoded
    @POST("3rd/bind")
    Observable<BaseBean<UserBean>> api3rdBind(@Field("mobile") String mobile,
                                              @Field("code") String code,
                                              @Field("password") String pwd,
                                              @Field("acc_token") String token);

    /**
     * OK微信绑定手机号
     */
    @FormUrlEncoded
    @POST("3rd/wx_bind")
    Observable<BaseBean> apiWXBind(@Field("usid") String usid,
                                   @Field("name") String nickName,
                                   @Field("mobile") String mobile,
                                   @Field("acc_token") String accToken);

    /**
     * OK微信登录
     */
    @GET("3rd/wx_valid")
    Observable<BaseBean<UserBean>> apiNewWXLogin(@Query("usid") String usid,
                                                 @Query("deviceToken") String deviceToken);

    // 微信一键登陆  Multipart 是表单 带文件上传
    @Multipart
    @POST("3rd/wx_login")
    Observable<BaseBean<UserBean>> apiWeChatLogin(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * OK修改用户数据
     */
    @Multipart
    @POST("uc/update")
    Observable<BaseBean<UserBean>> apiUpdateUserData(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file, @Part("acc_token") String token);

    //修改手机号
    @FormUrlEncoded
    @POST("uc/update_mobile")
    Observable<BaseBean<List<String>>> apiUpdateMobile(@Field("acc_token") String token,
                                                       @Field("mobile") String mobile,
                                                       @Field("code") String code);

    /**
     * Sends the token and both passwords as form fields in the POST body. The server matches them
     * by the exact names oldPasswd and newPasswd, not by parameter order. Like apiUpdateMobile, it
     * returns BaseBean<List<String>> rather than an updated UserBean.
     */
    @FormUrlEncoded
    @POST("uc/update_passwd")
    Observable<BaseBean<List<String>>> apiUpdatePassword(@Field("acc_token") String token,
                                                         @Field("oldPasswd") String oldPasswd,
                                                         @Field("newPasswd") String newPasswd);

    /**
     * OK注册
     */
    @Multipart
    @POST("reg")
    Observable<BaseBean<UserBean>> apiRegister(@PartMap Map<String, RequestBody> map, @Part
            MultipartBody.Part file);

    /**
     * OK检查验证码
     */
    @FormUrlEncoded
    @POST("sms_verify")
    Observable<BaseBean<String>> apiCheckSmsCode(@Field("mobile") String mobile,
                                                 @Field("code") String code,
                                                 @Field("type") String type);

    /**
     * OK获取验证码
     */
    @FormUrlEncoded
    @POST("sms_get")
    Observable<BaseBean> apiGetSmsCode(@Field("mobile") String mobile,
                                       @Field("type") String type,
                                       @Field("channel") String channel);
    /**
     * OK忘记密码
     */
    @FormUrlEncoded
    @POST("forget_password")
    Observable<BaseBean> apiForgetPwd(@Field("mobile") String mobile,
                                      @Field("password") String pwd,
                                      @Field("verifyToken") String token);

    /**
     * OK获取我的余额、我的账户
     */
    @GET("account")
    Observable<BaseBean<AccountBean>> apiGetAccount(@Query("acc_token") String token);


    /**
     * OK获取提现
     */
    @FormUrlEncoded
    @POST("account/withdraw")
    Observable<BaseBean<WithdrawBean>> apiAccountWithdraw(@Field("amount") String amount,
                                                          @Field("aliName") String aliName,
                                                          @Field("aliAccount") String aliAccount,
                                                          @Field("channel") String channel,
                                                          @Field("password") String password,
                                                          @Field("acc_token") String token);

    /**
     * OK获取 物品 信息 - 根据 物品 Id
     */
    @GET("ware/{id}")
    Observable<BaseBean<WareBean>> apiGetWareInfo(@Path("id") String id,
                                                  @Query("acc_token") String acc_token);

    /**
     * 获取 无收的物品列表
     */
    @GET("borrow/publish_list")
    Observable<BaseBean<WantBorrowListBean>> apiGetWantBorrowList(@Query("page") String page,
                                                                  @Query("size") String size,
                                                                  @Query("userId") String userId);
    /**
     * 获取 无收的物品列表
     */
    @GET("borrow/draft_list")
    Observable<BaseBean<WantBorrowListBean>> apiGetWantBorrowDraftList(@Query("page") String page,
                                                                       @Query("size") String size,
                                                                       @Query("userId") String userId);

    /**
     * OK获取物品评论
     */
    @GET("ware_comment/list")
    Observable<BaseBean<MessageBean>> apiGetWareMessageList(@Query("page") String page,
                                                            @Query("size") String size,
                                                            @Query("wareId") String wareId);

    /**
     * OK获取物品评论
     */
    @GET("ware_comment/list_by_user")
    Observable<BaseBean<MessageBean>> apiListWareCommentByUser(@Query("page") String page,
                                                               @Query("size") String size,
                                                               @Query("acc_token") String acc_token);

    /**
     * OK删除留言评论
     */
    @GET("ware_comment/delete")
    Observable<BaseBean> apiDeleteWareMessage(@Query("id") String id, @Query("acc_token") String acc_token);

    /**
     * OK添加留言评论
     */
    @GET("ware_comment/add")
    Observable<BaseBean> apiAddWareMessage(@Query("wareId") String wareId,
                                           @Query("content") String content,
                                           @Query("toUserId") String toUserId,
                                           @Query("acc_token") String acc_token);

    /**
     * OK添加举报
     */
    @FormUrlEncoded
    @POST("report/add")
    Observable<BaseBean<List<String>>> apiAddReport(@Field("targetId") String targetId,
                                                    @Field("type") String type,
                                                    @Field("desc") String desc,
                                                    @Field("acc_token") String acc_token);
    //修改物品
    @Multipart
    @POST("ware/update")
    Observable<BaseBean<List<String>>> apiUpdateWare(@Part("name") String name,
                                                     @Part("description") String description,
                                                     @Part("address") String address,
                                                     @Part("quantity") String quantity,
                                                     @Part("price") int price,
                                                     @Part("priceMode") int priceMode,
                                                     @Part("deposit") int deposit,
                                                     @Part("lendMode") int lendMode,
                                                     @Part("box") String box,
                                                     @Part("lon") float lon,
                                                     @Part("lat") float lat,
                                                     @Part("tagIds") List<Integer> tagIds,
                                                     @Part("removeIds") List<String> removeIds,
                                                     @Part MultipartBody.Part[] filePathsList);
    /**
     * OK发布物品
     */
    @Multipart
    @POST("ware/post")
    Observable<BaseBean<List<String>>> apiUpdateWare(@Part("name") String name,
                                                     @Part("description") String description,
                                                     @Part("address") String address,
                                                     @Part("quantity") String quantity,
                                                     @Part("price") int price,
                                                     @Part("priceMode") int priceMode,
                                                     @Part("deposit") int deposit,
                                                     @Part("lendMode") int lendMode,
                                                     @Part("box") String box,
                                                     @Part("lon") float lon,
                                                     @Part("lat") float lat,
                                                     @Part("tagIds") List<Integer> tagIds,
                                                     @Part MultipartBody.Part[] filePathsList);

    /**
     * OK删除物品信息
     */
    @GET("ware/delete")
    Observable<BaseBean> apiDeleteWare(@Query("acc_token") String acc_token,
                                       @Query("id") String id);

    /**
     * OK获取IBorrow 列表 0收到申请列表，1我发起的申请列表
     */
    @FormUrlEncoded
    @POST("apply")
    Observable<BaseBean<ApplyDataBean>> apiGetApply(@Field("borrow") String borrow,
                                                    @Field("page") String page,
                                                    @Field("size") String size,
                                                    @Field("acc_token") String acc_token);

    /**
     * OK发起 申请
     */
    @FormUrlEncoded
    @POST("apply/produce")
    Observable<BaseBean> apiPostIBorrow(@Field("id") String id,
                                        @Field("number") String number,
                                        @Field("quantity") String quantity,
                                        @Field("couponId") String couponId,
                                        @Field("phone") String phone,
                                        @Field("address") String address,
                                        @Field("addressDetail") String addressDetail,
                                        @Field("lon") String lon,
                                        @Field("lat") String lat,
                                        @Field("acc_token") String acc_token);

    /**
     * 投稿 服务器（无收服务）
     */
    @FormUrlEncoded
    @POST("borrow/post")
    Observable<BaseBean<List<String>>> apiPostWantBorrow(@Field("name") String name,
                                                         @Field("description") String description,
                                                         @Field("address") String address,
                                                         @Field("addressDetail") String addressDetail,
                                                         @Field("phone") String phone,
                                                         @Field("box") String box,
                                                         @Field("lon") String lon,
                                                         @Field("lat") String lat,
                                                         @Field("times") String times,
                                                         @Field("timesMode") String timesMode,
                                                         @Field("acc_token") String acc_token);

    /**
     * 投稿 服务器（无收服务）  不用人工介入的，直接生成订单
     */
    @FormUrlEncoded
    @POST("borrow/post/{id}")
    Observable<BaseBean<List<String>>> apiPostWantBorrowOneKey(@Path("id") String id,
                                                               @Field("acc_token") String acc_token);

    /**
     * 更新投稿（无收服务）
     */
    @FormUrlEncoded
    @POST("borrow/update")
    Observable<BaseBean<List<String>>> apiUpdateWantBorrow(@Field("id") String id,
                                                           @Field("name") String name,
                                                           @Field("description") String description,
                                                           @Field("address") String address,
                                                           @Field("addressDetail") String addressDetail,
                                                           @Field("phone") String phone,
                                                           @Field("box") String box,
                                                           @Field("lon") String lon,
                                                           @Field("lat") String lat,
                                                           @Field("times") String times,
                                                           @Field("timesMode") String timesMode,
                                                           @Field("acc_token") String acc_token);


    /**
     * OK(半成品)添加评价评论
     */
    @FormUrlEncoded
    @POST("comment/add")
    Observable<BaseBean<List<String>>> apiAddComment(@Field("targetType") String targetType,
                                                     @Field("targetId") String targetId,
                                                     @Field("applyId") String applyId,
                                                     @Field("content") String content,
                                                     @Field("toUserId") String toUserId,
                                                     @Field("star1") String star1,
                                                     @Field("star2") String star2,
                                                     @Field("star3") String star3,
                                                     @Field("acc_token") String acc_token);

    /**
     * OK(半成品)追加评价评论
     */
    @FormUrlEncoded
    @POST("comment/append")
    Observable<BaseBean<List<String>>> apiAppendComment(@Field("targetType") String targetType,
                                                        @Field("targetId") String targetId,
                                                        @Field("applyId") String applyId,
                                                        @Field("content") String content,
                                                        @Field("toUserId") String toUserId,
                                                        @Field("star1") String star1,
                                                        @Field("star2") String star2,
                                                        @Field("star3") String star3,
                                                        @Field("acc_token") String acc_token);

    /**
     * OK(半成品)删除评价评论
     */
    @FormUrlEncoded
    @POST("comment/delete")
    Observable<BaseBean<List<String>>> apiDeleteComment(@Field("id") String id,
                                                        @Field("acc_token") String acc_token);

    /**
     * 获取评价列表
     */
    @GET("comment/list")
    Observable<BaseBean<CommentListBean>> apiGetCommentList(@Query("type") String type,
                                                            @Query("page") String page,
                                                            @Query("size") String size,
                                                            @Query("targetType") String targetType,
                                                            @Query("id") String id);

    /**
     * 无收服务 - 我点赞的
     */
    @GET("apply/comment")
    Observable<BaseBean<ApplyDataBean>> apiGetMyComment(@Query("page") String page,
                                                        @Query("size") String size,
                                                        @Query("borrow") String borrow,
                                                        @Query("acc_token") String acc_token);

    /**
     * OK获取 投稿 列表
     */
    @FormUrlEncoded
    @POST("borrow/wares")
    Observable<BaseBean<List<String>>> apiGetWantBorrow(@Field("borrowId") String borrowId,
                                                        @Field("wareId") String wareId,
                                                        @Field("acc_token") String acc_token);

    /**
     * OK邀请用户
     */
    @GET("uc/invite")
    Observable<BaseBean<ShareUserBean>> apiInvite(@Query("id") String id, @Query("deviceToken") String deviceToken);


    /**
     * 无收服务 - 赠送
     */
    @GET("borrow/give")
    Observable<BaseBean> apiGiveWantBorrow(@Query("borrowId") String orderId,
                                           @Query("wareId") String wareId,
                                           @Query("acc_token") String acc_token);

    //获取平台消息
    @GET("uc/platMessage")
    Observable<BaseBean<List<String>>> apiGetPlatMessage();

    /**
     * Looks a user up by id alone, with no acc_token. It returns the same UserBean type that
     * apiLogin, api3rdBind, apiNewWXLogin, apiWeChatLogin, apiRegister and apiUpdateUserData
     * return.
     */
    @GET("uc/info")
    Observable<BaseBean<UserBean>> apiGetUserInfo(@Query("id") String id);

    //添加用户地址
    @FormUrlEncoded
    @POST("address/add")
    Observable<BaseBean> apiAddUserAddress(@Field("userId") long userId,
                                           @Field("lat") double lat,
                                           @Field("lon") double lon,
                                           @Field("name") String name,
                                           @Field("mobile") String mobile,
                                           @Field("address") String address,
                                           @Field("addressDetail") String addressDetail,
                                           @Field("isDefault") String isDefault,
                                           @Field("acc_token") String acc_token);

    //更新用户地址
    @FormUrlEncoded
    @POST("address/update")
    Observable<BaseBean> apiUpdateUserAddress(@Field("id") long id,
                                              @Field("userId") long userId,
                                              @Field("lat") double lat,
                                              @Field("lon") double lon,
                                              @Field("name") String name,
                                              @Field("mobile") String mobile,
                                              @Field("address") String address,
                                              @Field("addressDetail") String addressDetail,
                                              @Field("isDefault") String isDefault,
                                              @Field("acc_token") String acc_token);


    //获取用户地址
    @GET("address/get")
    Observable<BaseBean<List<AddressBean>>> apiGetUserAddressList(@Query("acc_token") String token);

    //删除用户地址
    @FormUrlEncoded
    @POST("address/delete")
    Observable<BaseBean> apiDeleteUserAddress(@Field("acc_token") String acc_token,
                                              @Field("id") long id);


    //修改用户默认地址
    @FormUrlEncoded
    @POST("address/set_default")
    Observable<BaseBean> apiSetDefaultUserAddress(@Field("acc_token") String acc_token, @Field("id") String id);

    /**
     * 智能搜索
     */
    @GET("search")
    Observable<BaseBean<WareListBean>> apiSearch(@Query("page") String page,
                                                 @Query("size") String size,
                                                 @Query("kw") String kw,
                                                 @Query("type") String type,
                                                 @Query("lat") String lat,
                                                 @Query("lon") String lon);

    //搜索好友搜索
    @GET("search/find_username")
    Observable<BaseBean<UserListContentBean>> apiSearchBusiness(@Query("page") String page,
                                                                @Query("size") String size,
                                                                @Query("keyword") String keyword);

    /**
     * Pages through results for the given id using string page and size values. It returns
     * WareListBean, the same bean as apiSearch, apiGetHotWare, apiSearchFindWare and
     * apiSearchNearby.
     */
    @GET("search/find_hot_scene")
    Observable<BaseBean<WareListBean>> apiSearchFindHotScene(@Query("page") String page,
                                                             @Query("size") String size,
                                                             @Query("id") String id);

    /**
     * The only search/ endpoint here that also sends acc_token. It filters by tagId and pages with
     * page and size.
     */
    @GET("search/find_ware")
    Observable<BaseBean<WareListBean>> apiSearchFindWare(@Query("page") String page,
                                                         @Query("size") String size,
                                                         @Query("tagId") String tagId,
                                                         @Query("acc_token") String acc_token);

    /**
     * Takes coordinates as strings, whereas apiSearchClassification takes floats, so the caller
     * formats them. Page 1, size 10, lat 31.2 and lon 121.5 produce
     * search/find_nearby?page=1&size=10&lat=31.2&lon=121.5. The server matches values by name, so
     * the lat/lon order differing from other methods does not matter.
     */
    @GET("search/find_nearby")
    Observable<BaseBean<WareListBean>> apiSearchNearby(@Query("page") String page,
                                                       @Query("size") String size,
                                                       @Query("lat") String lat,
                                                       @Query("lon") String lon);

    /**
     * Unlike the ware searches, this returns WantBorrowListBean. That is the same bean as
     * borrow/publish_list and borrow/draft_list, so its results parse into the same borrow list
     * type.
     */
    @GET("search/find_borrow")
    Observable<BaseBean<WantBorrowListBean>> apiSearchBorrow(@Query("page") String page,
                                                             @Query("size") String size,
                                                             @Query("lat") String lat,
                                                             @Query("lon") String lon);

    //新的登陆
    @FormUrlEncoded
    @POST("access")
    Observable<BaseBean> apiNewLogin(@Field("mobile") String mobile,
                                     @Field("type") String type,
                                     @Field("channel") String channel);

    //商家分类获取
    @GET("search/find_classification")
    Observable<BaseBean<BusinessWareListBean>> businessApiSearchClassification(@Query("id") long id,
                                                                               @Query("type") int type,
                                                                               @Query("page") int page,
                                                                               @Query("size") int size);

    //商家分类获取
    @GET("classification/get/all")
    Observable<BaseBean<List<CategoryBean>>> businessApiGetAllClassification();

}
