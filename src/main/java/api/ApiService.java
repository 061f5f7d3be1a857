/*
 * Declares the backend endpoints as a Retrofit interface. Each method returns a Call that the
 * caller must enqueue or execute, and the Gson converter set up in ApiClient turns the response
 * into the named model. Form posts send their fields url-encoded, and calls made on behalf of a
 * signed-in user carry the token in a header named token.
 */
package api;

import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.LoginModel;
import com.ralbenex.batterymanager.net.bean.PayOrderModel;
import com.ralbenex.batterymanager.net.bean.PayStatusModel;
import com.ralbenex.batterymanager.net.bean.ProductListModel;
import com.ralbenex.batterymanager.net.bean.RegisterModel;
import com.ralbenex.batterymanager.net.bean.VipStatusModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's calls: sign-in by SMS code or password, register, password reset, VIP status,
 * account deletion, the product list and the Alipay orders.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("user/sendCode")
    Call<BaseModel> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("user/loginByCode")
    Call<LoginModel> loginByCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/login")
    Call<LoginModel> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Call<RegisterModel> register(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/resetPassword")
    Call<RegisterModel> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @GET("user/vipStatus")
    Call<VipStatusModel> getVipStatus(@Header("token") String token);

    @POST("user/deleteAccount")
    Call<BaseModel> deleteAccount(@Header("token") String token);

    /**
     * The only call that sends no token header.
     */
    @GET("product/list")
    Call<ProductListModel> getProductList();

    @FormUrlEncoded
    @POST("order/pay")
    Call<PayOrderModel> payOrder(@Header("token") String token, @Field("productId") String productId);

    /**
     * Takes the same token and productId as payOrder and returns the same model; createOrder
     * instead takes a subject and a sign string and returns a PayStatusModel.
     */
    @FormUrlEncoded
    @POST("order/sign")
    Call<PayOrderModel> sign(@Header("token") String token, @Field("productId") String productId);

    @FormUrlEncoded
    @POST("order/create")
    Call<PayStatusModel> createOrder(@Header("token") String token, @Field("subject") String subject, @Field("sign") String sign);
}
