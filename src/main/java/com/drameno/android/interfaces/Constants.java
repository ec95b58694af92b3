/*
 * Constant strings and one int used across the app: preference keys, action names and screen
 * titles. Fields of an interface are implicitly public static final, so each value is a
 * compile-time constant that can be referenced without an instance. Some keys are read by Utils
 * through AppPreferenceManager: PUBLIC_KEY, ACCESS_TOKEN, requestUrl, BaseURL,
 * theme_backgroundColor and theme_textColor. Renaming any of these keys changes which stored
 * preference is read.
 */
package com.drameno.android.interfaces;

public interface Constants {
	String Thinkexam = "TEMbl";

	String bookmarkPage = "Bookmarks";
	String loginPage = "Sign In";
	String Authentication = "Authentication";
	String getTestDetail="getTestDetail";
	String profilePage = "Profile Detail";
	String editprofilePage = "Edit Profile";
	String registerPage = "Register";
	String buyproductPage = "Buy Product";
	String buyproductdescpPage = "Product Description";
	String CheckoutPage = "Checkout";
	String forgotPasswordPage = "Forgot Password";
	String resetPasswordPage = "Reset Password";
	String notificationPage = "Notifications";
	/**
	 * The only int constant here. Every other member is a String.
	 */
	int REQUEST_NO_INTERNET = 1501;
	String getCourses = "getCourses";
	String getPackageDetail = "getPackageDetail";
	String checkLogin = "checkLogin";
	String newUser = "newUser";
	String checkMobileNo = "checkMobileNo";
	String checkMobileFbLogin = "checkMobileFbLogin";
	/**
	 * Used in Utils both as the preference key and as the name of a JSON field, so changing its
	 * value affects the stored key.
	 */
	String requestUrl = "requestUrl";
	String clientId = "clientId";
	/**
	 * MyFirebaseMessagingService declares a private constant with the same literal, so both read
	 * the same stored token. Changing the value here alone would make the two diverge.
	 */
	String ACCESS_TOKEN = "ACCESS_TOKEN";
	String userId = "userId";
	String BaseURL = "BaseURL";
	String salePackage = "salePackage";
	String salePackageMbl = "salePackageMbl";
	String userCourseId = "userCourseId";
	String userCourseName = "userCourseName";
	String userEmail = "userEmail";
	String userName = "userName";
	String sendForgotMail = "sendForgotMail";
	String sendStudentMobileOTP = "sendStudentMobileOTP";
    String verifyStudentMobileOTP = "verifyStudentMobileOTP";
	String studentReg = "studentReg";
	String updateRegId = "updateRegId";

	String fbAppId = "fbAppId";
	String fbSecrateKey = "fbSecrateKey";

	String applyCoupon="applyCoupon";

	/**
	 * Utils.getRequestDataString reads the stored public key under this name and adds a suffix
	 * when it is non-empty.
	 */
	String PUBLIC_KEY = "PUBLIC_KEY";
	String directtocompleted="directtocompleted";

	String getPublicKeyByClient = "getPublicKeyByClient";

	String SMS_ADDRESS = "THINKE";
	String setSecurityInfo = "setSecurityInfo";
	String email_field_name = "email_field_name";
	String password_field_name = "password_field_name";
	String setPersonalInfo = "setPersonalInfo";
	String getAllDataRelatedToProfile = "getAllDataRelatedToProfile";
	String getQuestionWise = "getQuestionWise";
	String getSubjectWiseStudentData = "getSubjectWiseStudentData";
	String saveTestData = "saveTestData";
	String updateTestData = "updateTestData";
	String getScoreCard = "getScoreCard";
	String getAllTestService = "getAllTestService";
	String getAllSolutionService = "getAllSolutionService";
	String getNotificationDetails = "getNotificationDetails";
	String getReportsList = "getReportsList";
	/**
	 * Utils treats an empty or "0" value stored under this key as selecting the back_button arrow,
	 * and any other value as selecting back_button_black.
	 */
	String theme_textColor = "theme_textColor";
	/**
	 * The colour string stored under this key goes to Color.parseColor, so it must be a colour
	 * that method accepts.
	 */
	String theme_backgroundColor = "theme_backgroundColor";
	String CAT_ID="CAT_ID";
	String TEST_DETAIL="TEST_DETAIL";
	String userprofilePic="userprofilePic";
	String COMPLETED_TEST_DETAIL="COMPLETED_TEST_DETAIL";
	String userbatch="userbatch";
	String userMobileNumber = "userMobileNumber";
	String getCountry = "getCountry";
	String getState = "getState";
	String getCity = "getCity";
	String states_name = "states_name";
	String states_id = "states_id";
	String enrollment_number_field_name = "enrollment_number_field_name";
	String getCategoryAndNotification="getCategoryAndNotification";
	String profileupdateornot="profileupdateornot";
	String testsubmitornot="testsubmitornot";
	String getBookmarkQuestions="getBookmarkQuestions";
	String saveImageData="saveImageData";
	String updateBookmark="updateBookmark";
	String getUploadedDocument="getUploadedDocument";

	String jsonForTestQuiz="jsonForTestQuiz";
	String jsonForTestSolQuiz="jsonForTestSolQuiz";

	String clearTempTest = "clearTempTest";

}
