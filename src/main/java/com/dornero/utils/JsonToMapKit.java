package com.dornero.utils;

import java.util.HashMap;
import java.util.Map;

public class JsonToMapKit {
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> result = new HashMap<>();
        if (json.startsWith("{") && json.endsWith("}")) {
            String removeBrackJson = json.substring(1, json.length() - 1);
            String[] listOfKeyAndValue = removeBrackJson.split(",");
            for (String s : listOfKeyAndValue) {
                String[] keyAndValue = s.split(":");
                if(keyAndValue.length>=2){
                    result.put(keyAndValue[0].substring(1,2),keyAndValue[1].substring(1,2));
                }
            }
        }else{
            result=null;
        }
        return result;
    }
}
