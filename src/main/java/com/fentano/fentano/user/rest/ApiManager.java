/*
 * Declares the app's HTTP contract with its backend through Retrofit. It covers accounts and
 * login, search, lawyers, law firms, contracts, questions and comments, orders, cases, favorites,
 * upload tokens, version checks, lookup lists, messages and a map query. Every method is a POST
 * that sends the caller's prebuilt OkHttp RequestBody unchanged as the body, with JSON
 * content-type and accept headers plus an App-name header. Each returns an RxJava Observable
 * wrapping the shared Result envelope, so no request goes out until something subscribes, and each
 * subscription makes its own call. Several paths, such as "/s/search", "/favorite/get",
 * "/user/info" and "/ask/answers", are declared more than once with different response types, so
 * the caller picks the method whose type matches the reply it expects.
 */
package com.fentano.fentano.user.rest;

import com.fentano.frame.result.Result;
import com.fentano.fentano.user.bean.AllCase;
import com.fentano.fentano.user.bean.AskConfigs;
import com.fentano.fentano.user.bean.CaseDetail;
import com.fentano.fentano.user.bean.ChatUserInfo;
import com.fentano.fentano.user.bean.Check;
import com.fentano.fentano.user.bean.CheckVersionBean;
import com.fentano.fentano.user.bean.CityDataBean;
import com.fentano.fentano.user.bean.CollectionContractBean;
import com.fentano.fentano.user.bean.CollectionLawfirmBean;
import com.fentano.fentano.user.bean.CollectionLawyerBean;
import com.fentano.fentano.user.bean.CollectionQuestionBean;
import com.fentano.fentano.user.bean.CommentList;
import com.fentano.fentano.user.bean.ContractConfigBean;
import com.fentano.fentano.user.bean.ContractDetail;
import com.fentano.fentano.user.bean.ContractResult;
import com.fentano.fentano.user.bean.CreateOrderResult;
import com.fentano.fentano.user.bean.EntrustAllBean;
import com.fentano.fentano.user.bean.EntrustDetailBean;
import com.fentano.fentano.user.bean.FieldBean;
import com.fentano.fentano.user.bean.IssueDetail;
import com.fentano.fentano.user.bean.IssueList;
import com.fentano.fentano.user.bean.IssueType3;
import com.fentano.fentano.user.bean.LawFirmDetailInfo;
import com.fentano.fentano.user.bean.LawsFirmResult;
import com.fentano.fentano.user.bean.LawsResult;
import com.fentano.fentano.user.bean.LawyerDetailResult;
import com.fentano.fentano.user.bean.LawyerListBean;
import com.fentano.fentano.user.bean.MarkerInfo;
import com.fentano.fentano.user.bean.MeetDetail;
import com.fentano.fentano.user.bean.MyAnswerBean;
import com.fentano.fentano.user.bean.MyCommentBean;
import com.fentano.fentano.user.bean.MyQuestionBean;
import com.fentano.fentano.user.bean.OpenActivityBean;
import com.fentano.fentano.user.bean.OrderDetail;
import com.fentano.fentano.user.bean.OrderResult;
import com.fentano.fentano.user.bean.QiNiuPicBean;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.SearchBean;
import com.fentano.fentano.user.bean.ServerLawyer;
import com.fentano.fentano.user.bean.SystemMsgResult;
import com.fentano.fentano.user.bean.UnReadMsgBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The interface is not implemented by hand: a Retrofit instance builds an implementation at
 * runtime from the annotations on each method, so paths, headers and return types can only be
 * changed through those annotations. The base URL is handed to that Retrofit instance, not chosen
 * here, so one created proxy targets one host.
 */
public interface ApiManager {
    /**
     * One of two host constants, and neither carries a path segment. Under Retrofit's URL
     * resolution, a path written with a leading slash, such as "/user/login", and one written
     * without, such as "ask/question", both land directly under the host root. If a path were
     * added to either constant, slash-less paths would resolve beneath it while slash-led paths
     * would still start from the host root.
     */
    public static final String BASE_URL_1 = "https://api.account.fentano.com";
    /**
     * Second host constant; no method here is tied to either constant, so a call only reaches this
     * host when the Retrofit instance that created the proxy was built with it.
     */
    public static final String BASE_URL_2 = "https://api.bar.fentano.com";

/**
     * 请求验证码*/
    @POST("/base/sendcode")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> getVerificationCode(@Body RequestBody route);
/**
 * 验证验证码*/
    @POST("/base/validcode")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> verificationCode(@Body RequestBody route);
/**
 * 检查用户是否注册*/
    @POST("/user/checkaccount")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> checkMobileRegister(@Body RequestBody route);
/**
 * 律师认证*/
    @POST("/user/lawyerauth")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> lawyerAuth(@Body RequestBody route);

/**登录*/
    @POST("/user/login")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<RegisterBean>> login(@Body RequestBody route);

    /**
     * First of three methods posting to "/user/info". This one and lawyerInfo below have the same
     * path, headers, body type and return type, so for the client they send the same request and
     * read the reply into RegisterBean the same way.
     */
    @POST("/user/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<RegisterBean>> getUserInfo(@Body RequestBody route);

    /**
     * Matches getUserInfo above in every annotation and in its return type; the two declarations
     * are separate, so an edit to one is not carried over to the other.
     */
    @POST("/user/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<RegisterBean>> lawyerInfo(@Body RequestBody route);

    /**
     * Same "/user/info" path and headers as the two methods above; only the declared return type
     * differs, so the same kind of server reply is read into ChatUserInfo instead of RegisterBean.
     */
    @POST("/user/info")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<ChatUserInfo>> userInfo(@Body RequestBody route);

/**注册*/
    @POST("/user/register")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<RegisterBean>> register(@Body RequestBody route);


    /**重置密码*/
    @POST("/user/password")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result>  resetPassword(@Body RequestBody route);

    //    发现
    /**检测账户提交*/
    @POST("/find/check")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<Check>>  check(@Body RequestBody route);

    /**创建订单*/
    @POST("/find/createDelegation")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CreateOrderResult>>  createOrder(@Body RequestBody route);

    /**会面详情*/
    @POST("/find/meetting")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<MeetDetail>>  meetDetail(@Body RequestBody route);

    /**提交预约单*/
    @POST("/find/serverLawyer")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<ServerLawyer>>  serverLawyer(@Body RequestBody route);

//    首页

    /**首页推荐数据*/
    @POST("/recommend/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<IssueList>>  getHomeData(@Body RequestBody route);

    /**合同配置*/
    @POST("/base/contractConfig")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<List<ContractConfigBean>>>  getContractConfig(@Body RequestBody route);

    /**搜索*/
    @POST("/s/index")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<SearchBean>>  searchList(@Body RequestBody route);

    /**
     * Four methods post to "/s/search" with the same headers: this one, getSearch_lawfirm,
     * getSearch_contract and getSearch_lawyer. The requests they send differ only in the body the
     * caller builds, so anything that tells the server which kind of result to return has to be in
     * that body. The caller must pair it with the method whose declared type fits the reply, here
     * IssueList.
     */
    @POST("/s/search")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<IssueList>>  getSearch_ask(@Body RequestBody route);
//    关于律师的接口
//       律师列表
@POST("/lawyer/get")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<LawyerListBean>>  getLawyerList(@Body RequestBody route);

    //       律师详情
    @POST("/lawyer/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<LawyerDetailResult>>  lawyerDetail(@Body RequestBody route);


//    关于事务所的
    /**
     * 事务所列表
     * */
    @POST("/firm/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<LawyerListBean>>  getLawFirmList(@Body RequestBody route);

    /**
     * 事务所关键词搜索*/
    @POST("/s/search")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<LawsFirmResult>>  getSearch_lawfirm(@Body RequestBody route);

    /**
     * 事务所详情
     * */
    @POST("/firm/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<LawFirmDetailInfo>>  lawFirmDetail(@Body RequestBody route);


//    关于合同
    @POST("contract/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<ContractResult>>  getContractList(@Body RequestBody route);

//    合同详情
    @POST("/contract/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<ContractDetail>>  getContractDetail(@Body RequestBody route);


    /**
     * 合同关键词搜索*/
    @POST("/s/search")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<ContractResult>>  getSearch_contract(@Body RequestBody route);

    /**
     * 律师关键词搜索*/
    @POST("/s/search")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<LawsResult>>  getSearch_lawyer(@Body RequestBody route);


//    问题相关接口
//    提问配置
    @POST("base/askconfig ")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<List<AskConfigs>>> getQuestionAskconfig(@Body RequestBody route);

//    提交问题
    @POST("ask/question")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<IssueType3>> ask_question(@Body RequestBody route);

//   获取单个问题详情
    @POST("ask/getQuestionDetailAndReplay")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<IssueDetail>> getQuestionDetail(@Body RequestBody route);
//    问题评论列表
    @POST("ask/getComment")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CommentList>> getComment(@Body RequestBody route);
    //    获得更多问题列表
    @POST("ask/getQuestion")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<IssueList>> getQuestion(@Body RequestBody route);


    ///        发表评论
    @POST("ask/comment")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> take_comment(@Body RequestBody route);


//    订单接口
    /**
    订单列表
     */
    @POST("/orders/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<OrderResult>>  orderList(@Body RequestBody route);
//    订单详情
@POST("/orders/detail")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<OrderDetail>>  orderDetail(@Body RequestBody route);
//    确认订单
    @POST("orders/confirm")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> getOrder(@Body RequestBody route);
//    订单评论
@POST("/orders/comment")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result> comment(@Body RequestBody route);
//  投诉
@POST("/orders/complain")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result> complain(@Body RequestBody route);
//  提交意见反馈
@POST("/comment/feedback")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result> feedBack(@Body RequestBody route);



//    案件相关
//    案件列表
    @POST("/lawcase/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<AllCase>>  getLawCase(@Body RequestBody route);

//    案件详情
    @POST("/lawcase/detail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CaseDetail>>  caseDetail(@Body RequestBody route);


//    委托相关
    //    委托详情
    @POST("/orders/getdetail")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<EntrustDetailBean>>  getEntrustDetail(@Body RequestBody route);
//    获取某个委托全部消息
    @POST("/orders/getall")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<EntrustAllBean>>  entrustAll(@Body RequestBody route);
//    关闭委托
    @POST("/orders/closeDelegation")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result>  orderClose(@Body RequestBody route);






//    收藏相关
//    收藏列表
    @POST("/favorite/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CollectionQuestionBean>>  collectionQuestion(@Body RequestBody route);

    /**
     * Second of four methods on "/favorite/get", after collectionQuestion. As with search, the URL
     * and headers are the same for each, so the body must select the favorite category. This
     * method is the one to call when the reply should be read into CollectionLawyerBean.
     */
    @POST("/favorite/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CollectionLawyerBean>>  collectionLawyer(@Body RequestBody route);

    /**
     * Same favorites endpoint, read into CollectionLawfirmBean; nothing in the request besides the
     * body separates it from the other favorites calls, so the body sent has to match the law firm
     * category.
     */
    @POST("/favorite/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CollectionLawfirmBean>>  collectionLawfirm(@Body RequestBody route);

    /**
     * Last of the favorites variants, read into CollectionContractBean. Supporting another
     * favorite category on the client means adding another method here with its own bean, since
     * the shared path cannot tell the variants apart.
     */
    @POST("/favorite/get")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CollectionContractBean>>  collectionContract(@Body RequestBody route);

//    收藏
    @POST("favorite/add")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> favorite_add(@Body RequestBody route);
//  取消收藏
@POST("favorite/delete")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result> favorite_delete(@Body RequestBody route);

//    问题和评论的编辑删除
    @POST("ask/editQuestion")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> editQuestion(@Body RequestBody route);
    /**
     * Deletes a question. Like the edit calls around it, it is declared with the raw Result type
     * and no type argument, so unlike the typed calls above, the caller gets no bean type for the
     * reply and works from the envelope.
     */
    @POST("ask/deleteQuestion")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> deleteQuestion(@Body RequestBody route);
    /**
     * Edits a comment. Its path has no leading slash, unlike "/ask/questions" below, but it still
     * resolves to the host root because the base URL constants carry no path.
     */
    @POST("ask/editComment")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> editComment(@Body RequestBody route);
    /**
     * Deletes a comment, sharing the "ask/" prefix and the raw Result return with the three calls
     * above. The paths are written as literals in each annotation rather than shared constants, so
     * moving these calls to another prefix means editing every annotation.
     */
    @POST("ask/deleteComment")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> deleteComment(@Body RequestBody route);



//  评论点赞
    @POST("ask/commentLike")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result> commentLike(@Body RequestBody route);





//   关于我的提问和评论
//    我的提问
    @POST("/ask/questions")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<MyQuestionBean>> getMyQuestion(@Body RequestBody route);

//    我的回答
    @POST("/ask/answers")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<MyAnswerBean>> getMyAnswer(@Body RequestBody route);
//    关于问答- 我的列表

    @POST("/ask/answers")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<MyCommentBean>> getMyComment(@Body RequestBody route);




//    七牛接口
//    查询文件名，七牛云token

    @POST("/base/qiniuToken")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})  // 获取七牛文件名和 七牛token
    Observable<Result<QiNiuTokenBean>> getQiNiuToken(@Body RequestBody route);
//    获取图片URL
    @POST("/base/picToken")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<QiNiuPicBean>> getQiNiuImgUrl(@Body RequestBody route);

//    检测APP更新
    @POST("/base/checkversion")
    @Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
    Observable<Result<CheckVersionBean>> checkVersion(@Body RequestBody route);


//    关于目录的接口
//    获取城市列表
@POST("/base/city")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<CityDataBean>> getCityList(@Body RequestBody route);

//    律师领域
@POST("/lawyer/field")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<List<FieldBean>>> getLawyerField(@Body RequestBody route);


    //    消息列表的接口
//    消息列表接口
@POST("/systemmsg/get")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<SystemMsgResult>> systemMsg(@Body RequestBody route);

//    未读消息
@POST("/systemmsg/unread")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<UnReadMsgBean>> getUnreadMsg(@Body RequestBody route);


//    第三方登陆接口
//   第三方授权登陆
@POST("/user/authlogin")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<RegisterBean>> authLogin(@Body RequestBody route);

    /**
     * 第三方用户绑定手机号*/
@POST("/user/bind")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<RegisterBean>> bindMobile(@Body RequestBody route);
    /**
     *更新用户信息 */
@POST("/user/update")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result> updateUserInfo(@Body RequestBody route);



//    开屏广告
@POST("/base/openActivity")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<OpenActivityBean>> openActivity(@Body RequestBody route);


    //地图
//    经纬度搜索
@POST("/lawyer/firmgrid")
@Headers({"Content-Type: application/json", "Accept: application/json", "App-name:lawbar"})
Observable<Result<List<MarkerInfo>>> firmgrid(@Body RequestBody route);
}
