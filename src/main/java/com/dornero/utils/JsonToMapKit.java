/*
 * Turns a flat, brace-wrapped key-value string into a String map by splitting on commas and colons
 * and stripping surrounding quotes; nesting and escaping are not handled.
 */
package com.dornero.utils;

import java.util.HashMap;
import java.util.Map;

public class JsonToMapKit {
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> result = new HashMap<>();
        // Input not wrapped in braces yields null, while "{}" yields an empty map.
        if (json.startsWith("{") && json.endsWith("}")) {
            String removeBrackJson = json.substring(1, json.length() - 1);
            String[] listOfKeyAndValue = removeBrackJson.split(",");
            for (String s : listOfKeyAndValue) {
                String[] keyAndValue = s.split(":");
                // Pieces without a colon are skipped, only the first two colon-separated parts are
                // kept, and a repeated key keeps its last value.
                if(keyAndValue.length>=2){
                    result.put(unquote(keyAndValue[0]),unquote(keyAndValue[1]));
                }
            }
        }else{
            result=null;
        }
        return result;
    }

    private static String unquote(String s) {
        String t = s.trim();
        // Quotes are removed only when both ends carry one, so a lone quote stays.
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            return t.substring(1, t.length() - 1);
        }
        return t;
    }
}
