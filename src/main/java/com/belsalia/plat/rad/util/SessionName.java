/*
 * Names the HTTP session attributes shared across the application, so code that writes and code
 * that reads use one key per value. AuthenticationMap.initApplicationVariable writes the admin
 * keys when it sets up a session.
 */
package com.belsalia.plat.rad.util;

/**
 * Desc : session 名称常量<br/>
 */
public class SessionName {

	/**
	 * Each value must stay distinct from every other, since a session holds one value per name and
	 * two constants with equal text would overwrite each other.
	 */
	public static final String ADMIN_USER_ID = "com.belsalia.plat.grant.adminID";
	public static final String ADMIN_USER_NAME = "com_belsalia_plat_grant_adminUser_name";
	public static final String ADMIN_REAL_NAME = "com_belsalia_plat_grant_admin_real_name";
	public static final String ADMIN_PASSWORD = "com_belsalia_plat_grant_admin_password";
	/**
	 * initApplicationVariable sets this to "Y" only when the admin's role list contains ID 1, and
	 * otherwise leaves it unset.
	 */
	public static final String ADMIN_USER_IS_SUPER = "com_belsalia_plat_grant_adminUser_super";
	/**
	 * Holds the list of Integer role IDs that loginUserRole returns for the admin.
	 */
	public static final String ADMIN_USER_ROLES = "com.belsalia.plat.grant.role";
	
	public static final String MEMBER_ID = "com_belsalia_plat_waleCourse_memberID";
	public static final String MEMBER_NAME = "com_belsalia_plat_waleCourse_userName";
	public static final String MEMBER_MOBILEPHONE = "com_belsalia_plat_waleCourse_mobilePhone";
	public static final String MEMBER_LOGIN_TOKEN ="com_belsalia_plat_waleCourse_memberLoginToken";
	
	public static final String MEMBER_LAST_LOGIN = "com_belsalia_plat_course_memberLastLogin";

	
	public static final String CHOOSE_RESULT_LIST = "com_belsalia_plat_waleCourse_chooseResultList";
	public static final String TOTAL_PRICE = "com_belsalia_plat_waleCourse_totalPrice";
	public static final String TOTAL_ORIGIN_PRICE = "com_belsalia_plat_waleCourse_totalOriginPrice";
	public static final String TOTAL_NO_DISCOUNT_PRICE = "com_belsalia_plat_waleCourse_totalNoDiscountPrice";
	public static final String DISCOUNT_EXPLAIN = "com_belsalia_plat_waleCourse_discountExplain";
	public static final String CHOOSE_TEACHER_CS_LIST = "com_belsalia_plat_waleCourse_chooseTeacherCSList";
	public static final String CHOOSE_TEACHER_COURSEID_LIST = "com_belsalia_plat_waleCourse_chooseTeacherCourseIDList";
	public static final String CHOOSE_TEACHER_CR_LIST = "com_belsalia_plat_waleCourse_chooseTeacherCRList";
	public static final String VIEW_CHOOSE_AND_DREDGE_CLASH = "com_belsalia_plat_waleCourse_viewChooseAndDredgeClash";
	
	
	public static final String USER_FAVORITE_QUESTIONS = "com_belsalia_plat_course_action_questionsViewAction";
	
	
	public static final String CARD_ID = "com_belsalia_plat_cardBusiness_cardID";
	
	public static final String CLASSROOM_MAP = "com_belsalia_plat_waleCourse_classroomMap";
	public final static String MEMBER = "com_cdeledu_plat_foreqz_member";
}
