/*
 * Wraps the Retrofit-generated implementation of the ApiManager interface and exposes one method
 * per server call, each taking a prepared okhttp3 RequestBody and handing it unchanged to the
 * matching ApiManager method. No method builds, inspects or transforms a request or a response.
 * Each one stores the Observable from ApiManager in a local whose generic type names the expected
 * Result payload, then returns it as a raw Observable. The only shared state is the apiManager
 * proxy created once in the constructor, so every call goes through the same Retrofit
 * configuration. With Retrofit's RxJava adapters the returned Observable is cold, so nothing is
 * sent until a caller subscribes.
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

import retrofit2.Retrofit;

public class ApiManagerService {

    /**
     * Proxy produced by Retrofit.create, assigned only in the constructor and read by every
     * delegating method, so endpoint paths, base URL, converters and call adapters all come from
     * the Retrofit instance passed in.
     */
    private ApiManager apiManager;

    /**
     * The Retrofit passed in must be able to adapt Observable return types and convert the Result
     * payloads. Without eager validation, a misconfigured method fails when it is first invoked,
     * not here. A null retrofit throws NullPointerException at this line.
     */
    public ApiManagerService(Retrofit retrofit){
        apiManager=retrofit.create(ApiManager.class);
    }
    /**
     * The return type is raw, so callers lose the Result<RegisterBean> element type shown on the
     * local and must cast each emitted item themselves. The same holds for every method below.
     */
    public Observable login(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.login(body);
        return observable;
    }

    /**
     * Declares the same RegisterBean payload as login. authLogin, bindMobile, getUserInfo and
     * UserInfo also use RegisterBean, so all of them parse their response into one bean type.
     */
    public Observable register(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.register(body);
        return observable;
    }

    /**
     * A bare Result declares no payload class, so subscribers can rely only on the fields of
     * Result itself. getVerificationCode, checkMobileRegister, resetPassword and updateUserInfo
     * have the same form.
     */
    public Observable verificationCode(RequestBody body){
        Observable<Result> observable = apiManager.verificationCode(body);
        return observable;
    }

    public Observable getVerificationCode(RequestBody body){
        Observable<Result> observable = apiManager.getVerificationCode(body);
        return observable;
    }

    public Observable checkMobileRegister(RequestBody body){
        Observable<Result> observable = apiManager.checkMobileRegister(body);
        return observable;
    }

    public Observable resetPassword(RequestBody body){
        Observable<Result> observable = apiManager.resetPassword(body);
        return observable;
    }

    /**
     * Here the payload is a single CityDataBean, whereas getLawyerField just below declares a
     * List.
     */
    public Observable getCityList(RequestBody body){
        Observable<Result<CityDataBean>> observable = apiManager.getCityList(body);
        return observable;
    }

    /**
     * An emitted Result wraps the whole List of FieldBean, not one bean per emission.
     */
    public Observable getLawyerField(RequestBody body){
        Observable<Result<List<FieldBean>>> observable = apiManager.getLawyerField(body);
        return observable;
    }

    public Observable userInfo(RequestBody body){
        Observable<Result<ChatUserInfo>> observable = apiManager.userInfo(body);
        return observable;
    }

    /**
     * getQiNiuToken and getQiNiuImgUrl are independent calls here. This class does not chain one
     * into the other, so any ordering between them is left to the caller.
     */
    public Observable getQiNiuToken(RequestBody body){
        Observable<Result<QiNiuTokenBean>> observable = apiManager.getQiNiuToken(body);
        return observable;
    }

    public Observable getQiNiuImgUrl(RequestBody body){
        Observable<Result<QiNiuPicBean>> observable = apiManager.getQiNiuImgUrl(body);
        return observable;
    }

    public Observable authLogin(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.authLogin(body);
        return observable;
    }

    public Observable bindMobile(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.bindMobile(body);
        return observable;
    }

    /**
     * Both getUserInfo and UserInfo further down delegate to apiManager.getUserInfo with the body
     * unchanged. They reach the same ApiManager method and yield the same Result<RegisterBean>.
     */
    public Observable getUserInfo(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.getUserInfo(body);
        return observable;
    }

    public Observable updateUserInfo(RequestBody body){
        Observable<Result> observable = apiManager.updateUserInfo(body);
        return observable;
    }

    public Observable searchList(RequestBody body){
        Observable<Result<SearchBean>> observable = apiManager.searchList(body);
        return observable;
    }

    /**
     * feedBack returns a bare Result, so only the status fields of Result are available to the
     * subscriber.
     */
    public Observable feedBack(RequestBody body){
        Observable<Result> observable = apiManager.feedBack(body);
        return observable;
    }

    /**
     * The CreateOrderResult payload is passed through untouched. Any follow-up call built from it
     * must be made by the caller after this Observable emits.
     */
    public Observable createOrder(RequestBody body){
        Observable<Result<CreateOrderResult>> observable = apiManager.createOrder(body);
        return observable;
    }
    public Observable lawyerDetail(RequestBody body){
        Observable<Result<LawyerDetailResult>> observable = apiManager.lawyerDetail(body);
        return observable;
    }
    public Observable lawFirmDetail(RequestBody body){
        Observable<Result<LawFirmDetailInfo>> observable = apiManager.lawFirmDetail(body);
        return observable;
    }
    public Observable orderList(RequestBody body){
        Observable<Result<OrderResult>> observable = apiManager.orderList(body);
        return observable;
    }

    public Observable orderDetail(RequestBody body){
        Observable<Result<OrderDetail>> observable = apiManager.orderDetail(body);
        return observable;
    }

    public Observable serverLawyer(RequestBody body){
        Observable<Result<ServerLawyer>> observable = apiManager.serverLawyer(body);
        return observable;
    }

    /**
     * firmgrid is one of the calls whose payload is a List, here of MarkerInfo. The others are
     * getLawyerField, getContractConfig and getQuestionAskconfig.
     */
    public Observable firmgrid(RequestBody body){
        Observable<Result<List<MarkerInfo>>> observable = apiManager.firmgrid(body);
        return observable;
    }

    public Observable getLawyerList(RequestBody body){
        Observable<Result<LawyerListBean>> observable = apiManager.getLawyerList(body);
        return observable;
    }
    /**
     * getLawFirmList declares the same LawyerListBean payload as getLawyerList, so the converter
     * parses both responses into that one bean type.
     */
    public Observable getLawFirmList(RequestBody body){
        Observable<Result<LawyerListBean>> observable = apiManager.getLawFirmList(body);
        return observable;
    }
    public Observable check(RequestBody body){
        Observable<Result<Check>> observable = apiManager.check(body);
        return observable;
    }
    /**
     * orderClose, comment and complain all return bare Result, so subscribers get no typed payload
     * from them.
     */
    public Observable orderClose(RequestBody body){
        Observable<Result> observable = apiManager.orderClose(body);
        return observable;
    }
    public Observable comment(RequestBody body){
        Observable<Result> observable = apiManager.comment(body);
        return observable;
    }
    public Observable complain(RequestBody body){
        Observable<Result> observable = apiManager.complain(body);
        return observable;
    }

    /**
     * meetDetail yields a single MeetDetail, and systemMsg below yields a SystemMsgResult.
     */
    public Observable meetDetail(RequestBody body){
        Observable<Result<MeetDetail>> observable = apiManager.meetDetail(body);
        return observable;
    }
    public Observable systemMsg(RequestBody body){
        Observable<Result<SystemMsgResult>> observable = apiManager.systemMsg(body);
        return observable;
    }

    public Observable checkVersion(RequestBody body){
        Observable<Result<CheckVersionBean>> observable = apiManager.checkVersion(body);
        return observable;
    }

    /**
     * editQuestion, editComment, deleteQuestion and deleteComment declare only a bare Result, so
     * the effect of the call is known only through the status in Result.
     */
    public Observable editQuestion(RequestBody body){
        Observable<Result> observable = apiManager.editQuestion(body);
        return observable;
    }

    public Observable editComment(RequestBody body){
        Observable<Result> observable = apiManager.editComment(body);
        return observable;
    }

    public Observable deleteQuestion(RequestBody body){
        Observable<Result> observable = apiManager.deleteQuestion(body);
        return observable;
    }

    public Observable deleteComment(RequestBody body){
        Observable<Result> observable = apiManager.deleteComment(body);
        return observable;
    }

    /**
     * The payload is a List of ContractConfigBean, so an empty list is a possible successful
     * payload distinct from a failed call.
     */
    public Observable getContractConfig(RequestBody body){
        Observable<Result<List<ContractConfigBean>>> observable = apiManager.getContractConfig(body);
        return observable;
    }

    /**
     * getHomeData, getQuestionList and getSearch_ask all declare IssueList, so the same bean shape
     * is parsed for all three responses.
     */
    public Observable getHomeData(RequestBody body){
        Observable<Result<IssueList>> observable = apiManager.getHomeData(body);
        return observable;
    }

    public Observable getContractList(RequestBody body){
        Observable<Result<ContractResult>> observable = apiManager.getContractList(body);
        return observable;
    }

    /**
     * commentLike, favorite_add and favorite_delete return bare Result and pass the body through
     * without adding any identifiers.
     */
    public Observable commentLike(RequestBody body){
        Observable<Result> observable = apiManager.commentLike(body);
        return observable;
    }

    public Observable favorite_add(RequestBody body){
        Observable<Result> observable = apiManager.favorite_add(body);
        return observable;
    }

    public Observable favorite_delete(RequestBody body){
        Observable<Result> observable = apiManager.favorite_delete(body);
        return observable;
    }

    public Observable getComment(RequestBody body){
        Observable<Result<CommentList>> observable = apiManager.getComment(body);
        return observable;
    }

    /**
     * The public name differs from the delegate, because this calls apiManager.getQuestion.
     */
    public Observable getQuestionList(RequestBody body){
        Observable<Result<IssueList>> observable = apiManager.getQuestion(body);
        return observable;
    }
    public Observable take_comment(RequestBody body){
        Observable<Result> observable = apiManager.take_comment(body);
        return observable;
    }
    /**
     * Delegates to apiManager.getQuestionDetail. Callers must use the public name getQuestionDetai
     * exactly as spelled here.
     */
    public Observable getQuestionDetai(RequestBody body){
        Observable<Result<IssueDetail>> observable = apiManager.getQuestionDetail(body);
        return observable;
    }
    /**
     * The payload is a List of AskConfigs rather than a single configuration bean.
     */
    public Observable getQuestionAskconfig(RequestBody body){
        Observable<Result<List<AskConfigs>>> observable = apiManager.getQuestionAskconfig(body);
        return observable;
    }
    /**
     * ask_question declares an IssueType3 payload, unlike the bare Result of editQuestion.
     */
    public Observable ask_question(RequestBody body){
        Observable<Result<IssueType3>> observable = apiManager.ask_question(body);
        return observable;
    }
    public Observable openActivity(RequestBody body){
        Observable<Result<OpenActivityBean>> observable = apiManager.openActivity(body);
        return observable;
    }

    public Observable getSearch_ask(RequestBody body){
        Observable<Result<IssueList>> observable = apiManager.getSearch_ask(body);
        return observable;
    }

    /**
     * Each search method declares its own payload. getSearch_lawyer uses LawsResult,
     * getSearch_lawfirm uses LawsFirmResult, and getSearch_contract reuses ContractResult from
     * getContractList.
     */
    public Observable getSearch_lawyer(RequestBody body){
        Observable<Result<LawsResult>> observable = apiManager.getSearch_lawyer(body);
        return observable;
    }

    public Observable getSearch_lawfirm(RequestBody body){
        Observable<Result<LawsFirmResult>> observable = apiManager.getSearch_lawfirm(body);
        return observable;
    }

    public Observable getSearch_contract(RequestBody body){
        Observable<Result<ContractResult>> observable = apiManager.getSearch_contract(body);
        return observable;
    }

    /**
     * getLawCase yields an AllCase, and caseDetail below yields a CaseDetail. The two are separate
     * requests with no shared state here.
     */
    public Observable getLawCase(RequestBody body){
        Observable<Result<AllCase>> observable = apiManager.getLawCase(body);
        return observable;
    }
    public Observable caseDetail(RequestBody body){
        Observable<Result<CaseDetail>> observable = apiManager.caseDetail(body);
        return observable;
    }

    /**
     * getOrder declares a bare Result, unlike orderDetail, so no OrderDetail type is attached to
     * its response.
     */
    public Observable getOrder(RequestBody body){
        Observable<Result> observable = apiManager.getOrder(body);
        return observable;
    }

    /**
     * lawyerAuth returns only a bare Result, so callers learn the outcome solely from Result's own
     * fields.
     */
    public Observable lawyerAuth(RequestBody body){
        Observable<Result> observable = apiManager.lawyerAuth(body);
        return observable;
    }

    /**
     * Same delegate and payload as getUserInfo above. Either name produces an identical request
     * for the same body.
     */
    public Observable UserInfo(RequestBody body){
        Observable<Result<RegisterBean>> observable = apiManager.getUserInfo(body);
        return observable;
    }

    /**
     * entrustAll yields EntrustAllBean, and getEntrustDetail further down yields EntrustDetailBean
     * for a single item.
     */
    public Observable entrustAll(RequestBody body){
        Observable<Result<EntrustAllBean>> observable = apiManager.entrustAll(body);
        return observable;
    }

    /**
     * Each collection call has its own bean: CollectionQuestionBean here, then
     * CollectionLawyerBean, CollectionLawfirmBean and CollectionContractBean. Callers cannot share
     * one cast across them.
     */
    public Observable collectionQuestion(RequestBody body){
        Observable<Result<CollectionQuestionBean>> observable = apiManager.collectionQuestion(body);
        return observable;
    }

    public Observable collectionLawyer(RequestBody body){
        Observable<Result<CollectionLawyerBean>> observable = apiManager.collectionLawyer(body);
        return observable;
    }

    public Observable collectionLawfirm(RequestBody body){
        Observable<Result<CollectionLawfirmBean>> observable = apiManager.collectionLawfirm(body);
        return observable;
    }

    public Observable collectionContract(RequestBody body){
        Observable<Result<CollectionContractBean>> observable = apiManager.collectionContract(body);
        return observable;
    }

    /**
     * getMyQuestion, getMyAnswer and getMyComment each map to a distinct bean type, so their
     * results are not interchangeable.
     */
    public Observable getMyQuestion(RequestBody body){
        Observable<Result<MyQuestionBean>> observable = apiManager.getMyQuestion(body);
        return observable;
    }

    public Observable getMyAnswer(RequestBody body){
        Observable<Result<MyAnswerBean>> observable = apiManager.getMyAnswer(body);
        return observable;
    }
    public Observable getMyComment(RequestBody body){
        Observable<Result<MyCommentBean>> observable = apiManager.getMyComment(body);
        return observable;
    }

    public Observable getEntrustDetail(RequestBody body){
        Observable<Result<EntrustDetailBean>> observable = apiManager.getEntrustDetail(body);
        return observable;
    }

    /**
     * Like every other method, getUnreadMsg sends only what the caller placed in the body. Any
     * session or user identifiers must already be in the RequestBody or be added by the Retrofit
     * client.
     */
    public Observable getUnreadMsg(RequestBody body){
        Observable<Result<UnReadMsgBean>> observable = apiManager.getUnreadMsg(body);
        return observable;
    }

    /**
     * getContractDetail is the single-item counterpart of getContractList, returning
     * ContractDetail instead of ContractResult.
     */
    public Observable getContractDetail(RequestBody body){
        Observable<Result<ContractDetail>> observable = apiManager.getContractDetail(body);
        return observable;
    }
}
