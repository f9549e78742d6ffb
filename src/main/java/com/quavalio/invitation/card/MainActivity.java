/*
 * Home screen of the app. onCreate runs initui only once the storage permission is held; on API 23
 * and above it may wait for the runtime permission reply first. initui wires the three buttons,
 * initialises ads, and opens any link carried by a notification launch. It also decides whether
 * the "more" button is visible, sets up the image loader, and schedules a device registration
 * call. The "more" button opens a bottom sheet listing apps, fetched once by getHomeAppData into
 * the shared AppJsonArray and shown through AppListAdapter. tokenReceiver supplies the regid that
 * CheckVersion sends three seconds after startup, and the back key raises a rate-or-exit dialog.
 */
package com.quavalio.invitation.card;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.invitation.card.Util.AdverticementAPICallingService;
import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.MarginDecoration;
import com.quavalio.invitation.card.Util.MyService;
import com.quavalio.invitation.card.Util.SharePrefrClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are assigned in initui or in the "more" click listener. They are read later by the
 * AsyncTask inner classes, so those tasks depend on initui and the bottom sheet having run first.
 */
public class MainActivity extends AppCompatActivity {
    ImageButton card, start, btn_more;
    BottomSheetDialog bottomSheetDialog;
    RecyclerView mListViewbottomSheet;
    RelativeLayout progress_containerAppList;
    AdView mAdView;
    FirebaseAnalytics mFirebaseAnalytics;
    AppListAdapter adapterApp;
    GridLayoutManager gLayout;
    /**
     * regid stays empty until tokenReceiver gets a broadcast. date is a fixed day in dd/MM/yyyy
     * form that initui compares with today to show or hide btn_more.
     */
    String regid = "", date = "";
    /**
     * Starts empty so the first bottom sheet triggers a fetch. getHomeAppData replaces it on its
     * worker thread, and the main thread reads it afterwards.
     */
    JSONArray AppJsonArray = new JSONArray();
    RelativeLayout rlAdContainer;
    SharePrefrClass sharePrefrClass;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Permissions are granted at install below API 23, so initui runs at once there. On newer
        // versions it runs only if WRITE_EXTERNAL_STORAGE is already granted, or later from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            } else {
                initui();
            }
        } else {
            initui();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initui so the local broadcast manager stops
        // delivering tokens to a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }

    private void initui() {
        card = (ImageButton) findViewById(R.id.btn_card);
        start = (ImageButton) findViewById(R.id.btn_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, CardActivity.class));
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(MainActivity.this, my_creation.class));

            }
        });
        btn_more = (ImageButton) findViewById(R.id.btn_more);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog and view tree is built on every tap. The fields below are pointed
                // at this newest sheet, so getHomeAppData's onPostExecute updates whichever sheet
                // is open when it finishes.
                bottomSheetDialog = new BottomSheetDialog(MainActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
                mListViewbottomSheet = (RecyclerView) view1.findViewById(R.id.rvAppNavigations);
                TextView txtCancel = (TextView) view1.findViewById(R.id.txtCancel);
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
                progress_containerAppList = (RelativeLayout) view1.findViewById(R.id.progress_container);
                mListViewbottomSheet.addItemDecoration(new MarginDecoration(1, 1, false));
                mListViewbottomSheet.setHasFixedSize(true);
                // Three columns per row in the app grid.
                gLayout = new GridLayoutManager(MainActivity.this, 3);
                mListViewbottomSheet.setLayoutManager(gLayout);

                bottomSheetDialog.setContentView(view1);
                bottomSheetDialog.show();
                // After one successful fetch the stored array is reused with no network call. Only
                // an empty array leads to callHomeScreenDataApp, which shows the progress overlay.
                if (AppJsonArray.length() > 0) {
                    mListViewbottomSheet.setVisibility(View.VISIBLE);
                    adapterApp = new AppListAdapter(MainActivity.this, AppJsonArray);
                    mListViewbottomSheet.setAdapter(adapterApp);
                } else
                    callHomeScreenDataApp();

            }
        });

        date = "11/01/2018";
        sharePrefrClass = new SharePrefrClass(getApplicationContext());
        // A stored ad app id takes precedence over the built-in constant. bindAdvertisement
        // applies the same check to the banner unit id.
        if (sharePrefrClass.isContains())
            MobileAds.initialize(this, sharePrefrClass.getAdvAppId());
        else
            MobileAds.initialize(this, ClsCommon.ADV_APP_ID);
        Intent ii = new Intent(this, AdverticementAPICallingService.class);
        startService(ii);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        rlAdContainer = (RelativeLayout) findViewById(R.id.adViewBanner);
        bindAdvertisement();
        // Any local broadcast with action "tokenReceiver" reaches tokenReceiver until onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                tokenReceiver, new IntentFilter("tokenReceiver"));
        Intent intent = getIntent();
        // A launch from a notification carries "From" set to "NotiticationPage" plus the
        // notification as a JSON string. A malformed string, or a missing key, throws a
        // JSONException that is only logged.
        if (intent != null && intent.hasExtra("From") && intent.getStringExtra("From").equals("NotiticationPage")) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("NotificationJSONObject"));
                if (!jsonObject.getString("AppURL").equals("")) {
                    // Play Store links open in the market app, anything else is viewed directly
                    if (jsonObject.getString("AppURL").contains("play.google.com")) {
                        String[] ids = jsonObject.getString("AppURL").split("=");
                        String[] ids1 = ids[1].split("&");
                        shareApp(ids1[0]);
                    } else {
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                        i.setData(Uri.parse(jsonObject.getString("AppURL")));
                        startActivity(i);
                    }
                }
                // Runs whether or not a link was opened, as long as the JSON parsed. It passes the
                // notification id to MyService tagged with type "Notification".
                Intent i = new Intent(this, MyService.class);
                i.putExtra("KEY1", jsonObject.getString("NotificationID"));
                i.putExtra("type", "Notification");
                startService(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Today is formatted and parsed back with the same pattern to drop the time of day, so
        // both dates fall at midnight. compareTo is below zero only when the fixed date is
        // strictly earlier than today, which means the button stays hidden on that day itself.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        Date strDate = null;
        try {
            strDate = formatter.parse(date);


            Date todayDate = new Date();
            String todayString = formatter.format(todayDate);
            Date todayDate1 = formatter.parse(todayString);

            // The "more apps" button is only shown after the fixed date
            if (strDate.compareTo(todayDate1) < 0) {

                btn_more.setVisibility(View.VISIBLE);
            } else {
                btn_more.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The global ImageLoader must be initialised before displayImage is called. AppListAdapter
        // only binds rows after a user tap, which comes after this point in onCreate.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).build();

        ImageLoader.getInstance().init(config);
        // Queued last, after tokenReceiver is registered, so a token broadcast arriving during the
        // delay can still reach regid.
        callHomeScreenData();
    }

    /**
     * Copies the "token" extra into regid. CheckVersion reads regid only when its delayed Runnable
     * fires, so a token arriving after that is not sent by this activity.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String ID = intent.getStringExtra("token");
            if (ID != null)
                regid = ID;
            else
                regid = ID;
        }
    };

    /**
     * Does nothing when offline. Otherwise it waits 3000 ms on the main-thread Handler, then sends
     * "InsertDeviceID" followed by name and value pairs for device id, device type and app id.
     */
    public void callHomeScreenData() {
        if (!isInternetAvailable()) {

        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    new CheckVersion().execute("InsertDeviceID", "DeviceID", regid, "DeviceType", "Android", "AppID", "182");
                }
            }, 3000);

        }
    }

    /**
     * Called only from the "more" listener, after bottomSheetDialog and progress_containerAppList
     * have been assigned. When offline, the sheet that was just shown is closed again at once.
     */
    public void callHomeScreenDataApp() {
        if (!isInternetAvailable()) {
            bottomSheetDialog.dismiss();
            progress_containerAppList.setVisibility(View.GONE);
        } else {
            Log.e("Netowrk available", "available");
            try {
                progress_containerAppList.setVisibility(View.VISIBLE);
                new getHomeAppData().execute("getAPPList", "AppID", "182");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //check for internet connection
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so the tasks must still handle a
        // call that fails.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // connected to the internet
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        //when user press on back show the exit alert
        ExitAlertDialogBox();
    }

    /**
     * "Later" finishes the activity, while "Rate" opens the store and leaves this screen running.
     * Dismissing the dialog any other way keeps the activity open.
     */
    public void ExitAlertDialogBox() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getResources().getString(R.string.like) + " " + getResources().getString(R.string.app_name) + "? " + getResources().getString(R.string.friends))

                        // Set the action to be taken if the "Later" button is clicked.
                .setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                })

                        // Set the action to be taken if the "Rate" button is clicked.
                .setPositiveButton(getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp();
                        dialog.cancel();
                    }
                })
                .show();
    }

    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            Intent rateIntent = rateIntentForUrl("market://details");
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e1) {
                startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
            }
        }
    }

    @SuppressLint("InlinedApi")
    private Intent rateIntentForUrl(String str) {
        Log.e("rateIntentForUrl", "" + Uri.parse(String.format("%s?id=%s", str, getPackageName())));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", str, getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack once left. The second flag,
        // NEW_DOCUMENT on API 21 and above or CLEAR_WHEN_TASK_RESET below, controls how that page
        // sits in the task list.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // FLAG_ACTIVITY_NEW_DOCUMENT is added only on API 21 and above. Older versions get
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    public void shareApp(String AppUrl) {

        // Expects a bare package id, as extracted by the notification handler and the adapter
        // click listeners, not a full URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUrl)));

    }


    /**
     * Fetches the "more apps" list for the bottom sheet and stores it in the activity's
     * AppJsonArray, so later sheet openings skip the network.
     */
    public class getHomeAppData extends AsyncTask<String, Void, Boolean> {
        JSONObject ResultJsonObject = new JSONObject();
        boolean noInternet = false;

        protected Boolean doInBackground(String... params) {
            try {
                String response = ClsCommon.CallWebserviceApps(params);
                // Both of these sentinel responses are treated as no connectivity. noInternet then
                // makes onPostExecute show the no-connection toast.
                if (response.contains("[{'Error':'Error'}]")) {
                    noInternet = true;
                    return false;
                } else if (response.equals("NetworkException")) {
                    noInternet = true;
                    return false;
                } else {
                    noInternet = false;
                    ResultJsonObject = new JSONObject(response);
                    // An empty "Message" means "Data" holds the app list. Any other message stores
                    // an empty array, which makes onPostExecute close the sheet. A missing key or
                    // invalid JSON lands in the catch and returns false.
                    if (ResultJsonObject.getString("Message").equals("")) {
                        AppJsonArray = ResultJsonObject.getJSONArray("Data");

                    } else {
                        AppJsonArray = new JSONArray();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Three outcomes: a list is shown in the grid, an empty list closes the sheet, or a
            // failure hides the progress overlay.
            if (success) {

                if (AppJsonArray.length() > 0) {
                    progress_containerAppList.setVisibility(View.GONE);
                    mListViewbottomSheet.setVisibility(View.VISIBLE);
                    adapterApp = new AppListAdapter(MainActivity.this, AppJsonArray);
                    mListViewbottomSheet.setAdapter(adapterApp);
                } else {
                    bottomSheetDialog.dismiss();
                    progress_containerAppList.setVisibility(View.GONE);
                }
            } else {
                // Only the sentinel responses produce the toast. Other failures, such as parse
                // errors, just hide the overlay and leave the empty sheet open.
                if (noInternet) {
                    progress_containerAppList.setVisibility(View.GONE);
                    // show a "no internet connection" message
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.msg), Toast.LENGTH_SHORT).show();
                } else {
                    progress_containerAppList.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Hides the overlay so a cancelled fetch does not leave the spinner visible.
         */
        protected void onCancelled() {
            progress_containerAppList.setVisibility(View.GONE);
        }
    }

    // method for the Adverticement banner
    public void bindAdvertisement() {
        // Add the AdMob Advertisement when the Main Page displayed
        mAdView = new AdView(getApplicationContext());
        // SMART_BANNER sizes the banner to the screen width.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        Log.e("Check", " Check " + sharePrefrClass.isContains());
        if (sharePrefrClass.isContains()) {
            mAdView.setAdUnitId(sharePrefrClass.getAdvBannerId());
        } else {
            mAdView.setAdUnitId(ClsCommon.ADV_BANNER_ID);
        }

        // Logs an analytics event only when a tap on the banner takes the user out of the app. All
        // three parameters carry the same "<app name> Banner" text, logged under the ADD_TO_CART
        // event name.
        mAdView.setAdListener(new AdListener() {
                                  @Override
                                  public void onAdLeftApplication() {
                                      super.onAdLeftApplication();
                                      Bundle bundle = new Bundle();
                                      bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getResources().getString(R.string.app_name) + " Banner");
                                      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(R.string.app_name) + " Banner");
                                      bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getResources().getString(R.string.app_name) + " Banner");
                                      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                                  }
                              }
        );

        mAdView.loadAd(ClsCommon.GetAdRequest());
        // The banner is added to the adViewBanner container once for each initui call.
        rlAdContainer.addView(mAdView);
    }

    /**
     * Grid adapter over a JSONArray with one cell per element. Each element is read for "AppName",
     * "ImagePath", "AppURL" and "AppID".
     */
    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.MyViewHolder> {
        private Context mContext;
        JSONArray array;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView grid;
            LinearLayout cardView;
            ImageView imgView;

            MyViewHolder(View view) {
                super(view);
                grid = (TextView) view.findViewById(R.id.grid_text);
                cardView = (LinearLayout) view.findViewById(R.id.cardView);
                imgView = (ImageView) view.findViewById(R.id.imgView);

            }
        }


        /**
         * Keeps a reference to the caller's array instead of copying it.
         */
        AppListAdapter(Context c, JSONArray Imageid) {
            mContext = c;
            array = Imageid;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_single_app_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {

                // A missing key stops binding at that point and is only logged, so the rest of
                // that cell's views keep whatever they showed before.
                holder.grid.setText(array.getJSONObject(position).getString("AppName"));

                loadImageHorizontalList(array.getJSONObject(position).getString("ImagePath"), holder.imgView);
                // position is captured as final so the click listener reads the same array element
                // later.
                holder.imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Uses the same "=" and "&" split as the notification path to get the
                            // package id. It then opens the market page and reports the element's
                            // "AppID" to MyService.
                            String[] ids = array.getJSONObject(position).getString("AppURL").split("=");
                            String[] ids1 = ids[1].split("&");
                            shareApp(ids1[0]);
                            Intent i = new Intent(MainActivity.this, MyService.class);
                            i.putExtra("KEY1", array.getJSONObject(position).getString("AppID"));
                            // An empty type separates app-list taps from notification taps, which
                            // are sent as "Notification".
                            i.putExtra("type", "");
                            startService(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The cell container repeats the image click so a tap anywhere on the cell behaves
                // the same.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            String[] ids = array.getJSONObject(position).getString("AppURL").split("=");
                            String[] ids1 = ids[1].split("&");
                            shareApp(ids1[0]);
                            Intent i = new Intent(MainActivity.this, MyService.class);
                            i.putExtra("KEY1", array.getJSONObject(position).getString("AppID"));
                            i.putExtra("type", "");
                            startService(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        public void loadImageHorizontalList(String imgURL, ImageView imgview) {
            try {
                // A null URL clears the image. An empty URL shows the launcher icon through
                // showImageForEmptyUri, and the same icon appears while loading.
                if (imgURL != null) {

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                            .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                            .cacheInMemory(true) // default false
                            .cacheOnDisk(true) // default false
                            .build();

                    ImageLoader.getInstance().displayImage(imgURL, imgview, options);

                } else {
                    imgview.setImageDrawable(null);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the length live from the shared array, so the cell count follows the array
            // passed to the constructor.
            return array.length();
        }
    }

    /**
     * Sends the device registration call. Its result is only logged, and nothing else in the
     * activity depends on it.
     */
    public class CheckVersion extends AsyncTask<String, Void, Boolean> {
        boolean noInternet = false;
        String response = "";

        protected Boolean doInBackground(String... params) {
            try {
                response = ClsCommon.CallWebservice(params);
                Log.d("response", "RESPONSE " + response);
                // Same sentinel checks as getHomeAppData. Any other response counts as success
                // without being parsed.
                if (response.contains("[{'Error':'Error'}]")) {
                    noInternet = true;
                    return false;
                } else if (response.equals("NetworkException")) {
                    noInternet = true;
                    return false;
                } else {
                    noInternet = false;

                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                Log.e("1", "Updated");
            } else {
                Log.e("2", "not Updated");
            }
        }

        private boolean MyStartActivity(Context c, Intent aIntent) {
            try {
                c.startActivity(aIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        protected void onCancelled() {

        }
    }

    private void requestForSpecificPermission() {
        // Asks for three permissions under request code 101, which onRequestPermissionsResult
        // matches.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only grantResults[0], the READ_EXTERNAL_STORAGE result, decides. If it is
                // denied, initui never runs, so the buttons, ads and data calls stay inactive and
                // only a toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initui();
                } else {

                    Toast.makeText(this, getResources().getString(R.string.Permission), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean checkIfAlreadyhavePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked here to decide whether initui can run without
        // asking.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
