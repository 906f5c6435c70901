/*
 * Read-only: a category title and the HealthIntroduce articles read from the imageTextList key;
 * the list is null if the answer lacks it.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * One health-knowledge category with its articles.
 */
public class HealthIntroduceResponse {
    private String categoryTitle;
    private List<HealthIntroduce> imageTextList;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<HealthIntroduce> getImageTextList() {
        return imageTextList;
    }
}
