/*
 * Retrofit interface with two POST calls, a heartbeat report and an update-information query; each
 * sends its request object as the body and returns a Call for the caller to run.
 */
package com.ixlezo.Z5.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpApi {
    @POST("api/resources/wireless/heartbeatReport")
    Call<Object> online(@Body OnlineRequest onlineRequest);

    @POST("app-record/getUpdateInformation")
    Call<UpdateVersionBean2> updateVersion(@Body AppUpdateRequest request);
}
