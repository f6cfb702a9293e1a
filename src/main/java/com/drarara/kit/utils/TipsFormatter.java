/*
 * Holds one process-wide instance whose tips list is replaced only by a fully successful fillTips.
 * fillTips copies each main tip and child tip through fill, which scans for placeholders with
 * PLACEHOLDER and asks valueOf for each name. Any unfillable placeholder aborts the whole run.
 * Attribute values that look like JSON arrays are turned into a joined list by readable.
 */
package com.drarara.kit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drarara.kit.bean.basicConfig.AttributeBean;
import com.drarara.kit.bean.basicConfig.ChildTipsBean;
import com.drarara.kit.bean.basicConfig.OrgBean;
import com.drarara.kit.bean.basicConfig.ProductBean;
import com.drarara.kit.bean.basicConfig.ProductTipsBean;
import com.drarara.kit.type.TipStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a product's key-point tips for the recording: each "{{name}}" in a tip is replaced by the
 * form's value of the attribute with that key, or by the company name for {{orgName}} and the
 * product name for {{productName}}.
 */
public class TipsFormatter {
    /**
     * Group 1 captures the name between double braces, allowing spaces around it but no spaces or
     * closing braces inside. For example, "{{ orgName }}" yields orgName.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{\\s*([^}\\s]+)\\s*\\}\\}");
    private static TipsFormatter instance;

    /**
     * Starts empty. This class swaps it for a new list rather than editing it in place.
     */
    private List<ProductTipsBean> tips = new ArrayList<>();

    /**
     * Lazily creates the shared instance. It is synchronized so two threads can't create two
     * instances.
     */
    public static synchronized TipsFormatter getInstance() {
        if (instance == null) {
            instance = new TipsFormatter();
        }
        return instance;
    }

    /**
     * The tips filled by the last fillTips, all not yet read.
     */
    public List<ProductTipsBean> getTips() {
        return tips;
    }

    /**
     * Fills copies of the product's tips; false, leaving the last filled tips as they were, when a
     * tip names a value that is empty or unknown.
     */
    public boolean fillTips(OrgBean org, ProductBean product, List<AttributeBean> attrList) {
        // Results are built in a separate list, so an early false return leaves the previous tips
        // intact.
        List<ProductTipsBean> filled = new ArrayList<>();
        if (product != null && product.getTips() != null) {
            for (ProductTipsBean tip : product.getTips()) {
                ProductTipsBean copy = new ProductTipsBean();
                copy.setMainTitle(fill(tip.getMainTitle(), org, product, attrList));
                // fill returns null only when a placeholder fails. A null source title becomes an
                // empty string, not a failure.
                if (copy.getMainTitle() == null) {
                    return false;
                }
                List<ChildTipsBean> children = new ArrayList<>();
                if (tip.getTipsList() != null) {
                    for (ChildTipsBean child : tip.getTipsList()) {
                        ChildTipsBean childCopy = new ChildTipsBean();
                        childCopy.setContent(fill(child.getContent(), org, product, attrList));
                        if (childCopy.getContent() == null) {
                            return false;
                        }
                        children.add(childCopy);
                    }
                }
                copy.setTipsList(children);
                // Every filled tip starts unread, whatever state the source tip had.
                copy.setTipsType(TipStatus.UNREAD);
                filled.add(copy);
            }
        }
        // A null product, or one with no tips, still succeeds and clears the tips to an empty
        // list.
        tips = filled;
        return true;
    }

    /** The text with its placeholders filled, or null when one cannot be filled. */
    private String fill(String text, OrgBean org, ProductBean product, List<AttributeBean> attrList) {
        if (text == null) {
            return "";
        }
        Matcher m = PLACEHOLDER.matcher(text);
        // appendReplacement and appendTail take a StringBuffer here.
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = valueOf(m.group(1), org, product, attrList);
            // An empty value also counts as unfillable, so "{{x}}" with x set to "" aborts the
            // run.
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            // quoteReplacement keeps $ and \ in values literal, so they are not read as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String valueOf(String name, OrgBean org, ProductBean product, List<AttributeBean> attrList) {
        if ("orgName".equals(name)) {
            return org == null ? null : org.getName();
        }
        if ("productName".equals(name)) {
            // Unlike org, product is not null-checked here. fillTips only reaches this with a
            // non-null product.
            return product.getName();
        }
        if (attrList != null) {
            for (AttributeBean attr : attrList) {
                if (name.equals(attr.getKey())) {
                    // The first attribute with a matching key wins, and later duplicates are
                    // ignored. An unknown name falls through to null.
                    return readable(attr.getValue());
                }
            }
        }
        return null;
    }

    /** A chosen list stored as a JSON array (["a","b"]) reads "a、b". */
    private String readable(String value) {
        // Only values starting with [ are tried as JSON, and if parsing throws, the raw value is
        // kept. For example, ["a","b"] reads a、b.
        if (value != null && value.startsWith("[")) {
            try {
                return TextUtils.join("、", JSON.parseArray(value, String.class));
            } catch (RuntimeException e) {
                return value;
            }
        }
        return value;
    }
}
