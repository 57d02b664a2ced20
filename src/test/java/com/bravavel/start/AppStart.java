/*
 * Runs the app interactively under Robolectric, reading commands from standard input and playing
 * the host's part for each one. It proceeds only when the start system property is set. The list
 * of Page records mirrors the activity back stack. settle() runs after launch and after every
 * command, so activities the app started get built and finished ones get torn down, with their
 * results sent to the parent. Finding, tapping, listing and drawing all work on the top activity,
 * or on the newest dialog over it. Bridge calls build the package's native modules once, turn JSON
 * into bridge values and wait for a printing Promise.
 */
package com.bravavel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavel.customer.rnmodule.NativeMainPackage;
import com.bravavel.customer.ui.LauncherActivity;
import com.bravavel.testsupport.TestServers;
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
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The start (start.sh), not a test: runs the app from LauncherActivity against the stand-in IM server and
 * does the host's part (screen, finger, the RN pages' bridge calls) for each line typed on standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Printed once at start-up and again for any unknown command word.
     */
    private static final String USAGE = "commands: tap <id-name|text> | type <id-name> <text> | pick <file> | back"
            + " | wait [ms] | shot <file.png> | screen | call <Module>.<method> [json args array | json value] | quit";

    /** An activity on the stack, and who started it with which request (for its result). */
    private static final class Page {
        /**
         * Null only for entries in unanswered, which have no activity of their own.
         */
        final ActivityController<? extends Activity> controller;
        final Activity parent;
        /**
         * The start-for-result record taken from the parent's shadow. It is null for the launcher
         * page and for plain starts, and a negative requestCode means no result goes back.
         */
        final IntentForResult request;

        Page(ActivityController<? extends Activity> c, Activity parent, IntentForResult request) {
            this.controller = c;
            this.parent = parent;
            this.request = request;
        }
    }

    /**
     * Index 0 is the launcher and the last entry is the top activity. The input loop stops once
     * this list empties.
     */
    private final List<Page> stack = new ArrayList<>();
    /** File requests (ACTION_GET_CONTENT) that no activity of the app took: `pick`, the host's picker, answers them. */
    private final List<Page> unanswered = new ArrayList<>();
    /**
     * Count of toasts already reported by screen(), so only a toast shown since the last listing
     * is printed.
     */
    private int toastsSeen;
    /**
     * Built on the first call command and keyed by each module's getName().
     */
    private Map<String, NativeModule> modules;
    /**
     * A reused bitmap that is recreated only when the decor view's size changes; shot() reads its
     * size after draw() fills it.
     */
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        // A failed assumption marks the run as skipped rather than failed, so an ordinary test run
        // passes over it.
        Assume.assumeTrue("runs only with -Dstart", System.getProperty("start") != null);
        // Starts the servers if needed and adds customer 1001 before the launcher activity is
        // built.
        TestServers.ensureStarted().addCustomer("1001", "Alice", null);
        // setup() takes the activity through create, start and resume; it has no parent and no
        // request.
        stack.add(new Page(Robolectric.buildActivity(LauncherActivity.class).setup(), null, null));
        // Pushes any activity the launcher started while it was created, before the first prompt.
        settle();
        System.out.println("app started; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Ends on end of input, on "quit", or when every activity has finished and the stack is
        // empty.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // With a limit of 2 the rest of the line stays whole, e.g. "type search hello world"
            // gives ["type", "search hello world"].
            String[] cmd = line.trim().split("\\s+", 2);
            // Blank lines and lines starting with # are skipped, so a script of commands can be
            // piped in.
            if (cmd[0].isEmpty() || cmd[0].startsWith("#")) continue;
            System.out.println("$ " + line.trim());
            try {
                command(cmd[0], cmd.length > 1 ? cmd[1] : "");
                // Settling after each command means activities the command started or finished are
                // on or off the stack before the next line is read.
                settle();
                System.out.println("> ok");
            } catch (Throwable e) {
                // Errors from a bridge method arrive wrapped in InvocationTargetException by the
                // reflective call; they are unwrapped so the module's own exception is shown. Any
                // error keeps the loop running.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                cause.printStackTrace();
                System.out.println("> error: " + cause);
            }
        }
        System.out.println(stack.isEmpty() ? "the app has closed" : "bye");
        // Exits the JVM directly, even if non-daemon threads are still running.
        System.exit(0);
    }

    private void command(String name, String arg) throws Exception {
        // The first word and the rest: for type, the id name and the text; for call, Module.method
        // and the JSON.
        String[] a = arg.split("\\s+", 2);
        switch (name) {
            case "tap": tap(arg); break;
            case "type": {
                // Looks only by id name (byText false), so a field is addressed by its resource
                // id.
                View field = find(a[0], false);
                if (field == null) throw new IllegalArgumentException("nothing to tap: " + a[0]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no text field " + a[0]);
                field.requestFocus(); // a finger taps the field before typing
                ((EditText) field).setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "pick": pick(arg); break;
            case "back":
                // Without a dialog the activity handles back. With one, a down and then an up key
                // event go to the dialog, and dialog() is looked up again for each, since the
                // first event may already have closed it.
                if (dialog() == null) top().onBackPressed();
                else for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    if (dialog() != null) dialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                break;
            // Defaults to 1000 ms. The done test is always false, so it runs the whole time unless
            // every activity finishes.
            case "wait": run(arg.isEmpty() ? 1000 : Long.parseLong(arg), () -> false); break;
            case "shot": shot(arg); break;
            case "screen": screen(); break;
            // With no JSON after the target, the method gets no values, only nulls and the
            // Promise.
            case "call": call(a[0], a.length > 1 ? JsonParser.parseString(a[1]) : null); break;
            // An unknown word prints the usage and is still answered with "> ok".
            default: System.out.println(USAGE);
        }
    }

    // ---- activities and dialogs ----

    private Activity top() {
        // The last page's activity; the callers reach it only while the stack is not empty.
        return stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper, starts the activities the app started, and ends the finished ones. */
    private void settle() throws ClassNotFoundException {
        // Repeats until a pass changes nothing, because idling can start activities and a resumed
        // activity can start or finish more.
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            // Each drained intent is credited to whatever is on top at that moment, so after a
            // push the next intent in the same drain counts as the new activity's.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                Activity parent = top();
                IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
                if (next.getComponent() == null) { // not the app's: nothing on this host answers it, but `pick` a file request
                    // Only a file request that expects a result is kept for pick; other intents
                    // with no component are dropped.
                    if (request != null && Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                        unanswered.add(new Page(null, parent, request));
                    }
                    continue;
                }
                // The component's class is loaded by name; asSubclass throws if it is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The order is pause the old top, set up the new one, then stop the old one, as
                // Android does when one activity starts another.
                stack.get(stack.size() - 1).controller.pause();
                stack.add(new Page(Robolectric.buildActivity(cls, next).setup(), parent, request));
                stack.get(stack.size() - 2).controller.stop();
                changed = true;
            }
            // Scans from the top down, so removing index i does not shift entries still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Page page = stack.get(i);
                if (!page.controller.get().isFinishing()) continue;
                // After removal, stack.size() equals i only when i was the last index, e.g. with
                // three pages a finished page at 2 leaves size 2.
                stack.remove(i);
                if (i == stack.size()) { // it was on top: the one below comes back, with the result if it asked
                    Activity done = page.controller.pause().get();
                    // A result is sent only for a for-result start with a non-negative code whose
                    // parent is still on the stack.
                    if (page.request != null && page.request.requestCode >= 0
                            && stack.stream().anyMatch(p -> p.controller.get() == page.parent)) {
                        shadowOf(page.parent).receiveResult(page.request.intent,
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    // The new top is restarted and resumed before the finished one is stopped,
                    // matching Android's order on return.
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.restart().resume();
                    page.controller.stop();
                }
                // Every finished page is destroyed, whether it was on top or below.
                page.controller.destroy();
                changed = true;
            }
        }
    }

    /** The newest dialog showing over the current activity. */
    private Dialog dialog() {
        // Robolectric keeps the dialogs in the order they were shown, so scanning backwards finds
        // the newest first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs of activities lower on the stack, and dismissed ones, are ignored.
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private View root() {
        // While a dialog shows, find and screen see only the dialog's views.
        return (dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView();
    }

    /** The current activity's options menu, built afresh (none under a dialog). */
    private List<MenuItem> menu() {
        // A fresh menu each call; onCreateOptionsMenu is skipped under a dialog, so the list is
        // then empty.
        RoboMenu menu = new RoboMenu(top());
        if (dialog() == null) top().onCreateOptionsMenu(menu);
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i));
        return items;
    }

    // ---- finger and eyes ----

    private static String idName(int id) {
        try {
            // 0 and NO_ID have no name, and getResourceEntryName throws a RuntimeException for ids
            // not in the resources, such as generated ones; all of these give null.
            return id == View.NO_ID || id == 0 ? null : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(View v) {
        // Views other than TextViews give "", so the text tests never match them.
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    }

    private static boolean visible(View v) {
        // isShown needs the view and all its ancestors visible and attached; getGlobalVisibleRect
        // is false when the view is clipped away entirely, e.g. scrolled off.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void walk(View v, Consumer<View> each) {
        // Depth-first, parent before children and children in order, so the first match is the
        // earliest in tree order.
        each.accept(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), each);
        }
    }

    /** The shown view with that id name, or (byText) text: equal text before contained text. */
    private View find(String key, boolean byText) {
        // Each test walks the whole tree before the next is tried: id name, then equal text, then
        // contained text. For key "Send", a view reading "Send" wins over an earlier "Send later".
        List<Predicate<View>> tests = new ArrayList<>(List.of(v -> key.equals(idName(v.getId()))));
        if (byText) {
            tests.add(v -> v instanceof TextView && key.equals(text(v)));
            tests.add(v -> v instanceof TextView && text(v).contains(key));
        }
        for (Predicate<View> test : tests) {
            View[] hit = {null};
            // A one-element array, since the lambda cannot assign a local; only the first visible
            // match is kept.
            walk(root(), v -> { if (hit[0] == null && visible(v) && test.test(v)) hit[0] = v; });
            if (hit[0] != null) return hit[0];
        }
        return null;
    }

    /** Clicks the link under the text, or the list row it is in, or the view or its clickable parent, else the menu item. */
    private void tap(String key) {
        View v = find(key, true);
        // With no view, the key is matched against each menu item's title or id name, and
        // onOptionsItemSelected gets the first match.
        if (v == null) {
            top().onOptionsItemSelected(menu().stream()
                    .filter(m -> key.equals(String.valueOf(m.getTitle())) || key.equals(idName(m.getItemId()))).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("nothing to tap: " + key)));
            return;
        }
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        // The link is looked for where the key first occurs in the text, e.g. "Read terms here"
        // with key "terms" checks spans over 5 to 10. A view found by id name usually has no such
        // occurrence, so at is -1.
        int at = t instanceof Spanned ? t.toString().indexOf(key) : -1;
        ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : ((Spanned) t).getSpans(at, at + key.length(), ClickableSpan.class);
        if (links.length > 0) {
            links[0].onClick(v);
            return;
        }
        // Looks up the parents for a row whose parent is an AdapterView; that is checked before
        // any clickable parent.
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) { // a row's click is its list's item click
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : v).performClick();
    }

    private void screen() {
        System.out.println(top().getClass().getName() + (dialog() != null ? " + dialog " + dialog().getClass().getName() : ""));
        walk(root(), v -> {
            String t = text(v).replace('\n', ' ');
            // An empty text field is listed by its hint in brackets.
            if (t.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) t = "[" + ((EditText) v).getHint() + "]";
            // Only visible views with text are printed, prefixed by their id name when they have
            // one.
            if (!t.isEmpty() && visible(v)) System.out.println("  " + (idName(v.getId()) != null ? idName(v.getId()) + ": " : "") + t);
        });
        menu().forEach(m -> System.out.println("  menu " + idName(m.getItemId()) + ": " + m.getTitle()));
        // Only the newest toast is printed, even if several were shown since the last listing.
        if (ShadowToast.shownToastCount() > toastsSeen) System.out.println("  toast: " + toastText());
        toastsSeen = ShadowToast.shownToastCount();
        // Every posted notification is listed on each screen, not only new ones.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** The newest toast's text, or the texts of its own view. */
    private static String toastText() {
        // Toasts made from text give their text; a toast with its own view is read from that view.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        List<String> texts = new ArrayList<>();
        if (toast.getView() != null) walk(toast.getView(), v -> { if (!text(v).isEmpty()) texts.add(text(v)); });
        return String.join(" ", texts);
    }

    /** The host's file picker: answers the newest unanswered file request with the file, as a content Uri. */
    private void pick(String file) throws IOException {
        // The file is read first, so a bad path throws before any request is taken and the request
        // stays pending.
        byte[] bytes = Files.readAllBytes(Paths.get(file));
        // The newest request is answered first. It is removed even if its parent has gone, and
        // then the call throws.
        Page asked = unanswered.isEmpty() ? null : unanswered.remove(unanswered.size() - 1);
        if (asked == null || stack.stream().noneMatch(p -> p.controller.get() == asked.parent)) {
            throw new IllegalStateException("nothing asks for a file");
        }
        // nanoTime makes each Uri unique, so picking the same file twice gives two Uris; the
        // encoded file name is the last path segment.
        Uri uri = Uri.parse("content://picker/" + System.nanoTime() + "/" + Uri.encode(Paths.get(file).getFileName().toString()));
        // Every open of the Uri gets a new stream over the same bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(bytes));
        // The parent's onActivityResult gets RESULT_OK with the Uri as the intent's data.
        shadowOf(asked.parent).receiveResult(asked.request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Draws the screen as the display does each frame: the activity, and a dialog over it dimmed and centred. */
    private Bitmap draw() {
        View screen = top().getWindow().getDecorView();
        // At least 1 by 1, since a bitmap cannot be created with a zero width or height before the
        // first layout.
        int width = Math.max(1, screen.getWidth()), height = Math.max(1, screen.getHeight());
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is reused, so it is cleared to transparent before each frame.
        frame.eraseColor(0);
        Canvas canvas = new Canvas(frame);
        screen.draw(canvas);
        if (dialog() != null) {
            View w = dialog().getWindow().getDecorView();
            // 0x99000000 is black at alpha 0x99 (153 of 255), laid over the whole activity.
            canvas.drawColor(0x99000000);
            // Centres the dialog, e.g. a 900x600 dialog on a 1080x1920 screen is moved by (90,
            // 660).
            canvas.translate((width - w.getWidth()) / 2f, (height - w.getHeight()) / 2f);
            w.draw(canvas);
        }
        return frame;
    }

    private void shot(String file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument does not affect it.
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + frame.getWidth() + "x" + frame.getHeight() + ")");
    }

    /** Lets the main looper (its clock too), the display and the network threads run for ms, or until done. */
    private void run(long ms, BooleanSupplier done) throws Exception {
        // Steps of 20 ms: the looper clock moves 20 ms, the thread sleeps 20 ms of real time so
        // other threads progress, then it settles and draws. For example, "wait 1000" takes at
        // most 50 steps and stops early when done is true or the stack empties.
        for (long t = 0; t < ms && !done.getAsBoolean() && !stack.isEmpty(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            settle();
            if (!stack.isEmpty()) draw();
        }
    }

    // ---- bridge modules, called as the JS pages call them ----

    /** Calls Module.method with the JSON array's elements (or the one JSON value) and a printing Promise. */
    private void call(String target, JsonElement json) throws Exception {
        // Built on first use with a new ReactApplicationContext over the application.
        if (modules == null) {
            modules = new LinkedHashMap<>();
            new NativeMainPackage().createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                    .forEach(m -> modules.put(m.getName(), m));
        }
        // The target must be exactly Module.method; "A.b.c" splits into three parts and ends in
        // the error listing the known module names.
        String[] name = target.split("\\.");
        NativeModule module = modules.get(name[0]);
        // Takes the first public @ReactMethod with that name; overloads are not told apart.
        Method method = module == null || name.length != 2 ? null : Arrays.stream(module.getClass().getMethods())
                .filter(m -> m.getName().equals(name[1]) && m.isAnnotationPresent(ReactMethod.class)).findFirst().orElse(null);
        if (method == null) throw new IllegalArgumentException("no @ReactMethod " + target + " in " + modules.keySet());
        List<JsonElement> given = new ArrayList<>();
        // An array's elements become the arguments in order, and any other value is the only
        // argument, e.g. [1,"x"] gives two arguments and "x" one.
        if (json != null && json.isJsonArray()) json.getAsJsonArray().forEach(given::add);
        else if (json != null) given.add(json);

        // Set when any Promise method runs, and waited on below.
        boolean[] settled = {false};
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // i walks the parameters and next walks the JSON values. A Promise parameter uses up no
        // value, and missing values are null, e.g. (String, int, Promise) with ["a", 3] gets "a",
        // 3 and the proxy.
        for (int i = 0, next = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class}, (p, m, v) -> {
                    // Object methods such as toString are answered without printing.
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("toString") ? "promise" : null;
                    // Prints resolve or reject with its value as JSON; a single argument is
                    // printed alone, and several are printed as a list.
                    System.out.println(m.getName() + ": " + new Gson().toJson(plain(v.length == 1 ? v[0] : Arrays.asList(v))));
                    return settled[0] = true;
                });
            } else {
                Object x = next < given.size() ? js(given.get(next++)) : null;
                // JSON numbers arrive as Double, so int parameters get the value truncated, e.g.
                // 3.7 becomes 3.
                args[i] = types[i] == int.class || types[i] == Integer.class ? Integer.valueOf(((Double) x).intValue()) : x;
            }
        }
        // Runs on this thread; the looper is pumped below so callbacks the module posts to the
        // main thread can run.
        method.invoke(module, args);
        // Waits at most 5000 ms, in 20 ms steps, for the promise to settle.
        run(5000, () -> settled[0]);
        if (!settled[0] && Arrays.asList(types).contains(Promise.class)) System.out.println("(promise not settled in 5 s)");
    }

    /** A JSON value as the bridge hands it to Java: numbers are doubles, objects and arrays Java-only maps. */
    private static Object js(JsonElement j) {
        if (j.isJsonObject()) {
            // JavaOnlyMap.of takes keys and values in turn; flatMap gives k1, v1, k2, v2 and so
            // on, with nested values converted first.
            return JavaOnlyMap.of(j.getAsJsonObject().entrySet().stream().flatMap(e -> Stream.of(e.getKey(), js(e.getValue()))).toArray());
        }
        if (j.isJsonArray()) {
            return JavaOnlyArray.of(StreamSupport.stream(j.getAsJsonArray().spliterator(), false).map(AppStart::js).toArray());
        }
        if (j.isJsonNull()) return null;
        // Every number becomes a Double (3 becomes 3.0) and every boolean a Boolean; other
        // primitives become strings.
        return j.getAsJsonPrimitive().isNumber() ? (Object) j.getAsDouble()
                : j.getAsJsonPrimitive().isBoolean() ? (Object) j.getAsBoolean() : j.getAsString();
    }

    /** What the JS side would get, as plain maps and lists for printing. */
    private static Object plain(Object v) {
        // Readable maps and arrays become Java collections first, then their contents are
        // converted in turn, so nested bridge values print as plain JSON.
        if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
        if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
        if (v instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> out.put(k, plain(x)));
            return out;
        }
        if (v instanceof List) return ((List<?>) v).stream().map(AppStart::plain).collect(Collectors.toList());
        // A Throwable, which a reject can carry, is printed as its toString; other values go to
        // Gson unchanged.
        return v instanceof Throwable ? v.toString() : v;
    }
}
