/*
 * Exercises the settings, about, speedometer and recorder screens under Robolectric, through
 * clicks, menu items, simulated GPS fixes and faked activity results. It checks texts, toasts, the
 * config file and started intents. Fixes go in through the LocationManager shadow, and the main
 * looper is idled so posted work runs before each check. The recorder needs a media provider,
 * which MediaProvider supplies.
 */
package com.car.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final ReadWriteFileManager files = new ReadWriteFileManager();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs whatever is queued on the main looper, such as location callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowToggleAndRewriteTheConfig() {
        Context app = RuntimeEnvironment.getApplication();
        // Vibration on, notification off, correct answer on; no toggle below changes the last two
        // fields.
        files.writeToFile(app, "1,0,1,1,1".getBytes(), "config.txt");
        setting screen = Robolectric.buildActivity(setting.class).setup().get();
        assertEquals("Vibration: on", text(screen, R.id.button2));
        assertEquals("Notification: off", text(screen, R.id.button3));
        assertEquals("Show the correct answer: on", text(screen, R.id.button4));

        screen.findViewById(R.id.button2).performClick();
        // A toggle rewrites the file at once, changing only its own field.
        assertEquals("0,0,1,1,1", files.readFromFile(app, "config.txt"));
        assertEquals("Vibration: off", text(screen, R.id.button2));
        assertEquals("Vibration turned off", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.button2).performClick();
        // Turning vibration back on makes a 1000 ms vibration.
        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Vibration turned on", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.button3).performClick();
        assertEquals("Notification turned on", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.button4).performClick();
        assertEquals("Showing the correct answer turned off", ShadowToast.getTextOfLatestToast());
        assertEquals("Show the correct answer: off", text(screen, R.id.button4));
        // Vibration back on, notification now on, correct answer off.
        assertEquals("1,1,0,1,1", files.readFromFile(app, "config.txt"));

        shadowOf(screen).clickMenuItem(setting.MENU_Quit);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutSwitchesBetweenEnglishAndChinese() {
        intro screen = Robolectric.buildActivity(intro.class).setup().get();
        String english = text(screen, R.id.greeting);
        assertTrue(english.startsWith("Practise the written exams"));

        // The first press reports English and keeps the English greeting; each later press
        // switches the language.
        String[] toasts = {"Language changed to English", "語言已切換為中文", "Language changed to English"};
        String[] greetings = {english, "練習機車與汽車駕照筆試。", english};
        for (int i = 0; i < 3; i++) {
            shadowOf(screen).clickMenuItem(intro.MENU_CHANGE_LANG);
            // This toast's text is read from its view's first child.
            ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
            assertEquals(toasts[i], ((TextView) toast.getChildAt(0)).getText().toString());
            assertTrue(text(screen, R.id.greeting).startsWith(greetings[i]));
        }
        shadowOf(screen).clickMenuItem(intro.MENU_Quit);
        assertTrue(screen.isFinishing());
    }

    private static Location fix(double lat, double lon, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // A negative speed leaves the fix with no speed reading.
        if (speed >= 0) fix.setSpeed(speed);
        return fix;
    }

    @Test
    public void speedometerShowsFixesAndItsMenuOpensMapAndRecorder() {
        game screen = Robolectric.buildActivity(game.class).setup().get();
        LocationManager gps = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        TextView speed = (TextView) screen.findViewById(R.id.cspeed);

        // 12.69 m/s times 3.6 is 45.684 km/h, shown as 45.7 in red.
        shadowOf(gps).simulateLocation(fix(25.04, 121.5, 12.69f));
        idle();
        assertEquals("45.7", text(screen, R.id.cspeed));
        assertEquals(Color.RED, speed.getCurrentTextColor());
        assertEquals("25.04", text(screen, R.id.Latitude));
        assertEquals("121.5", text(screen, R.id.Longitude));

        // 3 m/s gives 10.8 in green, while the top speed keeps 45.7.
        shadowOf(gps).simulateLocation(fix(25.05, 121.6, 3f));
        idle();
        assertEquals("10.8", text(screen, R.id.cspeed));
        assertEquals(Color.GREEN, speed.getCurrentTextColor());
        assertEquals("45.7", text(screen, R.id.mspeed));

        // A fix with no speed shows 0.0 and leaves the shown latitude at 25.05.
        shadowOf(gps).simulateLocation(fix(0, 0, -1));
        idle();
        assertEquals("0.0", text(screen, R.id.cspeed));
        assertEquals("25.05", text(screen, R.id.Latitude));

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertEquals("GPS is turned off", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(screen);
        shadow.clickMenuItem(game.MENU_MAP);
        // The map opens a geo: Uri of the last shown position, with a space after the comma.
        assertEquals(Uri.parse("geo:25.05, 121.6"), shadow.getNextStartedActivity().getData());
        shadow.clickMenuItem(game.MENU_RECORDER);
        assertEquals(recorder.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(game.MENU_Quit);
        assertTrue(screen.isFinishing());
        // A second screen is built and destroyed; afterwards the manager holds exactly one
        // location listener.
        Robolectric.buildActivity(game.class).setup().destroy();
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
    }

    /**
     * Stand-in for the device's media provider, which Robolectric lacks and which Android asks to
     * scan a file:// EXTRA_OUTPUT: it indexes nothing and answers with the file's own Uri.
     */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            // Answers a scan with the scanned file's own Uri under EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        /**
         * The remaining operations do nothing: no rows, no type, nothing stored.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void recorderRecordsThroughTheCameraAppAndPlaysTheClipBack() {
        // Registered under the media authority before the recorder is built.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        recorder screen = Robolectric.buildActivity(recorder.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Before any recording there is nothing to play.
        screen.findViewById(R.id.playback).performClick();
        assertEquals("No video yet", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.recording).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri clip = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The requested output is a numbered .3gp file in external storage.
        assertTrue(clip.getPath().matches(Environment.getExternalStorageDirectory() + "/Driving Licence Exam \\d+\\.3gp"));

        // A camera reply carrying the clip's Uri.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().setData(clip));
        assertEquals("Saved: " + clip.getPath(), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.playback).performClick();
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoview));
        assertEquals(clip.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Playing: " + clip.getPath(), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.recording).performClick();
        capture = shadow.getNextStartedActivityForResult().intent;
        // This reply carries no data, yet the toast names the requested EXTRA_OUTPUT path, so the
        // screen falls back to the output it asked for.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Uri written = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("Saved: " + written.getPath(), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.recording).performClick();
        // A cancelled recording toasts, and the next playback shows it leaves no clip to play,
        // even though one was saved before.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Recording cancelled", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.playback).performClick();
        assertEquals("No video yet", ShadowToast.getTextOfLatestToast());
    }
}
