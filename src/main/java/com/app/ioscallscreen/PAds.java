/*
 * Fetches promotional entries for this app's package from a web service, shows an image dialog
 * that promotes another app or a web link, and compares the installed version with a server
 * version. loadAds posts the package name, and Volley passes the response to showJson. For each
 * entry aimed at this app, showJson builds a dialog through showDialog when the entry is flagged
 * for display, then applies the version rule. All state is static and shared across calls: the
 * parsed fields, the two readiness flags, and the dialog builder and dialog. The dialog appears
 * once its image loads, either at once or later through showAppDialog, depending on the flag given
 * to loadAds.
 */
package com.app.ioscallscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sweetedge.default_package.PRateShareETC;
import sweetedge.preference.PSharedPreference;

public class PAds {

    /**
     * Set true for each parsed entry and false when any exception is caught. It is not reset when
     * a new response arrives, so an empty "json" array leaves the previous value in place for the
     * finally block.
     */
    static boolean isValidJSON = false;
    /**
     * These fields hold the last parsed entry, because each pass of the loop in showJson
     * overwrites them.
     */
    public static String TARGET_PACKAGE,NAME,DESC,PACKAGE,VERSION;
    public static String IMAGE, ISSHOW;

    /**
     * isDialogReady is true after the promo image has loaded, until showAppDialog consumes it.
     * isShowWhenReady decides whether the image callback shows the dialog itself or leaves that to
     * showAppDialog.
     */
    public static boolean isDialogReady=false;
    static boolean isShowWhenReady=true;
    /**
     * Readiness is reset and the show mode recorded before the request, so a dialog from an
     * earlier load is not treated as ready. Volley delivers the listener calls on the main thread,
     * where showJson builds views. Each call creates a new request queue.
     */
    public static void loadAds(final Context context, boolean isShowWhenready) {
        isDialogReady=false;
        isShowWhenReady=isShowWhenready;
        String JSON_URL = "https://ads-service.example/webservice_files/appview_for_ads.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showJson(response, context);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only shows the error text, so no dialog is prepared and
                        // the version check does not run.
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server selects the entries by this app's package name, which is sent as a
                // form field.
                params.put("PACKAGE", context.getPackageName());
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Expects an object whose "json" array holds entries with every key read below. A missing key
     * or malformed text throws and is caught, which marks the result invalid, so the finally block
     * skips the update check.
     */
    public static void showJson(String json_response,Context context) {
        try {
            JSONObject jobject = new JSONObject(json_response);
            JSONArray jarray = jobject.getJSONArray("json");
            for (int i = 0; i < jarray.length(); i++) {
                TARGET_PACKAGE = jarray.getJSONObject(i).getString("TARGET_PACKAGE");
                NAME = jarray.getJSONObject(i).getString("NAME");
                DESC = jarray.getJSONObject(i).getString("DES");
                PACKAGE = jarray.getJSONObject(i).getString("PACKAGE");
                IMAGE = jarray.getJSONObject(i).getString("IMAGE");
                ISSHOW = jarray.getJSONObject(i).getString("ISSHOW");
                VERSION=jarray.getJSONObject(i).getString("VERSION");
                // Quote characters are removed from the image address before Picasso parses it.
                IMAGE=IMAGE.replace("\"", "");

                isValidJSON = true;
                // A dialog is built only when the entry names this app as its target and ISSHOW is
                // exactly "1". If several entries match, each calls showDialog, and the last one
                // replaces the shared builder.
                if (ISSHOW.equals("1") && TARGET_PACKAGE.equals(context.getPackageName())) {
                    showDialog(context,NAME, DESC, PACKAGE, IMAGE);
                }
                if (TARGET_PACKAGE.equals(context.getPackageName())) {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String version = pInfo.versionName;
                    // Compare the major version of the installed app with the one from the server
                    String temp_version_app =null;
                    // An installed version with no dot leaves temp_version_app null, so the equals
                    // below is false and the app takes the update-required branch.
                    if (version.contains("."))
                        temp_version_app = version.substring(0, version.indexOf("."));
                    // If the server VERSION has no dot, indexOf returns -1 and substring throws,
                    // which lands in the catch and marks the response invalid.
                    String temp_VERSION_web = VERSION.substring(0, VERSION.indexOf("."));
                    // Example: installed 2.3 and server 2.5 give majors "2" and "2", so no update
                    // is required and 2.5 is stored under VER; because the full strings differ, a
                    // notification offers the update. A server 3.0 gives "3" against "2" and takes
                    // the else branch.
                    if (temp_VERSION_web.equals(temp_version_app)) {
                        PSharedPreference.setBoolean(context, "ISREQUPDATE", false);
                        PSharedPreference.setString(context, "VER", VERSION);
                        if (!version.equals(VERSION)) {
                            NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(context)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(context.getResources().getString(R.string.app_name))
                                    .setContentText("Update app to Version "+VERSION);
                            // Tapping the notification opens this app's own store page through the
                            // market scheme.
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            PendingIntent pendingintent = PendingIntent.getActivity(context, 0, goToMarket, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pendingintent);
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Notification id 0 replaces any earlier update notice instead of
                            // adding another.
                            notificationManager.notify(0, mBuilder.build());
                        }
                    } else {
                        Log.e("vERSION","WEB="+VERSION+"  app="+version);
                        Toast.makeText(context, "Please Update App", Toast.LENGTH_SHORT).show();
                        // The flag persists in preferences, so the finally block below sees it,
                        // and so do later runs.
                        PSharedPreference.setBoolean(context, "ISREQUPDATE", true);
                    }
                }
            }
        } catch (Exception e) {
            isValidJSON = false;
        }finally {
            // The stored ISREQUPDATE value is read, not only the result of this response, so a
            // flag left by an earlier run still applies when no entry targets this app. When the
            // flag is set, the rate helper runs and the activity closes. The cast requires context
            // to be an Activity, otherwise it throws.
            if (isValidJSON) {
                Log.e("Json = ","Ready");
                if(PSharedPreference.getBoolean(context,"ISREQUPDATE",false)){
                    PRateShareETC.rate(context);
                    ((Activity)context).finish();
                }
            }
        }
    }

    /**
     * Shared by showDialog, the image callback and showAppDialog. cd is the dialog most recently
     * created from cb, and it is what the close view dismisses.
     */
    static AlertDialog.Builder cb;
    static AlertDialog cd;

    /**
     * Builds the dialog content in code, then waits to create the dialog until Picasso has put the
     * image into i1, so a dialog is only created after its picture loads. The font asset must
     * exist, because createFromAsset fails on a missing file.
     */
    public static void showDialog(final Context context, String Title, String Description, final String PACKAGE_NAME, String URL_of_Image) {
        Typeface t = Typeface.createFromAsset(context.getAssets(), "sweetedge_lib.otf");
        final TextView tvT = new TextView(context);
        tvT.setText(Title);
        tvT.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvT.setGravity(Gravity.CENTER);
        tvT.setPadding(0, 0, 0, 10);
        tvT.setTextSize(25);
        tvT.setTextColor(Color.parseColor("#222222"));

        final TextView tvD = new TextView(context);
        tvD.setText(Description);
        tvD.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvD.setGravity(Gravity.CENTER);
        tvD.setPadding(12, 10, 10, 12);
        tvD.setTextSize(18);
        tvD.setTextColor(Color.parseColor("#333333"));

        final TextView close = new TextView(context);
        ViewGroup.LayoutParams closeparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        close.setGravity(Gravity.RIGHT);
        close.setPadding(5, 5, 5, 10);
        close.setText("*");
        close.setTextColor(Color.BLACK);
        close.setTypeface(t, Typeface.BOLD);
        close.setTextSize(22);
        close.setLayoutParams(closeparams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd.dismiss();
            }
        });
        final ImageView i1 = new ImageView(context);
        i1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView link = new TextView(context);
        link.setBackgroundColor(Color.GRAY);
        link.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        link.setGravity(Gravity.CENTER);
        link.setPadding(20, 16, 16, 20);
        link.setTextSize(22);
        link.setTextColor(Color.WHITE);
        link.setText("2 View");
        link.setTypeface(t);


        ScrollView s = new ScrollView(context);
        LinearLayout linear = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linear.setLayoutParams(lp);
        linear.setBackgroundColor(Color.WHITE);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setPadding(5, 5, 5, 5);

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PACKAGE value containing "http" is opened as a web address; any other value is
                // treated as a package name for the store.
                if (PACKAGE_NAME.contains("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PACKAGE_NAME));
                    context.startActivity(browserIntent);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // With no store app, the same page opens as a web link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
                    }
                }
                // The click is reported after the target opens. The report carries this app's
                // package name, not the promoted one.
                callclick(context);
            }
        });

        // The explicit indices fix the vertical order: close, title, image, description, then the
        // link.
        linear.addView(close,0);
        linear.addView(tvT,1);
        linear.addView(i1,2);
        linear.addView(tvD,3);
        linear.addView(link,4);




        s.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        s.addView(linear);
        cb = new AlertDialog.Builder(context);
        // Back presses and outside taps do not close the dialog, so the close view is its own way
        // out.
        cb.setCancelable(false);
        cb.setView(s);

        Picasso.with(context)
                .load(Uri.parse(URL_of_Image))
                .into(i1, new Callback() {
                    @Override
                    public void onSuccess() {
                         // Ready is set whether or not the dialog is shown here. In the auto-show
                         // mode the flag is never consumed, because showAppDialog requires
                         // isShowWhenReady to be false.
                         isDialogReady=true;
                        if(isShowWhenReady) {
                            try{
                            cd = cb.create();
                            cd.show();
                            }catch (Exception e){}
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed image load leaves the dialog uncreated, so a later
                        // showAppDialog call does nothing.
                        isDialogReady=false;
                    }
                });
    }

    /**
     * Posts the same package field as loadAds to a click endpoint. The response body is ignored,
     * and only errors are shown to the user.
     */
    private static void callclick(final Context context) {
        String JSON_URL = "https://ads-service.example/webservice_files/appview_clicks.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("PACKAGE", context.getPackageName());
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Shows the prepared dialog only in the deferred mode, then clears isDialogReady after a
     * successful show, so each load is displayed here at most once. A call made before the image
     * loads, or after a load in auto-show mode, does nothing.
     */
    public static void showAppDialog() {
        if(isDialogReady && !isShowWhenReady  ){
            try{
            cd = cb.create();
            cd.show();
            isDialogReady=false;}catch (Exception e){}
        }
    }

}
