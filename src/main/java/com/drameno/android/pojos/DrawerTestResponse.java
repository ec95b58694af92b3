/*
 * Holds a response whose CategoryTest wraps a result string and a list of MenuTest entries, each
 * with a category name, a publish value and a category id. Reading one entry goes through
 * response.getCategoryTest().getData().get(i), and each step may be null if never set. Here result
 * lives inside CategoryTest while ACCESS_TOKEN stays on the outer object.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerTestResponse implements Serializable {

    private CategoryTest categoryTest;
    private String ACCESS_TOKEN;

    public CategoryTest getCategoryTest() {
        return categoryTest;
    }

    public void setCategoryTest(CategoryTest categoryTest) {
        this.categoryTest = categoryTest;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public class CategoryTest implements Serializable {
        private ArrayList<MenuTest> data;
        private String result;

        public ArrayList<MenuTest> getData() {
            return data;
        }

        public void setData(ArrayList<MenuTest> data) {
            this.data = data;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * publish is kept as a String, so any check on it is a text comparison made by the caller.
     */
    public class MenuTest implements Serializable {
        private String categoryName,publish,categoryId;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }
}
