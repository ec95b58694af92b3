/*
 * Declares the Retrofit HTTP calls the app makes. Almost every method posts a form-encoded body
 * with a single field named "data" to the same path. Because the path never varies, the server can
 * tell the operations apart only by the content of that field. Each method returns a Call that the
 * caller must execute or enqueue before any request is sent. The response is converted to the
 * declared type, either a response class or a raw String.
 */
package com.drameno.android.interfaces;

import com.drameno.android.pojos.BookmarkResponse;
import com.drameno.android.pojos.CheckMobileNumberObject;
import com.drameno.android.pojos.CityList;
import com.drameno.android.pojos.ClearTempTestObject;
import com.drameno.android.pojos.CompletedTestResponse;
import com.drameno.android.pojos.CountryResponse;
import com.drameno.android.pojos.CouponResponse;
import com.drameno.android.pojos.CoursesResponse;
import com.drameno.android.pojos.DrawerTestResponse;
import com.drameno.android.pojos.ForgotPasswordResponse;
import com.drameno.android.pojos.InstituteUrlResponse;
import com.drameno.android.pojos.LoginResponse;
import com.drameno.android.pojos.MyDocumentsResponse;
import com.drameno.android.pojos.NotificationResponse;
import com.drameno.android.pojos.PackageResponse;
import com.drameno.android.pojos.ProfileImageUpload;
import com.drameno.android.pojos.ProfileResponse;
import com.drameno.android.pojos.QuestionReportObject;
import com.drameno.android.pojos.RegistrationResponse;
import com.drameno.android.pojos.ReportsResponse;
import com.drameno.android.pojos.ResetPswdResponse;
import com.drameno.android.pojos.SendOTPResponse;
import com.drameno.android.pojos.StateList;
import com.drameno.android.pojos.SubjectTopicReport;
import com.drameno.android.pojos.TestResponse;
import com.drameno.android.pojos.UpdateProfileResponse;
import com.drameno.android.pojos.UserProfileResponse;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface Services
{
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<LoginResponse> getlogin(@Field("data") String data);

	/**
	 * Same path and field as getlogin, so the two can differ only in the data string passed in.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<LoginResponse> getFacebooklogin(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<TestResponse> getTestDetails(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CompletedTestResponse> getCompletedTestDetails(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<InstituteUrlResponse> getinstituteurl(@Field("data")  String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CoursesResponse> getCourses(@Field("data")  String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CheckMobileNumberObject> checkMobileNo(@Field("data")  String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<DrawerTestResponse> getCategoryAndNotification(@Field("data") String data);

	//to get poolquestion for a test
	@POST("/{clientID}/Autoupdate/test/{filename}")
	Call<String> getQuestionsAWS(@Path("clientID") String clientID, @Path("filename") String filename);

	//to get poolquestion for a test
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> getpoolquestions(@Field("data") String data);

	//to get poolquestionsSolution for a test
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> getpoolquestionssolutions(@Field("data") String data);

	//to get instructions for a test
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> instructions(@Field("data") String data);

	//to callcleartemptest
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ClearTempTestObject> callcleartemptest(@Field("data") String data);

	//to update regid
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> getRegIdandupdateinDB(@Field("data") String data);

	//to get package details
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<PackageResponse> getPackage(@Field("data") String data);

	//get coupon details for package
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CouponResponse> getCouponDetailforPackage(@Field("data") String data);

	//to get order id for package
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> getOrderIdForPackage(@Field("data") String data);

	//to get all notifications
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<NotificationResponse> getNotifications(@Field("data") String data);

	//to get all Documents
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<MyDocumentsResponse> getDocuments(@Field("data") String data);

	//to save testdata in DB
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> saveTestData(@Field("data") String data);

	//to updateTestdata in DB
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> updateTestData(@Field("data") String data);

	//to updateBookmarkdata in DB
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> savebookmark(@Field("data") String data);

	/**
	 * Same endpoint and field as the others. The bookmark list comes back as a BookmarkResponse.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<BookmarkResponse> getBookmarkQuestions(@Field("data") String data);





	@FormUrlEncoded
	@POST("/api/v1/")
	Call<RegistrationResponse> getRegistration(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ForgotPasswordResponse> sendForgotMail(@Field("data") String data);

	/**
	 * Sending and verifying the OTP both reply with SendOTPResponse, so one response type covers
	 * both steps.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<SendOTPResponse> getOTP(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<SendOTPResponse> verifyOTP(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ResetPswdResponse> resetpswdresponse(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<UpdateProfileResponse> updateProfileDetail(@Field("data") String data);

	/**
	 * The state, city and country lookups share the endpoint and differ only in the response type
	 * and the data sent.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<StateList> getStateResponse(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CityList> getCityResponse(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<CountryResponse> getCountry(@Field("data") String data);

	//to get Reports
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ReportsResponse> getReportScoreCard(@Field("data") String data);

	//to get question wise Reports
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<QuestionReportObject> getQuestionWiseReport(@Field("data") String data);

	//to get subject topic Reports
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<SubjectTopicReport> getReportSubjectTopic(@Field("data") String data);

	/**
	 * The upload goes through the same single form field as every other call, so any image content
	 * must already be encoded into the data string.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ProfileImageUpload> getProfileImageUpload(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<UserProfileResponse> getUserProfileDetail(@Field("data") String data);

	@FormUrlEncoded
	@POST("/api/v1/")
	Call<ProfileResponse> getProfileDetail(@Field("data") String data);

	/**
	 * Returns a raw String, like getpoolquestionssolutions, rather than a parsed response object.
	 */
	@FormUrlEncoded
	@POST("/api/v1/")
	Call<String> getSolutionService(@Field("data") String data);
}
