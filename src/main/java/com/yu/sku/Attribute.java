/*
 * Plain data holder. TagAdapter reads aliasName directly through the public field, and a null list
 * counts as zero tags.
 */
package com.yu.sku;

import java.util.List;

/** One attribute of a choice: the names of its tags, and those that cannot be had. */
public class Attribute {

    public List<String> aliasName;
    private List<String> failureAliasName;

    public List<String> getAliasName() {
        return aliasName;
    }

    public void setAliasName(List<String> aliasName) {
        this.aliasName = aliasName;
    }

    public void setFailureAliasName(List<String> failureAliasName) {
        this.failureAliasName = failureAliasName;
    }
}
