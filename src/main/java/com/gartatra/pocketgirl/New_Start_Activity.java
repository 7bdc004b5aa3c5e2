/*
 * Runs the app's start screen. onCreate inflates the layout and loads ads. It then shows or hides
 * feature buttons according to string flags on SplashActivity and the device model, and wires each
 * button to open its screen, mostly after AdHelper.show. When a network is present, FetchAppsTask
 * downloads a JSON app list off the UI thread, sorts it with ArrangeComparator and fills appItems,
 * and populateList binds those items to the horizontal list. The clock layout stored on AdManager
 * swings between onResume and onPause, so onCreate must assign it before either runs.
 */
package com.gartatra.pocketgirl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartatra.pocketgirl.MovieShowBox.ui.FrmSplash;
import com.gartatra.pocketgirl.chat.view.InitActivity;
import com.gartatra.pocketgirl.helpers.AdHelper;
import com.gartatra.pocketgirl.helpers.AdIds;
import com.gartatra.pocketgirl.helpers.AdManager;
import com.gartatra.pocketgirl.helpers.AppGridAdapter;
import com.gartatra.pocketgirl.helpers.AppInitializer;
import com.gartatra.pocketgirl.helpers.AppItem;
import com.gartatra.pocketgirl.helpers.BaseActivity;
import com.gartatra.pocketgirl.helpers.HorizontalListView;
import com.gartatra.pocketgirl.helpers.PP_Activity;
import com.gartatra.pocketgirl.helpers.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Start_Activity extends BaseActivity{


    /**
     * Feature buttons and the section rows that contain them; onCreate sets their visibility from
     * the SplashActivity flags, and several buttons share one row.
     */
    private LinearLayout startButton, rateButton, mainSection, playerButton, tubeButton, chatButton, mainThirdSection,
            showBoxButton,mainFourSection,fbLikerButton,down1Button,down2Button;

    private ImageView rateIcon;

    private Toolbar toolbar;
    private TextView rateText, privacyPolicyText, moreAppsText;


    HorizontalListView appList;
    ArrayList<AppItem> appItems;
    AppGridAdapter appAdapter;

    /**
     * Set by the first back press and cleared 2000 ms later, so the activity closes only when a
     * second press lands inside that window.
     */
    boolean backPressedOnce=false;
    /**
     * Address of the JSON app list; onCreate passes it as the single parameter to FetchAppsTask.
     */
    private String apiUrl= AdIds.appsListUrl;

    /**
     * Reports true when the system has any active network record; it does not test whether that
     * network can reach the server.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: let the normal back handling close the activity.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread, so the reset runs there too, 2000 ms after
            // the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    private Animation swingAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_start_activity007);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();


        setupScreen();


        AdManager.load(getApplicationContext(), adLayout);
        AdManager.loadNativeAd(getApplicationContext(), adLayout, R.id.native_adView);
        AppInitializer.init(getApplicationContext(), adLayout);


        appList = (HorizontalListView) findViewById(R.id.hl_second);
        // Created before the task starts because the background fetch appends to this list and
        // populateList hands it to the adapter.
        appItems = new ArrayList<>();
        appList.setOnItemClickListener(new AppItemClickListener(this));


        // With no network the task never runs, so no adapter is set, the list stays empty and no
        // error toast is shown.
        if (isNetworkAvailable()) {
            new FetchAppsTask(this).execute(apiUrl);
        }

        // These static fields must be assigned here because onResume, onPause and the tube branch
        // below all dereference them.
        AdManager.mainGrid = (LinearLayout) findViewById(R.id.ll_main_grid);
        AdManager.clockLayout = (LinearLayout) findViewById(R.id.ll_clock);




        // Loaded once and replayed on the clock layout each time the activity resumes.
        swingAnimation = AnimationUtils.loadAnimation(this, R.anim.swinging);

        startButton = (LinearLayout) findViewById(R.id.ll_btn_start);
        rateButton = (LinearLayout) findViewById(R.id.ll_btn_rate);
        rateIcon = (ImageView) findViewById(R.id.iv_rate);
        rateText = (TextView) findViewById(R.id.tv_rate);
        privacyPolicyText = (TextView) findViewById(R.id.tv_pp);
        moreAppsText = (TextView) findViewById(R.id.tv_moreapp);
        mainSection = (LinearLayout) findViewById(R.id.ll_main_sec);
        playerButton = (LinearLayout) findViewById(R.id.ll_btn_player);
        tubeButton = (LinearLayout) findViewById(R.id.ll_btn_tube);
        chatButton = (LinearLayout) findViewById(R.id.ll_btn_chat);

        mainThirdSection = (LinearLayout) findViewById(R.id.ll_main_third);

        showBoxButton = (LinearLayout) findViewById(R.id.ll_btn_showbox);

        mainFourSection = (LinearLayout) findViewById(R.id.ll_main_four);
        fbLikerButton = (LinearLayout) findViewById(R.id.ll_btn_fbliker);
        down1Button = (LinearLayout) findViewById(R.id.ll_btn_down1);
        down2Button = (LinearLayout) findViewById(R.id.ll_btn_down2);


        // When the flag is "true", the rate slot is relabelled as a TinyMusic launcher unless the
        // model string matches, in which case it keeps its rate look; otherwise only the icon is
        // set and the text stays as the layout defines it.
        if(SplashActivity.showTinyMusic.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                rateText.setText("Rate");
                rateIcon.setImageResource(R.drawable.rate_usa);
            }
            else {
                rateText.setText("Tiny Download");
                rateIcon.setImageResource(R.drawable.ic_main_tinya);
            }

        }
        else{
            rateIcon.setImageResource(R.drawable.rate_usa);
        }
        // The player button shows only from API 21 on, and not on Nexus models.
        if(SplashActivity.showPlayer.equals("true")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                playerButton.setVisibility(View.GONE);
            }
            else{
                playerButton.setVisibility(View.VISIBLE);
            }
            if(SplashActivity.deviceModel.contains("Nexus")){
                playerButton.setVisibility(View.GONE);
                mainSection.setVisibility(View.GONE);
            }
            else{
                // Repeats the API-level rule from above, so on a non-matching model this line
                // alone decides the player button's final visibility.
                playerButton.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? View.GONE : View.VISIBLE);
                mainSection.setVisibility(View.VISIBLE);
            }
        }
        // Each flag block below only acts when its flag is exactly "true". Any other value leaves
        // the button and its row at their layout visibility. Because every block tests the same
        // model string, all the enabled blocks agree on whether the shared rows are shown.
        if(SplashActivity.showTube.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                mainSection.setVisibility(View.GONE);
                tubeButton.setVisibility(View.GONE);

            }
            else {
                // Showing the tube button also hides the main grid and the clock layout that
                // AdManager holds.
                AdManager.mainGrid.setVisibility(View.GONE);
                AdManager.clockLayout.setVisibility(View.GONE);
                mainSection.setVisibility(View.VISIBLE);
                tubeButton.setVisibility(View.VISIBLE);
            }
        }
        if(SplashActivity.showChat.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                chatButton.setVisibility(View.GONE);
                mainSection.setVisibility(View.GONE);
            }
            else {
                mainSection.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.VISIBLE);
            }
        }
        if(SplashActivity.showShowBox.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                showBoxButton.setVisibility(View.GONE);
                mainThirdSection.setVisibility(View.GONE);
            }
            else {
                mainThirdSection.setVisibility(View.VISIBLE);
                showBoxButton.setVisibility(View.VISIBLE);
            }
        }

        // The liker and both download buttons share mainFourSection, so any enabled one of them
        // makes that row visible on a non-matching model.
        if(SplashActivity.showFbLiker.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                fbLikerButton.setVisibility(View.GONE);
                mainFourSection.setVisibility(View.GONE);
            }
            else {
                mainFourSection.setVisibility(View.VISIBLE);
                fbLikerButton.setVisibility(View.VISIBLE);
            }
        }
        if(SplashActivity.showDown1.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                down1Button.setVisibility(View.GONE);
                mainFourSection.setVisibility(View.GONE);
            }
            else {
                mainFourSection.setVisibility(View.VISIBLE);
                down1Button.setVisibility(View.VISIBLE);
            }
        }

        if(SplashActivity.showDown2.equals("true")){
            if(SplashActivity.deviceModel.contains("Nexus")){
                down2Button.setVisibility(View.GONE);
                mainFourSection.setVisibility(View.GONE);
            }
            else {
                mainFourSection.setVisibility(View.VISIBLE);
                down2Button.setVisibility(View.VISIBLE);
            }
        }


        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(New_Start_Activity.this, PP_Activity.class));
            }
        });

        moreAppsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store's developer page for SplashActivity.developerId through whatever
                // app handles an ACTION_VIEW on that https link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + SplashActivity.developerId)));
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ad is requested before the target screen starts; this order is the same in
                // every feature button below.
                AdHelper.show(getApplicationContext());
                startActivity(new Intent(New_Start_Activity.this, com.gartatra.pocketgirl.Pocket.MainActivity.class));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click action follows the same flag that chose the label above: TinyMusic
                // when "true", otherwise the store page for this package.
                if (SplashActivity.showTinyMusic.equals("true")) {
                    AdHelper.show(getApplicationContext());

                    startActivity(new Intent(New_Start_Activity.this, com.gartatra.pocketgirl.TinyMusic.MainActivity.class));
                } else {
                    try {
                        // The market: scheme needs a store app; if none is installed the
                        // ActivityNotFoundException is swallowed and the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));
                    } catch (ActivityNotFoundException ane) {
                    }
                }
            }
        });

        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, com.gartatra.pocketgirl.main.MainActivity.class));
            }
        });

        tubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, MainActivityNewDown.class));
            }
        });

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, InitActivity.class));
            }
        });

        showBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, FrmSplash.class));
            }
        });

        fbLikerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, com.gartatra.pocketgirl.MachineLiker.MainActivity.class));
            }
        });

        down1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, MainActivity.class));
            }
        });

        down2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.show(getApplicationContext());

                startActivity(new Intent(New_Start_Activity.this, MainActivity_you.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_pp007, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both menu items are checked independently, and every selection still falls through to
        // the superclass handler.
        if (id == R.id.action_pp) {
            startActivity(new Intent(New_Start_Activity.this, PP_Activity.class));
        }
        if (id == R.id.action_ad) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + SplashActivity.developerId)));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The clock layout is static on AdManager, so its animation is stopped here rather than
        // left running while the activity is paused.
        AdManager.clockLayout.clearAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the swing each time the screen comes back, pairing with the clear in onPause.
        AdManager.clockLayout.startAnimation(swingAnimation);
    }
    /**
     * Orders JSON app entries by the integer at_arrange_id, smallest first.
     */
    public class ArrangeComparator implements Comparator<JSONObject> {

        final  New_Start_Activity activity ; // this
        public ArrangeComparator(New_Start_Activity activity) {
            this.activity = activity ; // this
        }

        /**
         * Example: ids 2 and 5 give -1, so 2 sorts first. A missing or non-integer id throws
         * JSONException, and the pair is then treated as equal (0).
         */
        public int compareArrangeId(JSONObject a, JSONObject b) {
            try {
                if (a.getInt("at_arrange_id") > b.getInt("at_arrange_id")) {
                    return 1;
                } else if (a.getInt("at_arrange_id") < b.getInt("at_arrange_id")) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }

        public int compareJsonObjects(JSONObject a, JSONObject b) {
            return compareArrangeId(a, b);
        }

        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            return compareJsonObjects(lhs, rhs);
        }
    }

    /**
     * Maps a tapped position to the store link of the item at that index in appItems and opens it
     * with ACTION_VIEW.
     */
    class AppItemClickListener implements  AdapterView.OnItemClickListener {
        final New_Start_Activity activity ; //this
        AppItemClickListener(New_Start_Activity activity ){ this.activity = activity ;  }

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
            // Any failure is swallowed, so the tap does nothing. Examples are a position outside
            // appItems or no app able to handle the link.
            try {
                Intent web_intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(appItems.get(position).getStoreLink().toString()));
                startActivity(web_intent);
            } catch (Exception e) {

            }
        }
    }
    /**
     * doInBackground fetches on a worker thread; onPostExecute then calls populateList on the UI
     * thread with the fetch result.
     */
    class FetchAppsTask extends AsyncTask<String, Void, Boolean> {
        final New_Start_Activity activity ; //this
        FetchAppsTask(New_Start_Activity activity) {
            this.activity = activity ;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return  fetchApps(params);
        }

        @Override
        protected void onPostExecute(Boolean status) {
            populateList(status);
        }

        /**
         * Sends a GET to params[0] and parses the body only on HTTP 200. It reads the "attend"
         * array and copies its objects into a list so they can be sorted. A non-200 status or any
         * exception leads to the final return false.
         */
        protected Boolean fetchApps(String... params) {
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(params[0]);
                HttpResponse responseGet = client.execute(get);
                int statusCode = responseGet.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    HttpEntity resEntityGet = responseGet.getEntity();
                    String response = EntityUtils.toString(resEntityGet);
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("attend");
                    List<JSONObject> objectList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objectList.add(jsonArray.getJSONObject(i));
                    }
                    // Collections.sort is stable, so entries with equal arrange ids keep their
                    // server order.
                    Collections.sort(objectList, new ArrangeComparator(this.activity));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Reads the sorted copy, not jsonArray, so items are built in arrange-id
                        // order.
                        JSONObject itemObj = objectList.get(i);

                        AppItem item = new AppItem();
                        item.setAppName(itemObj.getString("at_app_name"));
                        item.setStoreLink(itemObj.getString("at_store_link"));
                        item.setArrangeId(itemObj.getString("at_arrange_id"));
                        item.setAccountNo(itemObj.getString("at_account_no"));
                        item.setAttachment(itemObj.getString("at_attachment"));
                        // Keeps only entries whose arrange id reads as "1" and whose name is not
                        // the one excluded string. Example: sorted ids 1, 1, 3 give two kept items
                        // when neither name is excluded.
                        if (!item.getAppName().equals("Rangoli & Mehndi Designs") && item.getArrangeId().equals("1"))
                            this.activity.appItems.add(item);
                    }
                    // Success means the response parsed; it can still leave appItems empty when no
                    // entry passes the filter.
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return true, so the client's connections
                // are released each time.
                client.getConnectionManager().shutdown();
            }

            return false;
        }

        /**
         * Runs even after a failure, binding whatever appItems holds, including items added before
         * a mid-loop exception.
         */
        protected void populateList(Boolean status) {
            this.activity.appAdapter = new AppGridAdapter(this.activity.getApplicationContext(), R.layout.start_griditem007, this.activity.appItems);
            this.activity.appList.setAdapter(this.activity.appAdapter);
            // The toast reports failure, but any partial list that was built stays on screen.
            if (!status) {
                Toast.makeText(this.activity.getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
