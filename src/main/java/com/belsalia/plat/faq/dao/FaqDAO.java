/*
 * Gives the FAQ module typed access to named iBATIS statements through the template inherited from
 * DAO. Each method hands its parameter object, Map or String to one mapped statement and casts the
 * result to the expected type. Many reads come in pairs: a page method takes start (rows skipped)
 * and limit (maximum rows returned), and a count method takes the same parameter, so a caller can
 * show one page and the total. Writes are single insert, update or delete calls, except the two
 * DemondContent methods, which queue one statement per list element in a single batch. FaqDAO
 * declares no fields, so calls share no state here.
 */
package com.belsalia.plat.faq.dao;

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
import com.belsalia.plat.rad.dao.DAO;
import com.belsalia.plat.rad.dao.DAOException;
import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.SqlMapClientCallback;

public class FaqDAO extends DAO {
    public FaqDAO() {
        super();
    }

    /**
     * Runs "findFaq" through queryForObject, the same statement findFaqs and the no-argument
     * getFaqList run as a list. No match gives null, and a match on more than one row raises an
     * exception instead of picking one.
     */
    public Faq getFaqByID(Faq faq) throws DAOException {
        return (Faq) getSqlMapClientTemplate().queryForObject("findFaq",
                faq);
    }
    /**
     * Returns rows, not a number: the whole list "getAllFaqCount" selects for the Map.
     * getAllFaqNums below returns one Integer from "allFaqNum".
     */
    public List<Faq> getAllFaqCount(Map map) throws DAOException{
        return (List<Faq>)getSqlMapClientTemplate().queryForList("getAllFaqCount",map);
    }

    public Integer getAllFaqNums(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("allFaqNum", map);
    }
    //核实提问
    public List<Faq> getVerifyCount(Map map,int start,int limit) throws DAOException {
        // start skips rows and limit caps them. For example, start 40 and limit 20 return rows 41
        // to 60, the third page of 20. getVerifyCountSum on the same Map gives the total for the
        // pager.
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getVerifyCount",
                map,start,limit);
    }

    //核实提问首页分页条数显示
    public int getVerifyCountSum(Map map){
        // Declared int, so the Integer result is unboxed and the statement must return a row; a
        // null result cannot be unboxed.
        return (Integer) getSqlMapClientTemplate().queryForObject("getVerifyCountSum",map);
    }

    /**
     * Unpaged: returns every row "getContinueVerify" selects for the Map.
     */
    public List<Faq> getContinueVerify(Map map) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getContinueVerify",
                map);
    }
    /**
     * Returns the Integer boxed, so a query with no row comes back as null instead of failing on
     * unboxing.
     */
    public Integer getContinueVerifyNum(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getContinueVerifyNum", map);
    }
    /**
     * Unpaged, like getContinueVerify, with its own statement and its own count in
     * getParentVerifyNum.
     */
    public List<Faq> getParentVerify(Map map) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getParentVerify",
                map);
    }
    public Integer getParentVerifyNum(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getParentVerifyNum", map);
    }
    //得分查询
    public List<Faq> getScoreCount(Map map) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getScoreCount",
                map);
    }

    /**
     * Statement names cross here: this method runs "getExpireFaqList", while the method named
     * getExpireFaqList runs "getExpireFaq". The count for this page is getExpireFaqsCount.
     */
    public List<Faq> getExpireFaqs(Map map,int start,int limit) throws DAOException{
        return (List<Faq>)getSqlMapClientTemplate().queryForList("getExpireFaqList", map,start,limit);
    }

    /**
     * Unboxed to int, so "getExpireFaqList_count" must return a row.
     */
    public int getExpireFaqsCount(Map map) throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getExpireFaqList_count", map);
    }

    public Integer getParentExpireFaqNum(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getParentExpireFaqNum", map);
    }

    public Integer getContinueAskExpireFaqNum(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getConAskExpireFaqNum", map);
    }

    /**
     * One page of the score query filtered by asker. getScoreQueryCountByAsk gives its total, and
     * the two getSquery...ByAsk methods return further single Integers for the same Map.
     */
    public List<Faq> getScoreQueryByAsk(Map map,int start,int limit)throws DAOException{
        return (List<Faq>)getSqlMapClientTemplate().queryForList("getScoreQueryByAsk", map,start,limit);
    }

    public Integer getScoreQueryCountByAsk(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getScoreQueryCountByAsk", map);
    }

    public Integer getSqueryParentNumByAsk(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getSqueryParentNumByAsk", map);
    }

    public Integer getSqueryConNumByAsk(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getSqueryConNumByAsk", map);
    }

    /**
     * Same layout as the ByAsk group, with a page, a total and two further Integers, but run
     * against the BySubmit statements.
     */
    public List<Faq> getScoreQueryBySubmit(Map map,int start,int limit)throws DAOException{
        return (List<Faq>)getSqlMapClientTemplate().queryForList("getScoreQueryBySubmit", map,start,limit);
    }

    public Integer getScoreQueryCountBySubmit(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getScoreQueryCountBySubmit", map);
    }

    public Integer getSqueryContinueNumBySubmit(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getSqueryContinueNumBySubmit", map);
    }

    public Integer getSqueryParentNumBySubmit(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getSqueryParentNumBySubmit", map);
    }

    /**
     * Runs the statement "PersonalStatView" with no paging, despite the method name.
     */
    public List<Faq> getFaqCount(Map map) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("PersonalStatView",
                map);
    }

    /**
     * Paged personal list; getPersonalInfoCount with the same Map gives the total.
     */
    public List<Faq> getPersonalInfo(Map map, int start, int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getPersonalInfo",
                map, start, limit);
    }

    public Integer getPersonalInfoCount(Map map)throws DAOException{
        return (Integer)getSqlMapClientTemplate().queryForObject("getPersonalInfoCount", map);
    }
    /**
     * No-argument overload: runs "findFaq" with no parameter object, so whatever the statement
     * does without filters decides the rows.
     */
    public List<Faq> getFaqList()
            throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("findFaq");
    }

    public List<Faq> findFaqs(Faq faq)
            throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("findFaq",
                faq);
    }

    /**
     * Parameters are typed Map<String, String> here, unlike the raw Map methods above.
     * searchFaqsCount takes the same map for the total.
     */
    public List<Faq> searchFaqs(Map<String, String> param, int start,
                                int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("searchFaqs",
                param, start, limit);
    }

    public int searchFaqsCount(Map<String, String> param) {
        // The explicit intValue() unboxes the result, so "searchFaqs_count" must return a row.
        return ((Integer) getSqlMapClientTemplate().queryForObject("searchFaqs_count",
                param)).intValue();
    }

    /**
     * Overload of the no-argument getFaqList: filters by the Faq's fields through "showFaqs" and
     * pages, with getFaqListCount as its total.
     */
    public List<Faq> getFaqList(Faq faq, int start, int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("showFaqs",
                faq, start, limit);
    }

    public int getFaqListCount(Faq faq) {
        return ((Integer) getSqlMapClientTemplate().queryForObject("showFaqs_count",
                faq)).intValue();
    }
    
    /**
     * Runs "getExpireFaq", not "getExpireFaqList". The total is getExpireFaqListCount, and
     * getExpireFaqNumber returns a further single Integer.
     */
    public List<Faq> getExpireFaqList(Map<String, String> param, int start,
            int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getExpireFaq",
                param, start, limit);
    }
    
    public int getExpireFaqListCount(Map<String, String> param) {
        return ((Integer) getSqlMapClientTemplate().queryForObject("getExpireFaq_count",
                param)).intValue();
    }
    public Integer getExpireFaqNumber(Map<String, String> param) throws DAOException{
        return (Integer) getSqlMapClientTemplate().queryForObject("getExpireFaqNumber",param);
    }

    /**
     * Move and trim lists each pair a paged "show…Faqs" statement with a "_count" statement on the
     * same Faq.
     */
    public List<Faq> getMoveFaqList(Faq faq, int start, int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("showMoveFaqs",
                faq, start, limit);
    }

    public int getMoveFaqListCount(Faq faq) throws DAOException {
        return ((Integer) getSqlMapClientTemplate().queryForObject("showMoveFaqs_count",
                faq)).intValue();
    }

    public List<Faq> getTrimFaqList(Faq faq, int start, int limit) throws DAOException {
        return (List<Faq>) getSqlMapClientTemplate().queryForList("showTrimFaqs",
                faq, start, limit);
    }

    public int getTrimFaqListCount(Faq faq) throws DAOException {
        return ((Integer) getSqlMapClientTemplate().queryForObject("showTrimFaqs_count",
                faq)).intValue();
    }

    /**
     * Single Faq from "viewFaq". getSubjectFaq below does the same through its own statement.
     */
    public Faq getFaq(Faq faq) throws DAOException {
        return (Faq) getSqlMapClientTemplate().queryForObject("viewFaq",
                faq);
    }

    public Faq getSubjectFaq(Faq faq) throws DAOException {
        return (Faq) getSqlMapClientTemplate().queryForObject("getSubjectFaq", faq);
    }

    /**
     * pageSize plays the role limit plays elsewhere: the maximum number of rows after skipping
     * start.
     */
    public List<Faq> getContinueFaq(Faq faq, int start, int pageSize) throws DAOException{
        return (List<Faq>) getSqlMapClientTemplate().queryForList("getContinueFaq",faq,start,pageSize);
    }

    public Integer getContinueFaqCount(Faq faq)  throws DAOException{
        return (Integer) getSqlMapClientTemplate().queryForObject("getContinueFaqCount",faq);
    }

    /**
     * queryForObject on "getChapter", which getChapterList runs as a list. The filter here must
     * match at most one row.
     */
    public Chapter getChapter(Chapter chapter) throws DAOException{
        return (Chapter) getSqlMapClientTemplate().queryForObject("getChapter", chapter);
    }

    public void updateChapter(Chapter chapter) throws DAOException {
        getSqlMapClientTemplate().update("updateChapter", chapter);
    }

    public List<Chapter> getChapterList(Chapter chapter) throws DAOException {
        return (List<Chapter>) getSqlMapClientTemplate().queryForList("getChapter", chapter);
    }

    /**
     * Paged corrections. getCorrigendumListCount further down gives the total, and getCorrigendum
     * runs the same statement for one row.
     */
    public List<Corrigendum> getCorrigendumList(Corrigendum corri, int start, int pageSize) throws DAOException{
        return (List<Corrigendum>) getSqlMapClientTemplate().queryForList("getCorrigendum", corri, start, pageSize);
    }

    public List<FaqScore> getScoreList(FaqScore faqScore, int start, int pageSize)throws DAOException {
        return (List<FaqScore>) getSqlMapClientTemplate().queryForList("getFaqScore", faqScore, start, pageSize);
    }

    public int getScoreListCount(FaqScore faqScore) throws DAOException {
        return ((Integer) getSqlMapClientTemplate().queryForObject("getFaqScore_count", faqScore)).intValue();
    }

    /**
     * Uses the same "getFaqScore" statement as the paged getScoreList, so the FaqScore must pin
     * down a single row.
     */
    public FaqScore getScore(FaqScore faqScore) throws DAOException {
        return (FaqScore) getSqlMapClientTemplate().queryForObject("getFaqScore", faqScore);
    }

    public void updateScore(FaqScore faqScore) throws DAOException {
        getSqlMapClientTemplate().update("updateFaqScore", faqScore);
    }

    /**
     * "getStudyDemond" serves both this list and the single lookup below. getStudyDemondID further
     * down fetches an ID through a separate statement.
     */
    public List<StudyDemond> getStudyDemondList(StudyDemond studyDemond) throws DAOException {
        return (List<StudyDemond>) getSqlMapClientTemplate().queryForList("getStudyDemond",studyDemond);
    }

    public StudyDemond getStudyDemond(StudyDemond studyDemond) throws DAOException {
        return (StudyDemond) getSqlMapClientTemplate().queryForObject("getStudyDemond",studyDemond);
    }

    public void insertStudyDemond(StudyDemond studyDemond) throws DAOException {
        getSqlMapClientTemplate().insert("insertStudyDemond", studyDemond);
    }

    public void updateStudyDemond(StudyDemond studyDemond) throws DAOException {
        getSqlMapClientTemplate().insert("updateStudyDemond", studyDemond);
    }

    /**
     * The list is final because the anonymous callback reads it. All inserts run inside one
     * template callback.
     */
    public void insertDemondContent(final List<DemondContent> list) throws DAOException {
        getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
           public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
               // Starts batching before the loop, so each insert below is queued instead of being
               // sent one at a time.
               executor.startBatch();
               // Elements are queued in list order. An empty list queues nothing, and a null list
               // fails on size() before any row is written.
               for(int k=0;k<list.size();k++){
                   executor.insert("insertDemondContent",list.get(k));
               }
               // The queued inserts are sent here as one batch. The callback returns null because
               // the caller needs no result.
               executor.executeBatch();
               return null;
           }
        });
    }

    /**
     * Same batching as insertDemondContent: one "updateDemondContent" call per element, in list
     * order, sent by executeBatch.
     */
    public void updateDemondContent(final List<DemondContent> list) throws DAOException {
        getSqlMapClientTemplate().execute(new SqlMapClientCallback() {
           public Object doInSqlMapClient(SqlMapExecutor executor) throws SQLException {
               executor.startBatch();
               for(int k=0;k<list.size();k++){
                   executor.insert("updateDemondContent",list.get(k));
               }
               executor.executeBatch();
               return null;
           }
        });
    }

    // study demond statistics
    public List<ChapterProgress> getChapterProgressList(ChapterProgress cp, int start, int pageSize)throws DAOException {
        return (List<ChapterProgress>) getSqlMapClientTemplate().queryForList("getChapterProgress", cp, start, pageSize);
    }

    public int getChapterProgressListCount(ChapterProgress cp) throws DAOException {
        return ((Integer) getSqlMapClientTemplate().queryForObject("getChapterProgress_count", cp)).intValue();
    }

    // recorrect Faq
    public int updateFaq(Faq faq) {
        // Returns the number of rows the update statement affected, as reported by the template.
        return getSqlMapClientTemplate().update("updateFaq", faq);
    }
    // statistics of techFaq
    public List<Faq> statTechFaq(boolean isGroup) {
        // Builds a fresh Faq whose only set field is parentID. isGroup reaches the statement only
        // as "1" when true or "0" when false.
        Faq faq = new Faq();
        if(isGroup) {
            faq.setParentID("1");
        } else {
            faq.setParentID("0");
        }

        return getSqlMapClientTemplate().queryForList("statTechFaq", faq);
    }

    public Questions getQuesByID(Questions ques) {
        return (Questions) getSqlMapClientTemplate().queryForObject("getQuestions", ques);
    }
    
    public void insertCorrigendum(Corrigendum corri) {
        getSqlMapClientTemplate().insert("insertCorrigendum", corri);
    }
    
    public void updateCorrigendum(Corrigendum corri) {
        getSqlMapClientTemplate().update("updateCorrigendum", corri);
    }
    
    public void removeCorrigendum(Corrigendum corri) {
        getSqlMapClientTemplate().delete("removeCorrigendum", corri);
    }
    
    public Corrigendum getCorrigendum(Corrigendum corri) {
        return (Corrigendum) getSqlMapClientTemplate().queryForObject("getCorrigendum", corri);
    }
    
    /**
     * Paged weeklies from "getWeekly". getWeeklyListCount gives the total, and getWeekly runs the
     * same statement for one row.
     */
    public List<Weekly> getWeeklyList(Weekly weekly, int start, int limit) {
        return getSqlMapClientTemplate().queryForList("getWeekly", weekly, start, limit);
    }
    
    public void insertWeekly(Weekly weekly) {
        getSqlMapClientTemplate().insert("insertWeekly", weekly);
    }

   
    public Weekly getWeekly(Weekly weekly) {
        return (Weekly) getSqlMapClientTemplate().queryForObject("getWeekly", weekly);
    }
    
    public void updateWeekly(Weekly weekly) {
        getSqlMapClientTemplate().update("updateWeekly", weekly);
    }
    
    public void removeWeekly(Weekly weekly) {
        getSqlMapClientTemplate().update("removeWeekly", weekly);
    }
    
    /**
     * Passes the keyword String itself as the statement parameter, not wrapped in a Weekly or a
     * Map.
     */
    public List<Weekly> getWeeklyByKeyword(String keyword) {
        return getSqlMapClientTemplate().queryForList("searchWeekly", keyword);
    }
    
    public void insertChapterProgress(ChapterProgress cp) {
        getSqlMapClientTemplate().insert("insertChapterProgress", cp);
    }
    
    public void removeChapterProgress(ChapterProgress cp) {
        getSqlMapClientTemplate().delete("removeChapterProgress", cp);
    }
    
    public void updateChapterProgress(ChapterProgress cp){
        getSqlMapClientTemplate().update("updateChapterProgress", cp);
    }
    
    public ChapterProgress getChapterProgress(ChapterProgress cp)  {
        return (ChapterProgress) getSqlMapClientTemplate().queryForObject("getChapterProgress", cp);
    }

    /**
     * Runs "getStudyDemondID" with no parameter and returns its single value as a String.
     */
    public String getStudyDemondID() {
        return (String) getSqlMapClientTemplate().queryForObject("getStudyDemondID");
    }

    public List<DemondContent> getDemondContents(DemondContent content) {
        return (List<DemondContent>) getSqlMapClientTemplate().queryForList("getDemondContent", content);
    }

    public Major getMajor(Major major) {
        return (Major) getSqlMapClientTemplate().queryForObject("getMajor", major);
    }

    public List<Task> getTask(Task task) {
        return (List<Task>) getSqlMapClientTemplate().queryForList("getTask", task);
    }

    /**
     * Unboxed to int, so "getCorrigendum_count" must return a row. The same holds for
     * getWeeklyListCount.
     */
    public int getCorrigendumListCount(Corrigendum corri) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getCorrigendum_count", corri);
    }

    public int getWeeklyListCount(Weekly weekly) {
        return (Integer) getSqlMapClientTemplate().queryForObject("getWeekly_count", weekly);
    }

    /**
     * Log rows are written with single inserts, one per call, with no batching.
     */
    public void insertWeeklyLog(WeeklyLog wlog) {
        getSqlMapClientTemplate().insert("insertWeeklyLog", wlog);
    }

    public void insertFaqLog(FaqLog flog) {
        getSqlMapClientTemplate().insert("insertFaqLog", flog);
    }

    /**
     * Paged tech FAQ list. getTechFaqCount on the same Faq returns the total boxed, so a missing
     * row gives null.
     */
    public List<Faq>getTechFaqList(Faq faq, int start, int limit) throws DAOException {
	    return (List<Faq>) getSqlMapClientTemplate().queryForList("getTechFaqList", faq, start, limit);
	}

    public Integer getTechFaqCount(Faq faq)  throws DAOException{
        return (Integer) getSqlMapClientTemplate().queryForObject("getTechFaqListCount",faq);
    }
}
