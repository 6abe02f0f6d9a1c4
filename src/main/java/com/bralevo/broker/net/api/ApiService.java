/*
 * Declares the broker app's HTTP endpoints for Retrofit, each returning a BaseResponseModel around
 * a typed payload. Methods returning Observable are adapted by the RxJava2 call adapter that
 * RetrofitManager installs. The login methods return Call instead, which fits CustomCallback
 * because its type parameter must be a BaseResponseModel. Request bodies are serialized and
 * responses parsed by Gson. Which host a method reaches depends on the selector passed to
 * RetrofitManager.getApiService, not on anything declared here.
 */
package com.bralevo.broker.net.api;

import com.bralevo.broker.bean.AddressBean;
import com.bralevo.broker.bean.AuthCodeLoginBean;
import com.bralevo.broker.bean.BrokerageMonthRecordBean;
import com.bralevo.broker.bean.BrokerageStatisticBean;
import com.bralevo.broker.bean.CustomerBean;
import com.bralevo.broker.bean.CustomerDetailBean;
import com.bralevo.broker.bean.DemoImpressBean;
import com.bralevo.broker.bean.KoclaLoginInfo;
import com.bralevo.broker.bean.KoclaLoginModle;
import com.bralevo.broker.bean.LoginGetPhoneCodeResult;
import com.bralevo.broker.bean.TranscationFilterConditionBean;
import com.bralevo.broker.communication_module.bean.ChatFriendBean;
import com.bralevo.broker.communication_module.bean.HistoryMsgBean;
import com.bralevo.broker.mvp.request.CustomerAddressRequest;
import com.bralevo.broker.mvp.request.CustomerImpressRequest;
import com.bralevo.broker.mvp.request.CustomerRecordRequest;
import com.bralevo.broker.mvp.request.DelChatNoteRequest;
import com.bralevo.broker.mvp.request.KoclaLoginRequest;
import com.bralevo.broker.mvp.request.KoclaThirdLoginRequest;
import com.bralevo.broker.mvp.request.UserAndMessageRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation at runtime from these annotations; every path comes from
 * ApiConstants and resolves against the chosen base URL.
 */
public interface ApiService {

    /**
     * Takes no parameters; the response data is parsed as a JSON array of
     * TranscationFilterConditionBean.
     */
    @GET(ApiConstants.URL_JIAOYIJILU_CONDITION)
    Observable<BaseResponseModel<List<TranscationFilterConditionBean>>> getTranscationRecordCondition();

    /**
     * Fetches the whole address directory in one request, with no paging or parameters.
     */
    @GET(ApiConstants.URL_ADDRESS_DIRECTORY)
    Observable<BaseResponseModel<List<AddressBean>>> getAddressDirectory();

    /**
     * Despite the post prefix, this issues a GET, and userName becomes a path segment. Retrofit
     * URL-encodes path values by default, so a name containing "/" cannot add extra segments.
     */
    @GET(ApiConstants.URL_CHAT_NOTE_LIST)
    Observable<BaseResponseModel<List<ChatFriendBean>>> postChatNote(@Path("userName") String userName);

    /**
     * All three values become path segments. The long time is written as its decimal string.
     */
    @GET(ApiConstants.URL_HISTORY_MESSAGE)
    Observable<BaseResponseModel<List<HistoryMsgBean>>> getHistoryMessage(@Path("userName") String userName, @Path("fromUserName") String fromUserName, @Path("time") long time);

    /**
     * Gson reads the package-private fields of UserAndMessageRequest directly through reflection,
     * so they need no getters.
     */
    @POST(ApiConstants.URL_SAVE_USER_AND_MESSAGE)
    Observable<BaseResponseModel<String>> postUserAndMessage(@Body UserAndMessageRequest request);

    /**
     * A POST with a JSON body rather than path parameters, so both ids travel in the request body.
     */
    @POST(ApiConstants.URL_DELETE_CHAT_NOTE)
    Observable<BaseResponseModel<String>> deleteChatNote(@Body DelChatNoteRequest request);



    //经纪人注册或者登录接口
    @POST(ApiConstants.POST_AUTH_CODE_LOGIN)
    Call<BaseResponseModel<KoclaLoginInfo>> postAuthLogin(@Body AuthCodeLoginBean request);

    //获取phoneCode
    @GET(ApiConstants.URL_GET_PHONECODE)
    Call<BaseResponseModel<LoginGetPhoneCodeResult>> gePhoneCodeResult(@Path("phone") String phone
            , @Path("product") String product, @Path("imageCode") String imageCode);

    //调接口登陆
    @POST(ApiConstants.POST_KOCLA_CENTER_LOGIN_SECRETLANDING)
    Call<BaseResponseModel<KoclaLoginInfo>> postLoginKoclaCenter(@Body KoclaLoginModle body);


    /**
     * This login method and the other login methods before it return Call, so the caller must
     * execute or enqueue them. Enqueued callbacks run on the main thread through RetrofitManager's
     * callback executor.
     */
    @POST(ApiConstants.THIRD_LOGIN_KOCLA)
    Call<BaseResponseModel<KoclaLoginInfo>> postThirdLoginKoclaCenter(@Body KoclaThirdLoginRequest params);

    //登录
    @POST(ApiConstants.LOGIN_KOCLA)
    Call<BaseResponseModel<KoclaLoginInfo>> koclaLogin(@Body KoclaLoginRequest request);



    /**
     * The payload type is the nested BrokerageStatisticBean.DataBean, not the outer bean, so Gson
     * maps the data object straight onto it.
     */
    @GET(ApiConstants.URL_BROKERAGE_DETAIL)
    Observable<BaseResponseModel<BrokerageStatisticBean.DataBean>> getBrokerageDetail(@Path("userName") String userName, @Path("date") String date);

    /**
     * Paging goes in the path. For example, pageNo 2 and pageSize 20 end the URL with
     * .../incomes/{userName}/2/20.
     */
    @GET(ApiConstants.URL_BROKERAGE_RECORD)
    Observable<BaseResponseModel<List<BrokerageMonthRecordBean>>> getBrokerageMonthRecord(@Path("userName") String userName, @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * Uses the same path-based paging scheme as the brokerage records, keyed by agentId.
     */
    @GET(ApiConstants.URL_MY_CUSTOMER_LIST)
    Observable<BaseResponseModel<List<CustomerBean>>> getMyCustomerList(@Path("agentId") String agentId, @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * Even though it fetches one id, the response is declared as a list of CustomerDetailBean.
     */
    @GET(ApiConstants.URL_CUSTOMER_DETAIL_LIST)
    Observable<BaseResponseModel<List<CustomerDetailBean>>> getMyCustomerDetail(@Path("id") String id);

    /**
     * The whole CustomerAddressRequest, including both coordinates, is serialized as the JSON
     * body.
     */
    @POST(ApiConstants.URL_ADD_CUSTOMER_ADDRESS)
    Observable<BaseResponseModel<String>> postCustomerAddress(@Body CustomerAddressRequest request);

    /**
     * The data must be a JSON array of arrays, because Gson parses it as
     * List<List<DemoImpressBean>>.
     */
    @GET(ApiConstants.URL_CUSTOMER_IMPRESS_DEMO_LIST)
    Observable<BaseResponseModel<List<List<DemoImpressBean>>>> getCustomerImpressDemoList();

    /**
     * The server's reply is read as a plain string.
     */
    @POST(ApiConstants.URL_ADD_CUSTOMER_IMPRESS)
    Observable<BaseResponseModel<String>> postSaveCustomerImpress(@Body CustomerImpressRequest request);

    /**
     * The path constant keeps its double slash, and Retrofit appends it to the base URL exactly as
     * written.
     */
    @POST(ApiConstants.URL_ADD_CUSTOMER_RECORD)
    Observable<BaseResponseModel<String>> addCustomerRecord(@Body CustomerRecordRequest request);

}
