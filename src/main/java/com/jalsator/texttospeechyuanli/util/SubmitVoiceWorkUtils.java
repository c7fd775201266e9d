/*
 * Builds one request per finished work: each submit turns its text or dialogue lines into
 * RequestVoiceWorkBean entries through line, and send wraps them in a map with the user, kind, a
 * fresh order number, the entity's date and optional background music. The map goes through
 * NetUtils' shared MapToResponseUtils as a JSON body to AnchorApiService.add, queued by Retrofit
 * so the call returns at once. The reply is not read, and a failure is only printed.
 */
package com.jalsator.texttospeechyuanli.util;

import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.MultiPersonDubbingBean;
import com.jalsator.texttospeechyuanli.entry.RequestVoiceWorkBean;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.service.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a finished voice-over to the user's works on the server (app/anchor.add, read back by
 * app/anchor.myworks as AnchorWork); the local copy is kept whatever the answer.
 */
public class SubmitVoiceWorkUtils {

    /**
     * fucType: the kind of dubbing ("0" emotional, "2" foreign language, "3" dialect); text is spoken by anchor.
     */
    public static void submit(MyVoiceEntity entity, Anchor anchor, String fucType, String text) {
        // A single-speaker work is sent as a one-element hostlist, so the server gets the same
        // shape as a dialogue.
        send(entity, anchor, fucType, Collections.singletonList(line(anchor, text)));
    }

    /**
     * A dialogue: each line spoken by its own anchor; anchor carries the background music.
     */
    public static void submit(MyVoiceEntity entity, Anchor anchor, String fucType, List<MultiPersonDubbingBean> lines) {
        List<RequestVoiceWorkBean> hostlist = new ArrayList<>();
        for (MultiPersonDubbingBean bean : lines) {
            // Each line takes code, voice, style, speed and volume from its own anchor, not from
            // the anchor argument.
            hostlist.add(line(bean.getAnchor(), bean.getText()));
        }
        send(entity, anchor, fucType, hostlist);
    }

    private static RequestVoiceWorkBean line(Anchor anchor, String text) {
        return new RequestVoiceWorkBean(anchor.getCode(), anchor.getVoice(), anchor.getStyle_name(), anchor.getSpeed(),
                anchor.getAnchorVolume(), text);
    }

    private static void send(MyVoiceEntity entity, Anchor anchor, String fucType, List<RequestVoiceWorkBean> hostlist) {
        Map<String, Object> work = new HashMap<>();
        work.put("userid", GeneralUtils.getUserName(MyApplication.getContext()));
        // fucType must be a decimal string; anything else throws NumberFormatException before any
        // request is made.
        work.put("fucType", Integer.parseInt(fucType));
        // A new order number on each call, so sending the same work twice makes two entries.
        work.put("uniqueNo", GeneralUtils.getOrderNo());
        work.put("timeStr", entity.getDate());
        if (anchor.isHaveBackMusic()) {
            // The music volume goes from percent to a fraction: 60 becomes 0.6.
            work.put("bkValue", anchor.getMusicVolume() / 100.0);
            work.put("bkUrl", anchor.getBackMusicUrl());
        }
        work.put("hostlist", hostlist);
        NetUtils.AnchorApiService.add(NetUtils.mapToResponseUtils.getRequestBody(work)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
