/*
 * Splits the raw pay string into its three fields. It finds where each key starts, then cuts each
 * value from after its key's "={" up to the next key. Any key not found leaves its field null, and
 * a null input leaves all three null.
 */
package com.dornero.alipay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 支付宝支付结果，由 PayTask.pay 返回的
 * "resultStatus={9000};memo={...};result={...}" 解析而来
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // 找出每个字段的起点（字段名位于开头或紧跟在 ';' 之后），值延伸到下一个字段之前
        List<int[]> starts = new ArrayList<>();
        // For each key, only the first occurrence at the very start or right after ';' counts, so
        // a key name inside another value is skipped.
        for (int k = 0; k < KEYS.length; k++) {
            String prefix = KEYS[k] + "={";
            int from = 0;
            int index;
            while ((index = rawResult.indexOf(prefix, from)) >= 0) {
                if (index == 0 || rawResult.charAt(index - 1) == ';') {
                    starts.add(new int[]{index, k});
                    break;
                }
                from = index + 1;
            }
        }
        // Keys may come in any order, so the starts are sorted to find where each value ends.
        Collections.sort(starts, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[0] - b[0];
            }
        });
        for (int i = 0; i < starts.size(); i++) {
            int key = starts.get(i)[1];
            // Example: for "resultStatus={9000};memo={};result={ok}" the starts are 0, 20 and 28.
            // The first value runs from 0+12+2=14 to 20-1=19, giving "9000}". The memo value is
            // "}", and the last value runs to the end, giving "ok}".
            int valueStart = starts.get(i)[0] + KEYS[key].length() + 2;
            // Subtracting one drops the ';' before the next key.
            int valueEnd = i + 1 < starts.size() ? starts.get(i + 1)[0] - 1 : rawResult.length();
            String value = rawResult.substring(valueStart, valueEnd);
            // Only one trailing brace is removed, so braces inside a value stay. For example,
            // "9000}" becomes "9000" and "}" becomes an empty string.
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            switch (key) {
                case 0:
                    resultStatus = value;
                    break;
                case 1:
                    memo = value;
                    break;
                default:
                    result = value;
                    break;
            }
        }
    }

    /**
     * @return 结果码，"9000" 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
