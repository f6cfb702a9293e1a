/*
 * Carries one agent category record as four Strings that the constructor stores unchanged. There
 * are no checks, so null or empty values pass straight through. The fields are public with getters
 * but no setters, so values are normally fixed at construction, though callers can still assign
 * the fields directly.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 业务员类别信息
 */
public class AgentCatePo implements Serializable {
    
    private static final long   serialVersionUID = 1L;
    
    // 类别编号
    public String               agent_cate;
    // 类别名称
    public String               cate_name;
    
    // 是否是内勤
    public String               insider;
    
    // 类别类型
    public String               cate_type;
    
    // 构造
    public AgentCatePo(String agent_cate,String cate_name, String insider, String cate_type) {
        this.agent_cate = agent_cate;
        this.cate_name = cate_name;
        this.insider = insider;
        this.cate_type = cate_type;
    }

    public String getAgent_cate() {
        return agent_cate;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getInsider() {
        return insider;
    }

    public String getCate_type() {
        return cate_type;
    }

    
}
