package com.jalsator.texttospeechyuanli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * Base of the app's tests: the program as Android runs it (MyApplication from the manifest) against the backend
 * stand-in.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStubServer() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Storage is mounted, as on a device, and stays the same folder for the whole run (target/sdcard), since the
     * app keeps its paths in constants.
     */
    @Before
    public void mountStorage() throws IOException {
        Path sdcard = Files.createDirectories(Paths.get("target", "sdcard").toAbsolutePath());
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createDirectories(sdcard.resolve("files")));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's requests have come back and their replies have run, as a user waits for a screen. */
    public static void settle() {
        waitFor(() -> NetUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs up and logs in through LoginActivity's own calls, as a user does after typing; returns once logged in, with
     * the login screen closed (an open one would log in again on a later test's LoginEvent).
     */
    public static void signIn(String phone) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.register(phone, "secret1", "tester");
        waitFor(() -> GeneralUtils.isLogin(login));
        nextStarted();
        screen.pause().stop().destroy();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next request for the file at that URL answers the error status; later ones get the file again. */
    public static void failOnce(String url, int status) throws IOException {
        byte[] file;
        try (Response served = NetUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            file = served.body().bytes();
        }
        AtomicBoolean failed = new AtomicBoolean();
        StubServer.route("/" + String.join("/", HttpUrl.get(url).pathSegments()), req -> failed.getAndSet(true)
                ? new StubServer.Reply(200, "application/octet-stream", file) : StubServer.Reply.status(status, "error"));
    }
}
