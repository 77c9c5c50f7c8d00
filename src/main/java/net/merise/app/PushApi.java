package net.merise.app;

import com.cqyanyu.mvpframework.model.CommonEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Uploads the push registration id; the same call as the community Api.push, read as CommonEntity.
 */
public interface PushApi {
    @FormUrlEncoded
    @POST("mobile/user/updatePushID")
    Observable<CommonEntity> push(@Field("registrationID") String registrationID);
}
