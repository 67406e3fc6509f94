package com.belsalia.plat.faq.facade;

import com.belsalia.plat.faq.dao.FaqDAO;
import com.belsalia.plat.faq.domain.Chapter;
import com.belsalia.plat.faq.domain.ChapterProgress;
import com.belsalia.plat.faq.domain.Corrigendum;
import com.belsalia.plat.faq.domain.DemondContent;
import com.belsalia.plat.faq.domain.Faq;
import com.belsalia.plat.faq.domain.FaqLog;
import com.belsalia.plat.faq.domain.FaqScore;
import com.belsalia.plat.faq.domain.Major;
import com.belsalia.plat.faq.domain.Questions;
import com.belsalia.plat.faq.domain.StudyDemond;
import com.belsalia.plat.faq.domain.Task;
import com.belsalia.plat.faq.domain.Weekly;
import com.belsalia.plat.faq.domain.WeeklyLog;
import com.belsalia.plat.rad.dao.DAOException;

import java.util.List;
import java.util.Map;

/**
 * 答疑相关的FACADE.
 *
 */
public class FaqFacade {
    /**
     * Injected through setFaqDAO; every method below delegates to it and throws
     * NullPointerException if it was never set.
     */
    private FaqDAO faqDAO;


    public void setFaqDAO(FaqDAO faqDAO) {
        this.faqDAO = faqDAO;
    }

    public Faq getFaq(String faqID) {
        // Wraps the bare ID in a Faq because the DAO lookup takes an entity as its criteria; no
        // other field is set.
        Faq faq = new Faq();
        faq.setFaqID(faqID);
        return faqDAO.getFaqByID(faq);
    }

    /**
     *
     * @return List
     */
    public List<Faq> getFaqList() {
        return faqDAO.getFaqList();
    }

    /**
     *
     * @param faq Faq
     * @return List
     */
    public List<Faq> findFaqs(Faq faq) {
        return faqDAO.findFaqs(faq);
    }

    /**
     * 搜索答疑.
     * @param map Map
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Faq> searchFaqs(Map<String,String> map,int offset,int limit) {
        // offset and limit are passed on unchanged; pair with searchFaqsCount using the same map
        // to page results.
        return faqDAO.searchFaqs(map, offset, limit);
    }

    public int searchFaqsCount(Map<String,String> map) {
        return faqDAO.searchFaqsCount(map);
    }

    /**
     * 根据条件查询答疑信息.
     * @param faq Faq
     * @param offset int
     * @param limit int
     * @return List<Faq>
     */
    public List<Faq> getFaqList(Faq faq, int offset, int limit) {
        return faqDAO.getFaqList(faq, offset, limit);
    }

    /**
     * 根据条件查询答疑信息总数.
     * @param faq Faq
     * @return int
     */
    public int getFaqListCount(Faq faq) {
        return faqDAO.getFaqListCount(faq);

    }

    /**
     * 查询自动到期答疑信息.
     * @param map Map
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Faq> getExpireFaqList(Map<String, String> map,int offset,int limit) {
        // Use the same map for getExpireFaqListCount so the total matches the paged list.
        return faqDAO.getExpireFaqList(map, offset, limit);
    }

    /**
     * 统计自动到期答疑信息总数.
     * @param map Map
     * @return int
     */
    public int getExpireFaqListCount(Map<String, String> map) {
        return  faqDAO.getExpireFaqListCount(map);
    }

    /**
     * 统计自动到期答疑信息总数
     *
     * @return Integer
     */
    public Integer getExpireFaqNumber(Map<String, String> map) {
        // Returns an Integer, not an int, so a null from the DAO reaches the caller rather than
        // unboxing here.
        return faqDAO.getExpireFaqNumber(map);
    }


    /**
     * 迁移列表.
     * @param faq Faq
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Faq> getMoveFaqList(Faq faq, int offset, int limit) {
        return faqDAO.getMoveFaqList(faq, offset, limit);

    }

    /**
     * 迁移列表总数.
     * @param faq Faq
     * @return int
     * @throws DAOException DAOException
     */
    public int getMoveFaqListCount(Faq faq) throws DAOException {
        // The only list-count method here that declares DAOException, so callers must handle it.
        return faqDAO.getMoveFaqListCount(faq);

    }

    /**
     * 迁移答疑列表.
     * @param faq Faq
     * @return List
     */
    public List<Faq> getTrimFaqList(Faq faq, int offset, int limit) {
        return faqDAO.getTrimFaqList(faq, offset, limit);
    }

    /**
     * 迁移答疑列表总数.
     * @param faq Faq
     * @return int
     */
    public int getTrimFaqListCount(Faq faq) {
        return faqDAO.getTrimFaqListCount(faq);
    }

    /**
     * 根据ID查看答疑.
     * @param faq Faq
     * @return Faq
     */
    public Faq getFaqByID(Faq faq) {
        // Goes to faqDAO.getFaq, not getFaqByID as getFaq(String) does, so the two lookups can
        // return different data.
        return faqDAO.getFaq(faq);
    }

    /**
     * 取得考过目.
     * @param faq Faq
     * @return Faq
     */
    public Faq getSubjectFaq(Faq faq) {
        return faqDAO.getSubjectFaq(faq);
    }

    /**
     * 继续提问列表.
     * @param faq Faq
     * @return List
     */
    public List<Faq> getContinueFaq(Faq faq, int offset, int limit) {
        return faqDAO.getContinueFaq(faq, offset, limit);
    }

    public int getContinueFaqCount(Faq faq) {
        return faqDAO.getContinueFaqCount(faq);
    }

    /**
  	 * 根据ID查找章节或答疑名.
  	 * @param chapter Chapter
  	 * @return Chapter
  	 */
  	public Chapter getTeacherRemind(Chapter chapter){
        // Same DAO call as getChapter; the result depends only on the Chapter criteria passed in.
        return faqDAO.getChapter(chapter);
  	}

    /**
     * Raw Map parameters: key and value types are not checked at compile time, so callers must
     * supply what the DAO query reads.
     */
    public List<Faq>getExpireFaqs(Map map,int offset,int limit){
        return faqDAO.getExpireFaqs(map,offset,limit);
    }

    public int getExpireFaqsCount(Map map){
        return faqDAO.getExpireFaqsCount(map);
    }
    public int getParentExpireFaqNum(Map map){
        return faqDAO.getParentExpireFaqNum(map);
    }
    public int getConAskExpireFaqNum(Map map){
        // Forwards to getContinueAskExpireFaqNum; the facade name is shorter than the DAO name.
        return faqDAO.getContinueAskExpireFaqNum(map);
    }


    public List<Faq> getContinueVerify(Map map){
        return faqDAO.getContinueVerify(map);
    }

    /**
     * Despite the name this returns a paged list, not a count; the total comes from
     * getVerifyCountSum.
     */
    public List<Faq> getVerifyCount(Map map,int offset,int limit){
        return faqDAO.getVerifyCount(map,offset,limit);
    }
    public int getVerifyCountSum(Map map){
        return faqDAO.getVerifyCountSum(map);
    }
    public int getContinueVerifyNum(Map map){
        return faqDAO.getContinueVerifyNum(map);
    }

    public List<Faq>getParentVerify(Map map){
        return faqDAO.getParentVerify(map);
    }
    public int getParentVerifyNum(Map map){
        return faqDAO.getParentVerifyNum(map);
    }

    /**
     * Paged list; get the total from getScoreQueryCountByAsk with the same map.
     */
    public List<Faq> getScoreQueryByAsk(Map map,int offset ,int limit){
        return faqDAO.getScoreQueryByAsk(map,offset,limit);
    }
    public int getScoreQueryCountByAsk(Map map){
        return faqDAO.getScoreQueryCountByAsk(map);
    }

    public int getSqueryParentNumByAsk(Map map){
        return faqDAO.getSqueryParentNumByAsk(map);
    }
    public int getSqueryConNumByAsk(Map map){
        return faqDAO.getSqueryConNumByAsk(map);
    }
    /**
     * Paged list; get the total from getScoreQueryCountBySubmit with the same map.
     */
    public List<Faq>getScoreQueryBySubmit(Map map,int offset,int limit){
        return faqDAO.getScoreQueryBySubmit(map,offset,limit);
    }
    public int getScoreQueryCountBySubmit(Map map){
        return faqDAO.getScoreQueryCountBySubmit(map);
    }
    public int getSqueryContinueNumBySubmit(Map map){
        return faqDAO.getSqueryContinueNumBySubmit(map);
    }
    public int getSqueryParentNumBySubmit(Map map){
        return faqDAO.getSqueryParentNumBySubmit(map);
    }

    public List<Faq>getScoreCount(Map map){
        return faqDAO.getScoreCount(map);
    }
    public List<Faq> getFaqCount(Map map){
        return faqDAO.getFaqCount(map);
    }

    public List<Faq>getPersonalInfo(Map map,int offset ,int limit){
        return faqDAO.getPersonalInfo(map,offset,limit);
    }
    /**
     * Integer return; a null from the DAO is passed on to the caller.
     */
    public Integer getPersonalInfoCount(Map map){
        return faqDAO.getPersonalInfoCount(map);
    }

    public List<Faq>getAllFaqCount(Map map){
        return faqDAO.getAllFaqCount(map);
    }
    public int getAllFaqNum(Map map){
        // Forwards to getAllFaqNums; note the plural in the DAO name.
        return faqDAO.getAllFaqNums(map);
    }

    /**
     * 根据条件查找章节（目录）.
     * @param c Chapter
     * @return List
     */
    public List<Chapter> getChapterList(Chapter c) {
        return faqDAO.getChapterList(c);
    }
    /**
     * 根据ID查找章节.
     * @param chapter Chapter
     * @return Chapter
     */
    public Chapter getChapter(Chapter chapter) {
        return faqDAO.getChapter(chapter);
    }
    /**
     * 修改章节信息.
     * @param chapter Chapter
     */
    public void updateChapter(Chapter chapter) {
        faqDAO.updateChapter(chapter);
    }


    /**
     * 根据条件查看成绩列表.
     * @param score FaqScore
     * @return List
     */
    public List<FaqScore> getScoreList(FaqScore score,int offset,int limit) {
       // Paged by offset and limit; pair with getScoreListCount for the total.
       return faqDAO.getScoreList(score, offset, limit);
    }

    /**
     * 根据条件计算成绩列表总数.
     * @param score FaqScore
     * @return int
     */
    public int getScoreListCount(FaqScore score) {
        return faqDAO.getScoreListCount(score);
    }

    /**
     * 根据科目ID，查找成绩对象.
     * @param score FaqScore
     * @return FaqScore
     */
    public FaqScore getScore(FaqScore score) {
        return faqDAO.getScore(score);
    }
    /**
     * 编辑成绩.
     * @param score FaqScore
     */
    public void updateScore(FaqScore score) {
        faqDAO.updateScore(score);
    }

    /**
     * 根据条件查找研究需求列表.
     * @param sd StudyDemond
     * @return List
     */
    public List<StudyDemond> getStudyDemondList(StudyDemond sd) {
        return faqDAO.getStudyDemondList(sd);
    }
    /**
     * 根据ID查找研究需求.
     * @param sd StudyDemond
     * @return StudyDemond
     */
    public StudyDemond getStudyDemond(StudyDemond sd) {
        return faqDAO.getStudyDemond(sd);
    }

    /**
     * 新增研究需求.
     * @param sd StudyDemond
     */
    public void insertStudyDemond(StudyDemond sd) {
        faqDAO.insertStudyDemond(sd);
    }





    /**
     * 修改研究需求.
     * @param sd StudyDemond
     */
    public void updateStudyDemond(StudyDemond sd) {
        faqDAO.updateStudyDemond(sd);
    }

    /**
     * 新增课题内容.
     * @param demondContent List
     */
    public void insertDemondContent(List<DemondContent> demondContent) {
        // Passes the whole list in one call; what happens on an empty list depends on the DAO.
        faqDAO.insertDemondContent(demondContent);
    }


    /**
     * 修改课题内容.
     * @param demondContent List
     */
    public void updateDemondContent(List<DemondContent> demondContent) {
       faqDAO.updateDemondContent(demondContent);
    }

    /**
     * 编辑答疑.
     * @param faq Faq
     */
    public void updateFaq(Faq faq) {
        faqDAO.updateFaq(faq);
    }

    /**
     * 技术答疑的统计信息.
     * @param statAll boolean
     * @return List
     */
    public List<Faq> statTechFaq(boolean statAll) {
        // statAll is passed through; its meaning is decided in the DAO.
        return faqDAO.statTechFaq(statAll);
    }

    /**
     * 根据试题ID获取试题信息.
     * @param ques Questions
     */
    public Questions getQuesByID(Questions ques){
        return faqDAO.getQuesByID(ques);

    }
    /**
     * 根据条件查询勘误信息.
     * @param p Corrigendum
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Corrigendum> getCorrigendumList(Corrigendum p,int offset,int limit) {
        return faqDAO.getCorrigendumList(p, offset, limit);
    }
    /**
     * 根据条件查询勘误信息总数.
     * @param p Corrigendum
     * @return int
     */
    public int getCorrigendumListCount(Corrigendum p) {
        return faqDAO.getCorrigendumListCount(p);
    }

    /**
     * 插入勘误信息.
     * @param corrigendum Corrigendum
     */
    public void insertCorrigendum(Corrigendum corrigendum) {
        faqDAO.insertCorrigendum(corrigendum);
    }

    /**
     * 修改勘误信息.
     * @param c Corrigendum
     */
    public void updateCorrigendum(Corrigendum c) {
        faqDAO.updateCorrigendum(c);
    }

    /**
     * 删除勘误信息.
     * @param c Corrigendum
     */
    public void removeCorrigendum(Corrigendum c) {
        faqDAO.removeCorrigendum(c);
    }

    /**
     * 根据ID获得勘误信息
     * @param c Corrigendum
     * @return Corrigendum
     */
    public Corrigendum getCorrigendum(Corrigendum c) {
        return faqDAO.getCorrigendum(c);
    }

    /**
     * 根据条件查询重点知识信息.
     * @param w Weekly
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Weekly> getWeeklyList(Weekly w,int offset,int limit) {
        // Paged list; getWeeklyListCount gives the total for the same criteria.
        return faqDAO.getWeeklyList(w, offset, limit);
    }

    /**
     * 插入重点知识信息.
     * @param w Weekly
     */
    public void insertWeekly(Weekly w) {
         faqDAO.insertWeekly(w);
    }

    /**
     * 根据ID(路径)获取重点知识信息.
     * @param w Weekly
     * @return Weekly
     */
    public Weekly getWeekly(Weekly w) {
        return faqDAO.getWeekly(w);
    }

    /**
     * 修改重点知识信息.
     * @param w Weekly
     */
    public void updateWeekly(Weekly w){
         faqDAO.updateWeekly(w);
    }

    /**
     * 删除重点知识信息.
     * @param w Weekly
     */
    public void removeWeekly(Weekly w){
         faqDAO.removeWeekly(w);
    }


    /**
     * 重点知识搜索.
     * @param keyword String
     * @return List
     */
    public List<Weekly> getWeeklyByKeyword(String keyword) {
        return faqDAO.getWeeklyByKeyword(keyword);
    }
    
    /**
     * 根据参数查找答疑章节进度列表.
     * @param cp ChapterProgress
     * @return  List
     */
    public List<ChapterProgress> getChapterProgressList(ChapterProgress cp, int offset, int limit) {
        return faqDAO.getChapterProgressList(cp, offset, limit);
    }

    /**
     * 根据参数计算答疑章节进度列表总数.
     * @param cp ChapterProgress
     * @return  int
     */
    public int getChapterProgressListCount(ChapterProgress cp) {
        return faqDAO.getChapterProgressListCount(cp);
    }



    
    /**
     * 插入答疑章节进度信息.
     * @param chapterP ChapterProgress
     */
    public void insertChapterProgress(ChapterProgress chapterP) {
        faqDAO.insertChapterProgress(chapterP);
    }
    
    /**
     * 删除答疑章节进度信息.
     * @param chapterP ChapterProgress
     */
    public void removeChapterProgress(ChapterProgress chapterP)  {
         faqDAO.removeChapterProgress(chapterP);
    }
    
    /**
     * 修改答疑章节进度信息.
     * @param chapterP ChapterProgress
     */
    public void updateChapterProgress(ChapterProgress chapterP) {
        faqDAO.updateChapterProgress(chapterP);
    }
    
    /**
     * 根据ID查找答疑章节讲度信息.
     * @param cp ChapterProgress
     * @return ChapterProgress
     */
    public ChapterProgress getChapterProgress(ChapterProgress cp)  {
        return faqDAO.getChapterProgress(cp);
    }

    /**
     * 获取研究需求ID.
     * @return String
     */
    public String getStudyDemondID(){
        return faqDAO.getStudyDemondID();
    }

    /**
     * 根据课题ID获取课题内容.
     * @param dc DemondContent
     */
    public List<DemondContent> getDemondContents(DemondContent dc){
        return faqDAO.getDemondContents(dc);
    }



    public Major getMajor(Major major) {
        return faqDAO.getMajor(major);
    }


    public List<Task>getTask(Task task){
        return faqDAO.getTask(task);

    }

    public int getWeeklyListCount(Weekly weekly){
        return faqDAO.getWeeklyListCount(weekly);
    }


    /**
     * 插入重点知识菜类日志信息.
     * @param wl WeeklyLog
     */
    public void insertWeeklyLog(WeeklyLog wl) {
        // Fill the log with WeeklyLog.setOldWeekly before the Weekly is updated, so it records the
        // previous name and content.
        faqDAO.insertWeeklyLog(wl);
    }

    /**
     * 插入答疑日志信息.
     * @param wl FaqLog
     */
    public void insertFaqLog(FaqLog wl) {
       faqDAO.insertFaqLog(wl);
    }
    
    /**
     * 查询答疑列表.
     * @param faq Faq
     * @param offset int
     * @param limit int
     * @return List
     */
    public List<Faq> getTechFaqList(Faq faq, int offset, int limit) {
        return this.faqDAO.getTechFaqList(faq, offset, limit);
    }
    
    /**
     * 统计答疑列表总数.
     * @param faq Faq
     * @return int
     */
    public int getTechFaqCount(Faq faq) {
        return this.faqDAO.getTechFaqCount(faq);
    }

}
