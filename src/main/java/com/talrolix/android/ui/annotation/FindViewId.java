package com.talrolix.android.ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：绑定视图Id的注解
 * 
 * 类别：Annotation
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewId {
    /** 取得资源Id */
    int viewId();
}
