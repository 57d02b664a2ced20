package com.bravavel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavel.customer.rnmodule.NativeMainPackage;
import com.bravavel.customer.ui.LauncherActivity;
import com.bravavel.testsupport.TestServers;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see start.sh), not a test: runs the app from LauncherActivity against the stand-in IM server
 * and does the host's part for typed lines on standard input (screen, finger, RN pages' bridge calls).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String USAGE = "commands: tap <id-name|text> | type <id-name> <text> | back | wait [ms]"
            + " | shot <file.png> | screen | call <Module>.<method> [json] | quit";

    /** An activity on the stack and how it was started (for its result). */
    private static final class Page {
        final ActivityController<? extends Activity> controller;
        final Activity parent;
        final IntentForResult started;

        Page(ActivityController<? extends Activity> controller, Activity parent, IntentForResult started) {
            this.controller = controller;
            this.parent = parent;
            this.started = started;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Page> stack = new ArrayList<>();
    private final Gson gson = new Gson();
    private Map<String, NativeModule> modules;

    @Test
    public void run() throws Exception {
        Assume.assumeTrue("the start runs only with -Dstart", System.getProperty("start") != null);
        TestServers.ensureStarted().addCustomer("c1001", "Alice", null);
        stack.add(new Page(Robolectric.buildActivity(LauncherActivity.class).setup(), null, null));
        settle();
        System.out.println("app started; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("$ " + line);
            if (line.equals("quit")) break;
            try {
                String[] cmd = line.split("\\s+", 2);
                if (!command(cmd[0], cmd.length > 1 ? cmd[1] : "")) System.out.println(USAGE);
                settle();
                System.out.println("> ok");
            } catch (Throwable e) {
                Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("> error: " + t);
            }
        }
        if (stack.isEmpty()) System.out.println("the app has closed");
        System.exit(0);
    }

    private boolean command(String name, String arg) throws Exception {
        switch (name) {
            case "tap": tap(arg); return true;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                View field = find(a[0], false);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no text field " + a[0]);
                ((EditText) field).setText(a.length > 1 ? a[1] : "");
                return true;
            }
            case "back":
                if (dialog() != null) {
                    dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    top().onBackPressed();
                }
                return true;
            case "wait": run(arg.isEmpty() ? 1000 : Long.parseLong(arg), () -> false); return true;
            case "shot": shot(arg); return true;
            case "screen": screen(); return true;
            case "call": call(arg); return true;
            default: return false;
        }
    }

    // ---- the activity stack ----

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper, starts the activities the app started, and ends the finished ones. */
    private void settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Activity parent = top();
                IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
                if (next.getComponent() == null) {
                    System.out.println("(not opened: " + next + ")");
                    continue;
                }
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                stack.get(stack.size() - 1).controller.pause();
                stack.add(new Page(Robolectric.buildActivity(cls, next).setup(), parent, started));
                stack.get(stack.size() - 2).controller.stop();
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Page page = stack.get(i);
                if (!page.controller.get().isFinishing()) continue;
                stack.remove(i);
                if (i == stack.size()) {
                    page.controller.pause();
                    Activity done = page.controller.get();
                    if (page.started != null && page.started.requestCode >= 0 && pageOf(page.parent) != null) {
                        shadowOf(page.parent).receiveResult(page.started.intent,
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.restart().resume();
                    page.controller.stop();
                }
                page.controller.destroy();
                changed = true;
            }
        }
    }

    private Page pageOf(Activity activity) {
        return stack.stream().filter(p -> p.controller.get() == activity).findFirst().orElse(null);
    }

    /** The newest dialog showing over the current activity. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    // ---- finger and screen ----

    private static boolean visible(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private String idName(View v) {
        return idName(v.getId());
    }

    private String idName(int id) {
        try {
            return id == View.NO_ID || id == 0 ? null : app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void walk(View v, Consumer<View> each) {
        each.accept(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), each);
        }
    }

    /** The view with that id name, or (byText) text: visible ones first, exact text before contained text. */
    private View find(String key, boolean byText) {
        List<Predicate<View>> tries = new ArrayList<>();
        Predicate<View> id = v -> key.equals(idName(v));
        tries.add(id);
        if (byText) {
            tries.add(v -> v instanceof TextView && key.equals(text(v)));
            tries.add(v -> v instanceof TextView && text(v).contains(key));
        }
        for (boolean onlyVisible : new boolean[]{true, false}) {
            for (Predicate<View> test : tries) {
                List<View> hits = new ArrayList<>();
                walk(root(), v -> { if (hits.isEmpty() && (!onlyVisible || visible(v)) && test.test(v)) hits.add(v); });
                if (!hits.isEmpty()) return hits.get(0);
            }
        }
        return null;
    }

    private static String text(View v) {
        return String.valueOf(((TextView) v).getText());
    }

    /** The current activity's options menu (built afresh; empty under a dialog). */
    private List<MenuItem> menu() {
        List<MenuItem> items = new ArrayList<>();
        if (dialog() == null) {
            RoboMenu menu = new RoboMenu(top());
            top().onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i));
        }
        return items;
    }

    private void tap(String key) {
        View v = find(key, true);
        if (v == null) {
            for (MenuItem item : menu()) {
                if (key.equals(String.valueOf(item.getTitle())) || key.equals(idName(item.getItemId()))) {
                    top().onOptionsItemSelected(item);
                    return;
                }
            }
            throw new IllegalArgumentException("nothing to tap: " + key);
        }
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            int at = s.toString().indexOf(key);
            ClickableSpan[] spans = at < 0 ? new ClickableSpan[0] : s.getSpans(at, at + key.length(), ClickableSpan.class);
            if (spans.length > 0) {
                spans[0].onClick(v);
                return;
            }
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : v).performClick();
    }

    private void screen() {
        Dialog d = dialog();
        System.out.println(top().getClass().getName() + (d != null ? " + dialog " + d.getClass().getName() : ""));
        walk(root(), v -> {
            if (!(v instanceof TextView) || !visible(v)) return;
            String t = text(v).replace('\n', ' ');
            if (t.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) t = "[" + ((EditText) v).getHint() + "]";
            if (!t.isEmpty()) System.out.println("  " + (idName(v) != null ? idName(v) + ": " : "") + t);
        });
        menu().forEach(item -> System.out.println("  menu " + idName(item.getItemId()) + ": " + item.getTitle()));
    }

    /** The activity window, and a dialog over it dimmed and centred as the system draws it. */
    private void shot(String file) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View w = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - w.getWidth()) / 2f, (screen.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    // ---- the main looper and the network ----

    private interface Cond {
        boolean done();
    }

    /** Lets the main looper (its clock too) and the other threads run for up to ms, or until cond holds. */
    private void run(long ms, Cond cond) throws InterruptedException {
        for (long t = 0; t < ms && !cond.done(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            settle();
        }
    }

    // ---- bridge modules, as the JS pages call them ----

    private void call(String arg) throws Exception {
        String[] a = arg.split("\\s+", 2);
        String[] target = a[0].split("\\.");
        if (modules == null) {
            modules = new LinkedHashMap<>();
            for (NativeModule m : new NativeMainPackage().createNativeModules(new ReactApplicationContext(app))) {
                modules.put(m.getName(), m);
            }
        }
        NativeModule module = modules.get(target[0]);
        if (module == null || target.length != 2) throw new IllegalArgumentException("modules: " + modules.keySet());
        Method method = Arrays.stream(module.getClass().getMethods())
                .filter(m -> m.getName().equals(target[1]) && m.isAnnotationPresent(ReactMethod.class)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no @ReactMethod " + a[0]));
        JsonElement json = a.length > 1 ? JsonParser.parseString(a[1]) : null;
        List<JsonElement> given = new ArrayList<>();
        if (json != null && json.isJsonArray()) json.getAsJsonArray().forEach(given::add);
        else if (json != null) given.add(json);

        boolean[] settled = {false};
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class || types[i] == Callback.class) {
                args[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[]{types[i]}, (p, m, v) -> {
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("toString") ? "js" : null;
                    System.out.println(m.getName() + ": " + gson.toJson(plain(v == null ? null : v.length == 1 ? v[0] : v)));
                    settled[0] = true;
                    return null;
                });
            } else {
                args[i] = arg(types[i], next < given.size() ? given.get(next++) : null);
            }
        }
        method.invoke(module, args);
        run(5000, () -> settled[0]);
        if (!settled[0] && types.length > 0 && (types[types.length - 1] == Promise.class)) {
            System.out.println("(promise not settled after 5 s)");
        }
    }

    /** A JSON value as the bridge hands it to Java: numbers are doubles, objects and arrays Java-only maps. */
    private static Object arg(Class<?> type, JsonElement j) {
        if (j == null || j.isJsonNull()) {
            if (type.isPrimitive()) throw new IllegalArgumentException("missing " + type + " argument");
            return null;
        }
        if (type == double.class || type == Double.class) return j.getAsDouble();
        if (type == int.class || type == Integer.class) return j.getAsInt();
        if (type == boolean.class || type == Boolean.class) return j.getAsBoolean();
        if (type == String.class) return j.getAsString();
        return js(j);
    }

    private static Object js(JsonElement j) {
        if (j.isJsonObject()) {
            JavaOnlyMap map = new JavaOnlyMap();
            j.getAsJsonObject().entrySet().forEach(e -> put(map, null, e.getKey(), js(e.getValue())));
            return map;
        }
        if (j.isJsonArray()) {
            JavaOnlyArray array = new JavaOnlyArray();
            j.getAsJsonArray().forEach(e -> put(null, array, null, js(e)));
            return array;
        }
        if (j.isJsonNull()) return null;
        return j.getAsJsonPrimitive().isNumber() ? (Object) j.getAsDouble()
                : j.getAsJsonPrimitive().isBoolean() ? (Object) j.getAsBoolean() : j.getAsString();
    }

    private static void put(JavaOnlyMap map, JavaOnlyArray array, String key, Object v) {
        if (v == null) { if (map != null) map.putNull(key); else array.pushNull(); }
        else if (v instanceof Double) { if (map != null) map.putDouble(key, (Double) v); else array.pushDouble((Double) v); }
        else if (v instanceof Boolean) { if (map != null) map.putBoolean(key, (Boolean) v); else array.pushBoolean((Boolean) v); }
        else if (v instanceof String) { if (map != null) map.putString(key, (String) v); else array.pushString((String) v); }
        else if (v instanceof JavaOnlyMap) { if (map != null) map.putMap(key, (JavaOnlyMap) v); else array.pushMap((JavaOnlyMap) v); }
        else if (map != null) map.putArray(key, (JavaOnlyArray) v);
        else array.pushArray((JavaOnlyArray) v);
    }

    /** What the JS side would see, as plain maps and lists for printing. */
    private static Object plain(Object v) {
        if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
        if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
        if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
        if (v instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> out.put(k, plain(x)));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            ((List<?>) v).forEach(x -> out.add(plain(x)));
            return out;
        }
        return v instanceof Throwable ? v.toString() : v;
    }
}
