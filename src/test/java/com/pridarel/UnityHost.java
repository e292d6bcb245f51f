/*
 * A runnable example that drives the app end to end and echoes every Android log line to stdout.
 * It launches the splash and agrees if the screen shows. It then builds MyActivity from the
 * recorded intent and replays a script of NativeApi calls. Each script line is a method name
 * optionally followed by a JSON array of arguments. The method is matched by name and argument
 * count among NativeApi's public static methods, and the arguments are converted to its parameter
 * types. After each call, settle waits for the "RXRequest" threads to end before the next line
 * runs.
 */
package com.pridarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jxhd.pridarel.goujiv.vivo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Unity host example: plays Android's part (launches SplashActivity, agrees, starts the game
 * activity) and the Unity scripts' part (calls NativeApi by name from the file -Dcalls names). It
 * prints and asserts nothing; `mvn test` skips it by its name, the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Echoes each Log call, including the "Unity" reply lines, as it happens.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Unity.launch();
        // Only a first launch shows the screen; otherwise the game has already been started.
        if (splash.findViewById(R.id.surebtn) != null) {
            System.out.println("== screen: privacy agreement; pressing agree");
            splash.findViewById(R.id.surebtn).performClick();
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("== screen: " + started.getComponent().getShortClassName());
        // Robolectric only records the start, so the game activity is built here from that very
        // intent.
        Robolectric.buildActivity(MyActivity.class, started).setup();

        // The path comes from -Dcalls, or else the default, and is resolved against the working
        // directory. Blank lines and lines starting with # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/unity-calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The name runs up to the first whitespace. For example, `login ["a","b"]` gives the
            // name login and two arguments, and a bare `login` parses "[]".
            String name = line.split("\\s", 2)[0];
            JSONArray args = new JSONArray(line.length() > name.length() ? line.substring(name.length()) : "[]");
            System.out.println("== Unity calls " + name + " " + args);
            Method method = find(name, args.length());
            Object[] values = new Object[args.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = convert(args.get(i), method.getParameterTypes()[i]);
            }
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("== returned " + result);
            }
            settle();
        }
    }

    /**
     * Takes the first public static match in getMethods order, which is unspecified. Two overloads
     * with the same count may therefore resolve to either.
     */
    private static Method find(String name, int count) {
        for (Method method : NativeApi.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("NativeApi has no public static " + name + " with " + count + " parameters");
    }

    private static Object convert(Object json, Class<?> type) {
        if (type == String.class) {
            // JSON null becomes a Java null. Any other value, such as a number or an object, is
            // passed as its JSON text.
            return json == JSONObject.NULL ? null : json.toString();
        } else if (type == int.class) {
            // Needs a JSON number; a quoted "1" fails with ClassCastException.
            return ((Number) json).intValue();
        } else if (type == boolean.class) {
            // A JSON true or false is already a Boolean, which invoke unboxes.
            return json;
        } else if (type == String[].class) {
            JSONArray array = (JSONArray) json;
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                // optString turns non-string elements into their text.
                strings[i] = array.optString(i);
            }
            return strings;
        }
        // Any other parameter type gets null.
        return null;
    }

    /** Runs the main thread's pending work until the SDK stand-in's request threads have answered. */
    private static void settle() throws InterruptedException {
        // Polls for up to 15 s until no live thread is named RXRequest. The final idle then
        // delivers replies posted just as the last thread finished.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Unity.idle();
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("RXRequest"))) {
                break;
            }
        }
        Unity.idle();
    }
}
