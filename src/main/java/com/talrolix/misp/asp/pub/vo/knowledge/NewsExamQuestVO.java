/*
 * Describes one exam question with its content, type code and answer list; setQuesType also
 * derives the display label quesTypeName, so the order of setter calls decides which label ends up
 * stored.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import com.talrolix.misp.asp.pub.po.knowledge.NewsExamAns;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目信息
 * 
 */
public class NewsExamQuestVO implements Serializable
{
    private long examId;//试卷ID
    private long questKeyId;
    private String quesType;//题目类型=01 是非题=02 单选题=03 多选题
    /**
     * Starts empty so a question never marked as multiple choice shows no label rather than null.
     */
    private String quesTypeName="";
    private long questId;//题目编号
    private String quesContent;//题目内容
    /**
     * Starts as an empty list, so reading it without a setter call gives no answers rather than
     * null; setAnsItemList stores the caller's list reference.
     */
    private List<NewsExamAns> ansItemList = new ArrayList<NewsExamAns>();
    private String errorMessage;
    public NewsExamQuestVO(){
      
    }
    public String getQuesTypeName() {
        return quesTypeName;
    }
    public void setQuesTypeName(String quesTypeName) {
        this.quesTypeName = quesTypeName;
    }
    public long getQuestKeyId()
    {
        return questKeyId;
    }
    public void setQuestKeyId(long questKeyId)
    {
        this.questKeyId = questKeyId;
    }
    public String getQuesType()
    {
        return quesType;
    }
    public void setQuesType(String quesType)
    {
        this.quesType = quesType;
        // Only "03" sets a label and any other code leaves the label as it was, so
        // setQuesType("03") then setQuesType("01") still shows 【多选题】, while a later
        // setQuesTypeName overrides either.
        if(this.quesType!=null && this.quesType.equals("03"))
        {
            this.quesTypeName = "【多选题】";
        }
    }
    public long getExamId()
    {
        return examId;
    }
    public void setExamId(long examId)
    {
        this.examId = examId;
    }
    public long getQuestId() {
        return questId;
    }
    public void setQuestId(long questId) {
        this.questId = questId;
    }
    public String getQuesContent() {
        return quesContent;
    }
    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }
    public List<NewsExamAns> getAnsItemList() {
        return ansItemList;
    }
    public void setAnsItemList(List<NewsExamAns> ansItemList) {
        this.ansItemList = ansItemList;
    }
    public String getErrorMessage()
    {
        return errorMessage;
    }
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
