package com.galmetra.android.defaults.uc.api;

import com.galmetra.android.defaults.app.mapper.UserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户中心接口：登录、当前用户信息、注销设备
 */
public interface UcService {

	/**
	 * 登录，返回会话id
	 */
	@GET("v1/uc/login/loginV3.html")
	Observable<String> loginV3(@Query("userAccount") String userAccount, @Query("password") String password,
			@Query("tenantCode") String tenantCode, @Query("appCode") String appCode,
			@Query("appClientInfo") String appClientInfo);

	/**
	 * 获取当前登录用户信息
	 */
	@GET("v1/uc/user/getCurrentUserInfo.html")
	Observable<UserInfo> getCurrentUserInfo();

	/**
	 * 解除手机应用和人员的关系
	 */
	@GET("v1/uc/mobile/deregisterMobileAppRel.html")
	Observable<Boolean> deregisterMobileAppRel(@Query("appCode") String appCode, @Query("corpCode") String corpCode,
			@Query("userId") String userId);
}
