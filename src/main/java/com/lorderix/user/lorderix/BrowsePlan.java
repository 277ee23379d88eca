/*
 * Shows recharge plans for one mobile number and operator, one category at a time, in a
 * RecyclerView list. onCreate reads the number, operator and recharge type from the launching
 * Intent, builds one Volley queue and loads the top-up category straight away; each category
 * button later calls its own loader method. All seven loaders post the same three form fields to
 * the same view_plan URL and differ only in which array they read under RDATA and which
 * empty-category message they show. A successful reply replaces the list's adapter with new
 * RechargeOffer_Model rows, each stamped with the screen's number and operator data. Server
 * errors, unreadable JSON and network failures end in a popup or a toast instead.
 */
package com.lorderix.user.lorderix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no plan data between requests; the rows on screen are whatever the last handled successful
 * reply built.
 */
public class BrowsePlan extends AppCompatActivity {

    /**
     * These three view fields are set only inside a reply handler that saw ERROR "0", so they stay
     * null until the first such reply arrives and are reassigned on every later one.
     */
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private ViewPlan_Adapter recycleadapter;
    /**
     * Stored login value read in onCreate and sent as the key form field with every plan request.
     */
    String login_key;
    Bundle extra;
    /**
     * Copied from the Intent extras; num and opr_id go into each request, and all five are copied
     * onto every plan row so the adapter gets the recharge context along with the plan.
     */
    String opr_id,num,rech_type,opr_name,opr_icon;
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        // Read before the first request is built, so login_key is already set when view_plan
        // captures it below.
        login_key= Tools.getLocalData(this,KeyStore.login_id);
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with them; a single missing key only yields a null string, which is then sent or
        // copied as null.
        extra=getIntent().getExtras();
        opr_id=extra.getString("opr_id");
        num=extra.getString("num");
        rech_type=extra.getString("rech_type");
        opr_name=extra.getString("opr_name");
        opr_icon=extra.getString("opr_icon");


        // One queue serves every category's request; onDestroy stops it.
        queue=Volley.newRequestQueue(this);
        // Top-up plans load first; every other category loads only when its button handler runs.
        view_plan(login_key,num,opr_id);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting in it are no
        // longer processed once the screen is being destroyed.
        queue.stop();
        super.onDestroy();
    }
    /**
     * Loads the FULLTT array of the reply as talktime plans; the step comments in this method
     * apply equally to the six loaders below, which differ only in the RDATA key and the
     * empty-category message.
     */
    private  void   view_talktime(final String key, final String num, final String opr){
        // The dialog cannot be cancelled by the user, so both listeners below must dismiss it; a
        // second button tap before a reply opens a second dialog alongside a second request.
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        // The request carries no category field; the category is chosen only by which RDATA array
        // the handler reads from the reply.
        String view_plan=this.getString(R.string.view_plan);
        // Volley delivers this callback on the main thread, so the dialog, popups and views can be
        // touched directly here.
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes whichever branch follows,
                // including the catch.
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The value is not kept, but the call makes a reply without STATUS throw
                    // JSONException and land in the catch.
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    // ERROR is compared as text; Android's org.json getString coerces a number to
                    // its string form, so both 0 and "0" count as success.
                    String ERROR=jsonObject.getString("ERROR");

                    // Example: ERROR "1" with MESSAGE "Invalid operator" shows that message in the
                    // error popup and leaves the current list untouched.
                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // Every element must have rs, desc and validity; one missing key throws,
                        // sending the whole reply to the catch with none of its rows shown.
                        JSONArray inside=jsonObject1.getJSONArray("FULLTT");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                // A fresh model per element, so rows never share state; the server
                                // supplies only price, text and validity, the rest comes from this
                                // screen.
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                // num here is this method's parameter, which shadows the field;
                                // every caller passes the field, so both hold the same value.
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            // An empty array still falls through to the adapter step below, so the
                            // message is shown and the list is also cleared of the previous
                            // category's rows.
                            Tools.Popup(BrowsePlan.this,"Talktime Plan Not Available...");
                        }


                        // A new layout manager and adapter are built on each success, so rows are
                        // replaced rather than merged; with two requests in flight the list ends
                        // up showing whichever reply is handled last.
                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    // Parse failures are logged and shown in the error popup.
                    e.printStackTrace();
                    // The exception is thrown before the adapter step, so the previously shown
                    // list stays on screen under the popup.
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any VolleyError, such as a timeout, no connection or an HTTP error status, takes
                // this path, so this one toast text covers server failures as well.
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley form-encodes this map as the POST body; the field names and values are
                // the same for all seven categories.
                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        // Each call adds its request to the screen's one queue.
        queue.add(str);
    }
    /**
     * Loads the TOPUP array; runs once from onCreate and again from btn_topup, with the same steps
     * as view_talktime.
     */
    private  void   view_plan(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Like the other loaders, this line only checks that STATUS exists; the
                    // success decision rests on ERROR alone.
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // A reply without a TOPUP key throws here and shows the invalid-response
                        // popup, not the not-available message, which is reserved for an empty
                        // array.
                        JSONArray inside=jsonObject1.getJSONArray("TOPUP");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            Tools.Popup(BrowsePlan.this,"Topup Plan Not Available...");
                        }


                        // The view is looked up again on each reply rather than once in onCreate,
                        // so recycle stays null until some category has loaded successfully.
                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The reply handler never runs on this path, so the list keeps whatever it showed
                // before the failed request.
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Built on demand when Volley prepares the body, from the captured final
                // parameters rather than the fields.
                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        queue.add(str);
    }

    /**
     * Loads the array under the key 3G/4G; org.json treats the slash as an ordinary character of
     * the key, not as a path into nested objects.
     */
    private  void   view_plan_34G(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // Example: RDATA {"3G/4G":[{"rs":"251","desc":"2GB/day","validity":"28
                        // days"}]} gives one row with price "251", that text and that validity,
                        // plus the screen's number and operator fields.
                        JSONArray inside=jsonObject1.getJSONArray("3G/4G");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            // Reached only when the array exists but has zero elements; an absent
                            // 3G/4G key never gets here.
                            Tools.Popup(BrowsePlan.this,"3G/4G Plan Not Available...");
                        }


                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        queue.add(str);
    }

    /**
     * Loads the RATE CUTTER array; the key includes a space and upper case, and getJSONArray
     * matches keys exactly, so a reply spelling it differently lands in the catch.
     */
    private  void   view_plan_rate(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // Lookup is by exact string, so "RATE CUTTER" and "Rate Cutter" are
                        // different keys.
                        JSONArray inside=jsonObject1.getJSONArray("RATE CUTTER");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            Tools.Popup(BrowsePlan.this,"Rate Cutter Plan Not Available...");
                        }


                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        // The previous category's adapter is dropped here and the new one takes
                        // over the same RecyclerView.
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing here is required because setCancelable(false) leaves the user no way
                // to close the dialog.
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        queue.add(str);
    }

    /**
     * Loads the 2G array, with the same request fields and reply handling as the other loaders.
     */
    private  void   view_plan_2G(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // Example: an array of three objects runs the loop for i = 0, 1 and 2 and
                        // shows three rows in server order; an array of zero skips the loop and
                        // shows the 2G message with an empty list.
                        JSONArray inside=jsonObject1.getJSONArray("2G");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            // The message text starts with a space, and Tools.Popup receives it
                            // exactly as written.
                            Tools.Popup(BrowsePlan.this," 2G Plan Not Available...");
                        }


                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        queue.add(str);
    }

    /**
     * Loads the SMS array, with the same request fields and reply handling as the other loaders.
     */
    private  void   view_plan_sms(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // A non-array value under SMS, such as an object or a string, also throws
                        // here and shows the invalid-response popup.
                        JSONArray inside=jsonObject1.getJSONArray("SMS");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                // getJSONObject throws if an element is not an object, so one
                                // malformed element discards the rows already built in this loop.
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            Tools.Popup(BrowsePlan.this,"SMS Plan Not Available...");
                        }


                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        queue.add(str);
    }

    /**
     * Loads the COMBO array, the last of the seven category loaders, with identical request and
     * reply handling.
     */
    private  void   view_plan_combo(final String key, final String num, final String opr){
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();
        String view_plan=this.getString(R.string.view_plan);
        StringRequest str=new StringRequest(Request.Method.POST, view_plan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    jsonObject.getString("STATUS");
                    String MSG=jsonObject.getString("MESSAGE");
                    String ERROR=jsonObject.getString("ERROR");

                    if (!ERROR.equals("0")){
                        Tools.Popup_Error(BrowsePlan.this,MSG);
                    }else if (ERROR.equals("0")){

                        JSONObject jsonObject1=jsonObject.getJSONObject("RDATA");
                        List<RechargeOffer_Model> list=new ArrayList<>();
                        // Example: RDATA {"COMBO":[]} has the key but no elements, so the loop is
                        // skipped, the COMBO message is shown and the list is emptied.
                        JSONArray inside=jsonObject1.getJSONArray("COMBO");
                        if (inside.length()>0){
                            for (int i=0;i<inside.length();i++){
                                JSONObject insider=inside.getJSONObject(i);
                                RechargeOffer_Model obj=new RechargeOffer_Model();
                                obj.price=insider.getString("rs");
                                obj.ofrtext=insider.getString("desc");
                                obj.validity=insider.getString("validity");
                                obj.mobile=num;
                                obj.rech_type=rech_type;
                                obj.opr_name=opr_name;
                                obj.opr_icon=opr_icon;
                                obj.opr_id=opr_id;
                                list.add(obj);
                            }
                        }else {
                            Tools.Popup(BrowsePlan.this,"COMBO Plan Not Available...");
                        }


                        recycle=findViewById(R.id.viewplan_rec);
                        recylemanager=new LinearLayoutManager(BrowsePlan.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter=new ViewPlan_Adapter(BrowsePlan.this,list);
                        recycle.setAdapter(recycleadapter);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.Popup_Error(BrowsePlan.this,"Invalid Server Response !");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(BrowsePlan.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> map=new HashMap<>();
                map.put("key",key);
                map.put("num",num);
                map.put("opr",opr);
                return map;
            }
        };
        // Added to the shared queue, so it can still be waiting there when onDestroy stops the
        // queue.
        queue.add(str);
    }

    /**
     * Closing the screen leads to onDestroy, which stops the request queue.
     */
    public void btn_finish(View view) {
        finish();
    }

    /**
     * Each public void name(View) handler has the shape a layout's android:onClick attribute
     * needs; nothing in this class calls them. Each one starts a new request, and no parsed list
     * is kept between categories.
     */
    public void btn_topup(View view) {
        view_plan(login_key,num,opr_id);
    }

    /**
     * Sends the same key, number and operator as every other button; only the loader, and so the
     * RDATA key read, changes.
     */
    public void btn_34G(View view) {
        view_plan_34G(login_key,num,opr_id);

    }

    /**
     * Shows rate-cutter plans by way of view_plan_rate.
     */
    public void btn_rate(View view) {
        view_plan_rate(login_key,num,opr_id);
    }

    /**
     * Shows 2G plans by way of view_plan_2G.
     */
    public void btn_2G(View view) {
        view_plan_2G(login_key,num,opr_id);
    }

    /**
     * Shows SMS plans by way of view_plan_sms.
     */
    public void btn_sms(View view) {
        view_plan_sms(login_key,num,opr_id);
    }

    /**
     * Shows combo plans by way of view_plan_combo.
     */
    public void btn_combo(View view) {
        view_plan_combo(login_key,num,opr_id);
    }

    /**
     * Uses view_talktime, which reads the FULLTT array rather than a key named after the button.
     */
    public void btn_talktime(View view) {
        view_talktime(login_key,num,opr_id);
    }
}
