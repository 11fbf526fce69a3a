package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush Android SDK's TagAliasCallback (not served by Maven Central).
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
