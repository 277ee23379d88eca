package com.lorderix.user.lorderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens BrowsePlan as Android does, against a plan server of the test's own on the port that
 * view_plan names, and presses its buttons through the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsePlanTest {

    private static final String[] CATEGORIES = {"TOPUP", "FULLTT", "3G/4G", "RATE CUTTER", "2G", "SMS", "COMBO"};

    private HttpServer server;
    private volatile String answer;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ActivityController<BrowsePlan> controller;

    @Before
    public void startServer() throws Exception {
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.view_plan));
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            // Each request's form fields, decoded and in name order.
            String[] fields = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8).split("&");
            Arrays.sort(fields);
            requests.add(String.join("&", fields));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** An ERROR "0" answer in which each category's array holds two plans named after it. */
    private static String plans(String emptyCategory) {
        StringBuilder rdata = new StringBuilder();
        for (String category : CATEGORIES) {
            String items = category.equals(emptyCategory) ? "" : item(category, 1) + "," + item(category, 2);
            rdata.append(rdata.length() == 0 ? "" : ",").append('"').append(category).append("\":[").append(items).append(']');
        }
        return "{\"STATUS\":\"1\",\"MESSAGE\":\"ok\",\"ERROR\":\"0\",\"RDATA\":{" + rdata + "}}";
    }

    private static String item(String category, int i) {
        return "{\"rs\":\"" + category + " " + i + "\",\"desc\":\"plan " + i + "\",\"validity\":\"" + i + " Days\"}";
    }

    /** The rows that plans() gives a category. */
    private static List<String> expected(String category) {
        return Arrays.asList(category + " 1|plan 1|1 Days", category + " 2|plan 2|2 Days");
    }

    private BrowsePlan open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(KeyStore.login_id, "KEY42").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePlan.class)
                .putExtra("opr_id", "7").putExtra("num", "9876543210").putExtra("rech_type", "prepaid")
                .putExtra("opr_name", "Airtel").putExtra("opr_icon", "airtel.png");
        controller = Robolectric.buildActivity(BrowsePlan.class, intent).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Each row's price, description and validity, as the screen shows them. */
    private static List<String> rows(BrowsePlan activity) {
        ViewGroup list = activity.findViewById(R.id.viewplan_rec);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.plan_price) + "|" + text(row, R.id.plan_desc) + "|" + text(row, R.id.plan_validity));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean popupShows(String message) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())));
    }

    /** The "Please Wait..." dialogs shown so far, one a request. */
    private static List<Dialog> pleaseWait() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog
                && "Please Wait...".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage())))
                .collect(Collectors.toList());
    }

    private static boolean waiting() {
        return pleaseWait().stream().anyMatch(Dialog::isShowing);
    }

    /** Volley's dispatcher threads that are still running. */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    private void press(BrowsePlan activity, int button) {
        assertTrue(activity.findViewById(button).performClick());
    }

    @Test
    public void opensWithTopupPlansForTheStoredKeyNumberAndOperator() throws Exception {
        answer = plans(null);
        BrowsePlan activity = open();
        waitFor(() -> rows(activity).equals(expected("TOPUP")));
        assertEquals(Arrays.asList("key=KEY42&num=9876543210&opr=7"), requests);
        assertEquals(1, pleaseWait().size());
        assertTrue(!waiting());
    }

    @Test
    public void eachCategoryButtonReplacesTheListWithItsArray() throws Exception {
        answer = plans(null);
        BrowsePlan activity = open();
        waitFor(() -> rows(activity).equals(expected("TOPUP")));
        int[] buttons = {R.id.btn_34G, R.id.btn_rate, R.id.btn_2G, R.id.btn_sms, R.id.btn_combo, R.id.btn_talktime, R.id.btn_topup};
        String[] categories = {"3G/4G", "RATE CUTTER", "2G", "SMS", "COMBO", "FULLTT", "TOPUP"};
        for (int i = 0; i < buttons.length; i++) {
            press(activity, buttons[i]);
            String category = categories[i];
            waitFor(() -> rows(activity).equals(expected(category)) && !waiting());
        }
        assertEquals(buttons.length + 1, pleaseWait().size());
    }

    @Test
    public void emptyCategoryShowsItsPopupAndEmptiesTheList() throws Exception {
        answer = plans("FULLTT");
        BrowsePlan activity = open();
        waitFor(() -> rows(activity).size() == 2);
        press(activity, R.id.btn_talktime);
        waitFor(() -> popupShows("Talktime Plan Not Available..."));
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void refusedOrUnreadableAnswerShowsAnErrorAndKeepsTheList() throws Exception {
        answer = plans(null);
        BrowsePlan activity = open();
        waitFor(() -> rows(activity).size() == 2);
        answer = "{\"STATUS\":\"0\",\"MESSAGE\":\"Invalid operator\",\"ERROR\":\"1\"}";
        press(activity, R.id.btn_sms);
        waitFor(() -> popupShows("Invalid operator") && !waiting());
        assertEquals(expected("TOPUP"), rows(activity));
        answer = "{\"STATUS\":\"1\",\"MESSAGE\":\"ok\",\"ERROR\":\"0\"}";
        press(activity, R.id.btn_combo);
        waitFor(() -> popupShows("Invalid Server Response !") && !waiting());
        assertEquals(expected("TOPUP"), rows(activity));
    }

    @Test
    public void requestsShareOneQueueThatStopsWithTheScreen() throws Exception {
        long before = volleyThreads();
        answer = plans(null);
        BrowsePlan activity = open();
        waitFor(() -> rows(activity).size() == 2);
        long running = volleyThreads();
        press(activity, R.id.btn_2G);
        waitFor(() -> rows(activity).equals(expected("2G")));
        assertEquals(running, volleyThreads());
        controller.pause().stop().destroy();
        waitFor(() -> volleyThreads() == before);
    }

    @Test
    public void unreachableServerShowsTheConnectionToast() throws Exception {
        server.stop(0);
        open();
        waitFor(() -> "Internet Connection Problem !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pleaseWait().size() == 1 && !waiting());
    }

    @Test
    public void closeFinishesTheScreen() throws Exception {
        answer = plans(null);
        BrowsePlan activity = open();
        press(activity, R.id.btn_finish);
        assertTrue(activity.isFinishing());
    }
}
