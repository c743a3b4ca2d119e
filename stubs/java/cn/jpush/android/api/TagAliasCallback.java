// Stand-in for the JPush SDK: the alias / tags result callback, written for this app from its callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
