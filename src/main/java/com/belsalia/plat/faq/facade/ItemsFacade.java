package com.belsalia.plat.faq.facade;

import com.belsalia.plat.faq.dao.ItemsDAO;
import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Course;
import com.belsalia.plat.faq.domain.CourseCategory;
import com.belsalia.plat.faq.domain.CoursePhase;
import com.belsalia.plat.faq.domain.DemondItem;
import com.belsalia.plat.eduAdmin.domain.FaqCourse;
import com.belsalia.plat.faq.domain.Major;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 取得科目、目录等信息相关的FACADE.
 *
 */
public class ItemsFacade {

    /**
     * Declared but not used by any method in this facade.
     */
    private static final Log logger = LogFactory.getLog(
            ItemsFacade.class);

    private ItemsDAO itemsDAO;


    /**
     * Injected; every method below throws NullPointerException if it was never set.
     */
    public void setItemsDAO(ItemsDAO itemsDAO) {
        this.itemsDAO = itemsDAO;
    }



    /**
     * 取得专业列表.
     * @param adminID String
     * @return List<Major>
     * */
    public List<Major> getMajorList(String adminID) {

        // Overloaded with getMajorList(Major); a null argument is ambiguous and needs a cast to
        // choose one.
        return itemsDAO.getMajorList(adminID);
    }

    public List<Major> getMajorList(Major major) {

        return itemsDAO.getMajorList(major);

    }
    public List<FaqCourse> getFaqCourseListByMajorID(FaqCourse faqCourse){

        return itemsDAO.getFaqCourseListByMajorID(faqCourse);
    }

    /**
     * 按条件取得科目列表.
     * @param c Course
     * @return List<Course>
     * */
    public List<Course> getCourseListByMajorID(Course c) {
        return itemsDAO.getCourseListByMajorID(c);
    }

    public List<Course> getCourseList(Course course) {
        return itemsDAO.getCourseList(course);

    }

    public List<Course> getCourseClassList(Course course) {
        return itemsDAO.getCourseClassList(course);
    }
    /**
  	 * 根据ID查找章节.
  	 * @param courseID String
  	 * @return List
  	 */
  	public List<Chapter> getChapterListBycourseID(String courseID){
  		// Returned as the DAO gives it; callers should not assume a non-null or modifiable list.
  	    return itemsDAO.getChapterListBycourseID(courseID);
  	}
  	
  	/**
  	 * 根据ID查找重点知识大纲.
  	 * @param courseID String
  	 * @return List
  	 */
  	public List<CourseCategory> getCategoryListBycourseID(String courseID){
  	    return itemsDAO.getCategoryListBycourseID(courseID);
  	}
  	
  	
  	 /**
     * 根据条件查找教材模板.
     * @param  demond DemondItem
     * @return List
     */
    public List<DemondItem> getdemondItem(DemondItem demond) {
        return  itemsDAO.getdemondItem(demond);

    }

    /**
     * 根据专业ID获取专业信息
     * @param major Major
     * @return Major
     */
    public Major getMajor(Major major){
        return itemsDAO.getMajor(major);
    }


    public Course getCourse(Course c){
        return itemsDAO.getCourse(c);
    }

    /**
     * 根据参数查找答疑章节进度列表.
     * @param cp ChapterProgress
     * @return List
     */
    public List<ChapterProgress> getChapterProgressList(ChapterProgress cp){
        // Not paged, unlike FaqFacade.getChapterProgressList, which takes offset and limit.
        return itemsDAO.getChapterProgressList(cp);
    }

    /**
     * 查询课程各阶段时间信息.
     * @param cp CoursePhase
     * @return  List
     */
    public List<CoursePhase> getCoursePhasesBycourseID(CoursePhase cp){
        return itemsDAO.getCoursePhasesBycourseID(cp);
    }

    /**
     * 获得期数列表.
     * @param yearNo Integer
     * @return List
     */
    public List<Integer> getIssueList(Integer yearNo) {
        // yearNo is an Integer, so null can be passed; how it is handled is up to the DAO.
        return itemsDAO.getIssueList(yearNo);
    }

}
