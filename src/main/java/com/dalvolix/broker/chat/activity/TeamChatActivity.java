/*
 * Runs the one-to-one chat screen on a team session, with the account extra holding the team id.
 * The title starts empty. initView queries the team list, stores the team whose id matches and
 * shows its name, then follows RxBus events to rename the screen or close it. The stored team is
 * shared with the settings button, which does nothing until the query has found it.
 */
package com.dalvolix.broker.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvovel.utils.RxBus;
import com.melvovel.webservice.entity.ArrEntity;
import com.melvovel.webservice.entity.ErrBundle;
import com.melvovel.webservice.usecase.NetRequestCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalvolix.broker.model.api.usecase.GetChatStickTopListUseCase;
import com.dalvolix.broker.model.event.EQuitTeamChat;
import com.dalvolix.broker.model.extra.DTeamInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Team chat: the one-to-one chat screen on a team session, titled with the team's name.
 */
public class TeamChatActivity extends SingleChatActivity {
    /**
     * Null until the team list query finds a match.
     */
    private Team team;
    private final CompositeDisposable events = new CompositeDisposable();
    private final GetChatStickTopListUseCase stickTopList = new GetChatStickTopListUseCase();

    public static void start(Context context, boolean fromHistory, boolean openFromMail, String tid, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent(context, TeamChatActivity.class);
        // The team id goes in the same extra that getAccount reads.
        intent.putExtra(EXTRA_ACCOUNT, tid);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected CharSequence getSessionName() {
        // Blank at first; initView's team query and rename events set the title.
        return "";
    }

    @Override
    protected void initView() {
        super.initView();
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // Checks every team in the list; the failure and exception callbacks leave the
                // title blank and team null.
                for (Team team : teams) {
                    if (team.getId().equals(getAccount())) {
                        TeamChatActivity.this.team = team;
                        setToolbarTitle(team.getName());
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        // the settings screens post a renamed team and the team the user has quit
        events.add(RxBus.get().toFlowable(DTeamInfo.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Events for other teams are ignored.
                    if (info.getTeamId().equals(getAccount())) setToolbarTitle(info.getTeamName());
                }));
        events.add(RxBus.get().toFlowable(EQuitTeamChat.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(quit -> {
                    // Quitting this team from the settings closes the chat.
                    if (quit.getTeamId().equals(getAccount())) finish();
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops rename or quit events from reaching this screen
        // after it is destroyed.
        events.dispose();
        stickTopList.unSubscriber();
        super.onDestroy();
    }

    @Override
    protected void onToolbarRightClick(View v) {
        if (team != null) {
            // the settings show the team's mute and whether the server has it pinned
            stickTopList.execute(new NetRequestCallback<ArrEntity<String>>() {
                @Override
                public void onRequestSuccess(ArrEntity<String> entity) {
                    // Pinned only if the server's list holds this team id; a null entity or data
                    // counts as not pinned.
                    openSettings(entity != null && entity.getData() != null && entity.getData().contains(team.getId()));
                }

                @Override
                public void onRequestFail(ErrBundle errBundle) {
                    // On failure the locally stored pinned list decides.
                    openSettings(isStickTop());
                }
            });
        }
    }

    private void openSettings(boolean stickTop) {
        // Mute is read from the team's message notify type.
        toActivity(TeamChatSettingActivity.class, new DTeamInfo(team.getId(), team.getName(), team.getMemberCount(),
                team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute, stickTop, false));
    }
}
