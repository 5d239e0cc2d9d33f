// Stand-in for the NetEase NIM SDK online-status observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    void setStatus(StatusCode status) {
        for (Observer<StatusCode> observer : new ArrayList<>(observers)) observer.onEvent(status);
    }
}
