/*
 * Builds a new MessageBean that keeps only the first entry per author id, in the original order.
 * Its total is set to the number of distinct authors.
 */
package com.dornero.utils;

import com.dornero.beans.MessageBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DuplicateRemovalAlgorithm {
    public static MessageBean duplicateRemoval(MessageBean content) {
        MessageBean commentListBean = new MessageBean();
        List<MessageBean.ContentBean> contentBeen = new ArrayList<>();
        HashSet<String> idList = new HashSet<String>() ;
        for (MessageBean.ContentBean contentBean : content.getContent()) {
            // The set tracks author ids already seen. For authors A, B, A, the second A entry is
            // skipped.
            if (!idList.contains(contentBean.getAuthor().getId())) {
                idList.add(contentBean.getAuthor().getId());
                contentBeen.add(contentBean);
            }
        }
        commentListBean.setContent(contentBeen);
        // The total is the count of distinct authors, which equals the size of the kept list.
        commentListBean.setTotalElements(idList.size());
        return commentListBean;
    }
}
