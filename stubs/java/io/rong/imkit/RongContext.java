// Stands in for the RongCloud IM SDK: the kit's context, holding its providers, listeners and caches.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    final Map<String, UserInfo> userCache = new HashMap<>();
    final Map<String, Group> groupCache = new HashMap<>();
    final Map<String, Discussion> discussionCache = new HashMap<>();
    final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    private final List<Runnable> changeObservers = new ArrayList<>();

    RongIM.UserInfoProvider userInfoProvider;
    boolean cacheUserInfo;
    RongIM.GroupInfoProvider groupInfoProvider;
    boolean cacheGroupInfo;
    RongIM.LocationProvider locationProvider;
    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIMClient.OnReceiveMessageListener onReceiveMessageListener;
    InputProvider.MainInputProvider primaryInputProvider;
    UserInfo currentUserInfo;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        Context app = context.getApplicationContext();
        instance = new RongContext(app != null ? app : context);
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    /** From the cache, else from the user-info provider (cached when it was set to cache). */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo userInfo = userCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    /** From the cache, else from the group-info provider (cached when it was set to cache). */
    public Group getGroupInfoFromCache(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public Discussion getDiscussionFromCache(String discussionId) {
        return discussionCache.get(discussionId);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public InputProvider.MainInputProvider getPrimaryInputProvider() {
        return primaryInputProvider;
    }

    /** Set with RongIM.resetInputExtensionProvider; empty when none was set for the kind. */
    public List<InputProvider.ExtendProvider> getRegisteredExtendProviderList(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? Collections.<InputProvider.ExtendProvider>emptyList() : Arrays.asList(providers);
    }

    /** The kit's screens register here to redraw when messages or cached names change. */
    public void addChangeObserver(Runnable observer) {
        changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    void notifyChanged() {
        for (Runnable observer : new ArrayList<>(changeObservers)) {
            observer.run();
        }
    }
}
