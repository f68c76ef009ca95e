// Stand-in for the capture library, written from this project's calls.
package com.tl.uic.util;

import com.ibm.eo.EOCore;
import com.tl.uic.TealeafEOLifecycleObject;
import com.tl.uic.model.kotlin.Accessibility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Masking of captured values. */
public final class ValueUtil {
    /** Capture module config key: accessibility ids whose text is masked. */
    private static final String MASK_ID_LIST = "MaskAccessibilityIdList";
    /** Capture module config key: accessibility labels whose text is masked. */
    private static final String MASK_LABEL_LIST = "MaskAccessibilityLabelList";
    /** Every character of a masked text becomes this one. */
    private static final char MASK_CHAR = '*';

    private ValueUtil() {
    }

    /**
     * The text with every character masked when the element's accessibility id or label is in the
     * capture module's mask lists; the text unchanged otherwise. The screen name is not used.
     */
    public static String compareAccessibilityListAndMask(String screen, Accessibility accessibility, String text) {
        if (text == null || accessibility == null) {
            return text;
        }
        boolean masked = configList(MASK_ID_LIST).contains(accessibility.getId())
                || configList(MASK_LABEL_LIST).contains(accessibility.getLabel());
        if (!masked) {
            return text;
        }
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            mask.append(MASK_CHAR);
        }
        return mask.toString();
    }

    /** A capture module config value read as a JSON array or a comma list; empty when missing. */
    static List<String> configList(String key) {
        List<String> list = new ArrayList<>();
        String value = EOCore.getConfigItemString(key, TealeafEOLifecycleObject.getInstance());
        if (value == null) {
            return list;
        }
        try {
            if (value.trim().startsWith("[")) {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                return list;
            }
        } catch (Exception e) {
            list.clear();
        }
        for (String item : value.split(",")) {
            list.add(item.trim());
        }
        return list;
    }
}
