/*
 * Runs the whole legacy migration as a program: main builds one instance and calls migrate, which
 * creates each migrator in a fixed order, calls its migrate method and then prints how long the
 * run took. Every migrator extends LegacyMigrate, whose constructor opens the shared static
 * connections only while they are still null, so the first migrator opens them and later ones
 * reuse them. The steps' results are not checked, so a failing step shows only in its own output
 * and the next step still runs; MajorMigrate, however, ends the JVM on an SQLException.
 */
package com.belsalia.plat.rad.util.migrate;

import java.util.Calendar;

/**
 * 老数据迁移类。按顺序执行……。
 */
public class LawEdu {

	public static void main(String[] args) {
		LawEdu lawEdu = new LawEdu();
		lawEdu.migrate();
	}

	private Boolean migrate() {
		System.out.println("===================================================================");
		System.out.println("======================       \ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd       ======================");
		System.out.println("===================================================================");

		// Start time for the elapsed-time report at the end.
		Calendar beginCalendar = Calendar.getInstance();
		
		// 迁移老系统的专业
		MajorMigrate majorMigrate = new MajorMigrate();
		// Runs first, so the MajorMigrate constructor is the one that opens the shared
		// connections.
		majorMigrate.migrate();

		// 迁移教学管理员
		AdminUserMigrate adminUserMigrate = new AdminUserMigrate();
		adminUserMigrate.migrate();

		// 注册会员.
		MemberMigrate memberMigrate = new MemberMigrate();
		memberMigrate.migrate();

		// 课程提问者表.
		FaqCourseMigrate faqCourseMigrate = new FaqCourseMigrate();
		faqCourseMigrate.migrate();

		// 迁移一级分类.
		FaqCategoryMigrate faqCategoryMigrate = new FaqCategoryMigrate();
		faqCategoryMigrate.migrate();

		// 迁移章节定义.
		ChapterMigrate chapterMigrate = new ChapterMigrate();
		chapterMigrate.migrate();

		// 迁移试卷.
		PaperMigrate paperMigrate = new PaperMigrate();
		paperMigrate.migrate();

		// 迁移反馈信息.
		FeekbackMigrate feekbackMigrate = new FeekbackMigrate();
		// Feedback rows resolve memberID from the target member table at insert time, so they link
		// only to members already present when this step runs.
		feekbackMigrate.migrate();

		// 迁移提问收藏.
		FaqFavoriteMigrate faqFavoriteMigrate = new FaqFavoriteMigrate();
		faqFavoriteMigrate.migrate();

		// 迁移课程信息.
		CourseMigrate courseMigrate = new CourseMigrate();
		courseMigrate.migrate();

		// 迁移产品套餐信息.
		CourseSetMigrate courseSetMigrate = new CourseSetMigrate();
		courseSetMigrate.migrate();

		// 试题类型.
		QuestionTypeMigrate questionTypeMigrate = new QuestionTypeMigrate();
		questionTypeMigrate.migrate();

		// 迁移题目信息.
		QuestionsMigrate questionsMigrate = new QuestionsMigrate();
		questionsMigrate.migrate();

		// 二级讲义分类定义.
		CourseCategoryMigrate courseCategoryMigrate = new CourseCategoryMigrate();
		courseCategoryMigrate.migrate();

		// 迁移提问信息.
		FaqMigrate faqMigrate = new FaqMigrate();
		faqMigrate.migrate();

		// 问答得分表.
		FaqScoreMigrate faqScoreMigrate = new FaqScoreMigrate();
		faqScoreMigrate.migrate();

		// 一级讲义定义.
		CoursewareMigrate coursewareMigrate = new CoursewareMigrate();
		coursewareMigrate.migrate();

		// 迁移代理.
		AgentMigrate agentMigrate = new AgentMigrate();
		agentMigrate.migrate();

		// 迁移代理账号信息.
		AgentAccountMigrate agentAccountMigrate = new AgentAccountMigrate();
		agentAccountMigrate.migrate();
		
		// 迁移学习卡.
		StudyCardMigrate studyCardMigrate = new StudyCardMigrate();
		studyCardMigrate.migrate();

		// 迁移冲减流水帐.
		BillMigrate billMigrate = new BillMigrate();
		billMigrate.migrate();
		
		// 迁移会员持有商品信息.
		MemberPropertyMigrate memberPropertyMigrate = new MemberPropertyMigrate();
		memberPropertyMigrate.migrate();

		// 迁移订单.
		MemberOrderMigrate memberOrderMigrate = new MemberOrderMigrate();
		memberOrderMigrate.migrate();
		
		// 固定组卷.
		PaperQuestionMigrate paperQuestionMigrate = new PaperQuestionMigrate();
		paperQuestionMigrate.migrate();

		//迁移知识点表
		KnowLedgeMigrate point = new KnowLedgeMigrate();
		// Knowledge points come before the point-question links, although the link step checks
		// points against the source tk_Point1 and not against this target table.
		point.migrate();
		//迁移关联知识点的试题表
		KnowLedgeQuestionsMigrate points = new KnowLedgeQuestionsMigrate();
		// Its result is 0 on success and -1 on failure.
		points.migrate();
		//迁移会员知识点试题状况表
		MemberKnowLedgePointMigrate pointMember = new MemberKnowLedgePointMigrate();
		pointMember.migrate();

		//迁移出错纠正表
		CorrigendumMigrate corrigendumMigrate = new CorrigendumMigrate();
		corrigendumMigrate.migrate();

		QuizCenterMigrate quizCenterMigrate = new QuizCenterMigrate();
		quizCenterMigrate.migrate();
		CenterPaperMigrate centerPaperMigrate = new CenterPaperMigrate();
		centerPaperMigrate.migrate();
		UnitQuizMigrate unitQuizMigrate = new UnitQuizMigrate();
		unitQuizMigrate.migrate();
		
		// Example: 125400 ms gives 125 seconds, which is printed as 2 minutes and 5 seconds.
		long iMillis = Calendar.getInstance().getTimeInMillis() - beginCalendar.getTimeInMillis();
		int iSecond = (int)(iMillis / 1000);
		int iMinute = iSecond / 60;
		iSecond = iSecond % 60;
		System.out.println("Millis: " + iMillis + " ; minute: " + iMinute + " ; second: " + iSecond);

		System.out.println("===================================================================");
		System.out.println("======================       \ufffd\ufffd\u0775\ufffd\ufffd\ufffd\u0279\ufffd,\ufffd\ufffd\u02b1" + iMinute + "\ufffd\ufffd" + iSecond + "\ufffd\ufffd       ======================");
		System.out.println("===================================================================");
		// The return value does not reflect how the steps went.
		return true;
	}
	
}
